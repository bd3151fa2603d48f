/*
 * At start-up, one info line records the API level, manufacturer and model under the AD_Env tag.
 */
package util;

import android.os.Build;

/**
 * The environment the ad SDKs run in, logged at start-up.
 */
public class SdkEnvironment {
    public static void init() {
        LogUtil.info("AD_Env", "android " + Build.VERSION.SDK_INT + ", " + Build.MANUFACTURER + " " + Build.MODEL);
    }
}
