/*
 * applyConsent replaces the static flag, which starts true, so the most recent call holds.
 */
package sdk;

/**
 * The Tencent GDT ad platform (AD platform bit 1): the user's consent to personalised ads, which its
 * requests carry.
 */
public class TxPlatform {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        TxPlatform.consent = consent;
    }
}
