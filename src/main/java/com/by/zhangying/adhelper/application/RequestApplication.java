/*
 * Singleton facade that lets the ad code reach the current activity and ask whether logging can
 * start; both answers come from ActivityTracker and AdHelper.
 */
package com.by.zhangying.adhelper.application;

import android.app.Activity;

import com.by.zhangying.adhelper.AdHelper;

import util.ActivityTracker;

/**
 * The ad library's view of the application.
 */
public class RequestApplication {
    private static final RequestApplication INSTANCE = new RequestApplication();

    public static RequestApplication getRequestApplication() {
        return INSTANCE;
    }

    /** The activity opened last. */
    public static Activity getCurrentActivity() {
        return ActivityTracker.current();
    }

    /** Whether the log manager can start: it needs the application context. */
    public boolean initLogManager() {
        return AdHelper.isContextReady();
    }
}
