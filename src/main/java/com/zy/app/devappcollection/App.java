/*
 * Entry point of the process. onCreate publishes the instance, starts the ad library in order
 * (context, init, SDK init), and forwards activity resumes and destroys to AdHelper's listener.
 * The other lifecycle callbacks are left empty.
 */
package com.zy.app.devappcollection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.by.zhangying.adhelper.AdHelper;

/**
 * The Application: keeps itself for App.getApp() / App.getContext(), starts the ad library and
 * tells it of each activity's open and close.
 */
public class App extends Application {
    private static App app;

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        // app is null until onCreate runs, so calling this earlier throws NullPointerException.
        return app.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the ad library starts, so anything calling getApp or getContext during those
        // calls already sees it.
        app = this;
        AdHelper.setAppContext(this);
        AdHelper.init();
        AdHelper.initAdSdk();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Sent on destroy, not on stop, so a backgrounded activity is not reported closed.
                AdHelper.getListener().onClose(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Sent on every resume, not only on creation, so returning to a screen reports it
                // opened again.
                AdHelper.getListener().onOpen(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
