/*
 * Keeps shared Gson and Random instances and writes error events to the log under the caller's
 * tag.
 */
package com.by.zhangying.adhelper.config;

import com.google.gson.Gson;

import java.util.Random;

import util.LogUtil;

/**
 * Reports ad errors that need follow-up (such as "ad_tx_error") to the error log.
 */
public class AdErrorReporter {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    public static Gson getGson() {
        return GSON;
    }

    public static Random getRandom() {
        return RANDOM;
    }

    public static void report(String event, String tag, String message) {
        // Logs as "event: message", for example "ad_tx_error: timeout".
        LogUtil.error(tag, event + ": " + message, true);
    }
}
