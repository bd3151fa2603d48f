/*
 * A FrameLayout that holds at most one feed ad view. create() puts a new frame at the top of a
 * container. triggerAdConfig walks the ADConfig chain: it skips entries that cannot be loaded
 * here, records every request, error, load and show with AdRecordManager, and on the first
 * successful load swaps the ad view in. next() decides whether to try the following entry or
 * report the last error.
 */
package com.by.zhangying.adhelper.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.helper.AdRecordManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import listener.AdCallback;
import sdk.AdSdkManager;

/**
 * The frame of a feed ad inside a screen's container. It holds one ad view and keeps its height
 * while a new ad replaces the old one, so the screen does not jump.
 */
public class AdFixLayout extends FrameLayout {

    public AdFixLayout(Context context) {
        super(context);
    }

    /** A new frame, as the first child of parent. */
    public static AdFixLayout create(ViewGroup parent) {
        AdFixLayout layout = new AdFixLayout(parent.getContext());
        // Index 0 places the frame before the parent's existing children. WRAP_CONTENT height lets
        // the minimum height set on reload hold the space while the frame is empty.
        parent.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Loads the feed ad of the request's placement and shows it here. Feed ads come from CSJ; a
     * placement on another network, or one that fails, hands over to the next of the chain, and
     * the callback hears the error when none is left.
     */
    public void triggerAdConfig(Activity activity, ADConfig config, AdCallback callback) {
        // Only platform 1 is loaded, and only while AD.csjEnabled is true. Anything else goes
        // straight to next() with code -10000, so a chain of only such entries ends in
        // callback.onError(-10000, ...).
        if (config.getPlatform() != 1 || !AD.csjEnabled) {
            next(activity, config, callback, -10000, "no feed placement");
            return;
        }
        // Recorded before the load starts, so every attempt counts as one request even if it later
        // fails.
        AdRecordManager.getInstance().recordRequest(config, 1);
        AdSlot slot = new AdSlot.Builder().setCodeId(config.getAdId()).build();
        AdSdkManager.getInstance().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdRecordManager.getInstance().recordError(config, code, message);
                next(activity, config, callback, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // An empty answer takes the same path as an SDK error: it is recorded with
                    // code -10004 and falls through to the next entry.
                    onError(-10004, "ad is null");
                    return;
                }
                AdRecordManager.getInstance().recordLoadSuccess(config, ads.size());
                // The minimum is set to the current height before the old view is removed, so the
                // frame does not collapse while the new ad lays out. On the first load the height
                // is 0, so no minimum applies. Height is never below the minimum, so the minimum
                // can only stay the same or grow across reloads.
                setMinimumHeight(getHeight());
                removeAllViews();
                // Only the first ad is shown. The rest count only in recordLoadSuccess's size.
                addView(ads.get(0).getExpressAdView());
                AdRecordManager.getInstance().recordShow(config);
            }
        });
    }

    /**
     * Recurses along the chain: with a→b→c where every entry fails, a's error loads b, b's loads
     * c, and c's code and message reach the callback. A null callback means the final error is
     * dropped.
     */
    private void next(Activity activity, ADConfig config, AdCallback callback, int code, String message) {
        if (config.hasNext()) {
            triggerAdConfig(activity, config.getNext(), callback);
        } else if (callback != null) {
            callback.onError(code, message);
        }
    }
}
