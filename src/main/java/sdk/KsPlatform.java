/*
 * Consent is true until applyConsent stores a new value, and repeated calls just replace it.
 */
package sdk;

/**
 * The Kuaishou ad platform (AD platform bit 64): the user's consent to personalised ads, which its
 * requests carry.
 */
public class KsPlatform {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        KsPlatform.consent = consent;
    }
}
