package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Stand-in for Umeng push (com.umeng.message.PushAgent): registration hands back a device token
 * made on this device, posted to the main thread as the SDK answers asynchronously. No server is
 * contacted and no message arrives.
 */
public class PushAgent {
    private static PushAgent instance;

    private String deviceToken;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private String resourcePackageName;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The token is made once and reused for every later registration in this process,
            // while the SDK's token comes from the push server.
            if (deviceToken == null) {
                deviceToken = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(deviceToken);
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }
}
