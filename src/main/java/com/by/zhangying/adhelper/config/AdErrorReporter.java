package com.by.zhangying.adhelper.config;

import util.LogUtil;

/**
 * Reports ad errors that need follow-up (such as "ad_tx_error") to the error log.
 */
public class AdErrorReporter {

    public static void report(String event, String tag, String message) {
        LogUtil.error(tag, event + ": " + message, true);
    }
}
