package sdk;

/**
 * The Tencent GDT ad platform (AD platform bit 1): the user's consent to personalised ads, which its
 * requests carry.
 */
public class AdPlatform1 {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        AdPlatform1.consent = consent;
    }
}
