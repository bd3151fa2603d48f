/*
 * Consent starts granted and stays so until applyConsent overwrites the shared static flag, so the
 * last call wins.
 */
package sdk;

/**
 * The CSJ ad platform (AD platform bit 2): the user's consent to personalised ads, which its
 * requests carry.
 */
public class CsjPlatform {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        CsjPlatform.consent = consent;
    }
}
