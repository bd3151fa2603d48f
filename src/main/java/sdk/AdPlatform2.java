package sdk;

/**
 * The CSJ ad platform (AD platform bit 2): the user's consent to personalised ads, which its
 * requests carry.
 */
public class AdPlatform2 {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        AdPlatform2.consent = consent;
    }
}
