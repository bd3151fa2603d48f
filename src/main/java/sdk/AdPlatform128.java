package sdk;

/**
 * The Huawei ad platform (AD platform bit 128): the user's consent to personalised ads, which its
 * requests carry.
 */
public class AdPlatform128 {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        AdPlatform128.consent = consent;
    }
}
