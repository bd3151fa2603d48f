/*
 * Registers the device with the Umeng PushAgent and reports the resulting device token to the
 * callback, or null when registration fails. It then installs default message and
 * notification-click handlers and sets the resource package to the app's own package.
 */
package com.by.zhangying.adhelper.helper;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;

import util.LogUtil;

public class PushHelper {

    public static void initPush(Context context, UMengHelper.PushInitCallback callback) {
        LogUtil.log("UMengPushHelper", "initPush: ", true);
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The callback must be non-null; it is called directly with no check.
                callback.onResult(deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Failure details are dropped; callers can only tell failure from success by the
                // null token.
                callback.onResult(null);
            }
        });

        mPushAgent.setMessageHandler(new UmengMessageHandler() {

        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

        });

        mPushAgent.setResourcePackageName(context.getPackageName());
    }
}
