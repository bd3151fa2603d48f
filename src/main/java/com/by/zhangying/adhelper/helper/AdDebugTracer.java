/*
 * Singleton that logs one step of an ad flow at debug level, as the activity's class, the
 * module/slot and the step text.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;

import com.by.zhangying.adhelper.ADConfig;

import util.LogUtil;

/**
 * Traces the steps of each ad flow (触→ Show→ 请→ 成功→ 失败→ 重→) when debugEnabled is set.
 */
public class AdDebugTracer {
    public static boolean debugEnabled;
    private static final AdDebugTracer INSTANCE = new AdDebugTracer();

    public static AdDebugTracer getInstance() {
        return INSTANCE;
    }

    public void trace(Activity activity, ADConfig config, String step) {
        // The activity must not be null, since its simple class name starts the line.
        LogUtil.debug("AD_Trace", activity.getClass().getSimpleName() + " " + config.getCustomId() + " " + step);
    }
}
