/*
 * The flag starts true and applyConsent simply overwrites it, so whichever call ran last decides.
 */
package sdk;

/**
 * The Huawei ad platform (AD platform bit 128): the user's consent to personalised ads, which its
 * requests carry.
 */
public class HwPlatform {
    public static boolean consent = true;

    public static void applyConsent(boolean consent) {
        HwPlatform.consent = consent;
    }
}
