package com.uyumao.nns.zmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the NNS SDK (com.uyumao.nns.zmd.ZmdManager): init keeps the app key and reports
 * completion once, posted to the main thread as the SDK answers asynchronously. No server is
 * contacted.
 */
public class ZmdManager {
    private static boolean logEnabled;
    private static String appKey;

    public interface InitCallback {
        void onComplete();
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, InitCallback callback) {
        appKey = key;
        if (logEnabled) {
            Log.i("ZmdManager", "init " + key);
        }
        new Handler(Looper.getMainLooper()).post(callback::onComplete);
    }
}
