/*
 * Places a banner in a container, reusing the AdFixLayout already at its first child so repeated
 * calls don't stack layouts, then hands the request to that layout.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.view.AdFixLayout;

import listener.AdCallback;

/**
 * Shows a banner ad in a container, in an AdFixLayout of the given size in px (-1: the
 * container's width, the ad's height).
 */
public class BannerAdHelper {
    private static final BannerAdHelper INSTANCE = new BannerAdHelper();

    public static BannerAdHelper getInstance() {
        return INSTANCE;
    }

    public void showBanner(ViewGroup container, Activity activity, float width, float height, ADConfig config, AdCallback callback) {
        AdFixLayout layout = container.getChildAt(0) instanceof AdFixLayout
                ? (AdFixLayout) container.getChildAt(0) : AdFixLayout.create(container);
        // Only positive sizes are applied, truncated to whole px, so width -1 with height 150.7
        // sets only the height, to 150.
        if (width > 0) layout.getLayoutParams().width = (int) width;
        if (height > 0) layout.getLayoutParams().height = (int) height;
        layout.triggerAdConfig(activity, config, callback);
    }
}
