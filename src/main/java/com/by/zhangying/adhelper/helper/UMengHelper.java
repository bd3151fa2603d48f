/*
 * Starts analytics and push at most once per process, and only after setEnabled(true). preInit
 * copies the enabled flag into preInited, which init only logs. init starts push with a lambda
 * that stores the token it reports in deviceToken, then runs the second init. initWithCallback
 * calls init and then posts the stored token to the main thread.
 */
package com.by.zhangying.adhelper.helper;

import com.by.zhangying.adhelper.AdHelper;

import util.LogUtil;

/**
 * Umeng (analytics and push) start-up, enabled by AdHelper when Umeng is configured and its SDK is
 * in the app. Init runs once however often it is asked for; initWithCallback reports back on the
 * main looper with the push device token (null while push is not registered).
 */
public class UMengHelper {
    private static final String TAG = "AD_UMengHelper";
    private static boolean enabled;
    private static boolean preInited;
    private static boolean inited;
    private static String deviceToken;

    public interface PushInitCallback {
        void onResult(String deviceToken);
    }

    public static void setEnabled(boolean enabled) {
        UMengHelper.enabled = enabled;
    }

    /** The pre-init the huawei channel needs before init. */
    public static void preInit() {
        preInited = enabled;
    }

    public static void init() {
        // Because inited is set before the work, a repeat call returns at once. While enabled is
        // false nothing is marked, so a later call made after setEnabled(true) still runs.
        if (inited || !enabled) return;
        inited = true;
        LogUtil.info(TAG, "umeng init, pre-init " + preInited);
        PushHelper.initPush(AdHelper.getAppContext(), token -> deviceToken = token);
        NnsInitHelper.init(null);
    }

    public static void initWithCallback(PushInitCallback callback) {
        init();
        LogUtil.MainThread.post(() -> callback.onResult(deviceToken));
    }
}
