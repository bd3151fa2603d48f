/*
 * Writes ad analytics events and per-network errors to the log under one tag, gated by a flag that
 * init sets. Every network's error goes through logError, which prefixes the network's short name.
 */
package com.by.zhangying.adhelper.config;

import android.content.Context;

import util.LogUtil;

/**
 * The ad analytics events (such as csj_video_req) and the networks' error reports, written to the
 * log once initialised; earlier events are dropped. The first int of an error is the ad kind: 4
 * video, 6 interstitial.
 */
public class AdEventLogger {
    private static final String TAG = "AD_Event";
    private static boolean started;

    public static void init(Context context) {
        // init(null) turns logging off again; only a non-null context turns it on, and the context
        // isn't kept.
        started = context != null;
    }

    public static void logEvent(Context context, String event) {
        if (started) LogUtil.info(TAG, event);
    }

    private static void logError(String platform, int adType, int code, String msg) {
        // logTxError(6, 1, "no fill") writes "tx_error type=6 code=1 no fill".
        if (started) LogUtil.info(TAG, platform + "_error type=" + adType + " code=" + code + " " + msg);
    }

    public static void logCsjError(int adType, int code, String msg) {
        logError("csj", adType, code, msg);
    }

    public static void logTxError(int adType, int code, String msg) {
        logError("tx", adType, code, msg);
    }

    public static void logKsError(int adType, int code, String msg) {
        logError("ks", adType, code, msg);
    }

    public static void logHwError(int adType, int code, String msg) {
        logError("hw", adType, code, msg);
    }
}
