/*
 * Starts the ZmdManager SDK with the app's log flag, app context and key. The SDK's completion
 * callback is forwarded to the caller's InitCallback on the main thread, so the caller may touch
 * UI there.
 */
package com.by.zhangying.adhelper.helper;

import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.config.AD;
import com.uyumao.nns.zmd.ZmdManager;

import util.LogUtil;

public class NnsInitHelper {

    public static void init(final InitCallback callback) {
        ZmdManager.setLogEnabled(AD.isLogEnabled());
        LogUtil.log("UMengNNSHelper", "NNSI", true);
        ZmdManager.init(AdHelper.getAppContext(), AD.getZmdAppKey(), () -> onInitResult(callback));
    }

    public static void onInitResult(final InitCallback callback) {
        LogUtil.log("UMengNNSHelper", "NNSIE", true);
        // A null callback is allowed; the completion is still logged.
        if (callback != null) {
            LogUtil.MainThread.post(() -> invokeComplete(callback));
        }
    }

    public static void invokeComplete(InitCallback callback) {
        callback.initComplete();
    }

    public interface InitCallback {
        void initComplete();
    }
}
