/*
 * Singleton entry point for feed ads; it passes each request unchanged to InfoFlowHelper without
 * checking anything, so both feed kinds share one path.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ADConfig;

import listener.AdCallback;

/**
 * Shows the info feed ad (Ad.INFO); it takes the same way into an AdFixLayout as the info-lite one.
 */
public class InfoAdHelper {
    private static final InfoAdHelper INSTANCE = new InfoAdHelper();

    public static InfoAdHelper getInstance() {
        return INSTANCE;
    }

    public void showInfoAd(Activity activity, ViewGroup adContainer, ADConfig adConfig, AdCallback adCallback) {
        InfoFlowHelper.getInstance().showInfoAd(activity, adContainer, adConfig, adCallback);
    }
}
