/*
 * Static glue between the configuration and the ad helpers. applyConfig loads AD.config into AD,
 * prepare turns the parsed platform bits into AD's per-network flags, and the helpers name slots
 * with buildSlot and gate feed ads with checkInfoAd. The two AtomicBoolean gates and
 * lastScreenClosed are shared by all callers.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.view.AdFixLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import listener.AdCallback;
import util.LogUtil;

/**
 * Applies the ad configuration, names the final slots, gates the feed ads and holds the
 * process-wide ad flags.
 */
public class AdUtil {
    /** False while a reward video is being requested or on screen. */
    public static final AtomicBoolean videoReady = new AtomicBoolean(true);
    /** The interstitial gate: false while one is requested or on screen, true once it closes or fails. */
    public static final AtomicBoolean screenReady = new AtomicBoolean(true);
    /** When the last interstitial closed (AD.canShow spaces them). */
    public static long lastScreenClosed;

    public interface AdLoadCallback<T> {
        void onResult(T ad);
    }

    /** Applies the configuration handed over before init. */
    public static void applyConfig() {
        // AD.config must be set first (AD.isConfigReady); it replaces every slot loaded before.
        AD.load(AD.config);
    }

    /** Turns on the networks the configuration names; ads show once the context is set. */
    public static void prepare() {
        // Reads the mask that load built, so it belongs after applyConfig; a later removePlatform
        // doesn't change these flags until prepare runs again.
        AD.txEnabled = AD.hasPlatform(1);
        AD.csjEnabled = AD.hasPlatform(2);
        AD.ksEnabled = AD.hasPlatform(64);
        AD.hwEnabled = AD.hasPlatform(128);
        AD.initialized = AdHelper.isContextReady();
    }

    /** The final slot of a request: its slot with the ad kind's prefix, added once. */
    public static String buildSlot(String prefix, ADConfig config) {
        String slot = config.getSlot() == null ? "" : config.getSlot();
        // Prefix "l_" turns "cc_weight" into "l_cc_weight" and leaves "l_cc_weight" as it is; a
        // null slot gives just "l_".
        return slot.startsWith(prefix) ? slot : prefix + slot;
    }

    /** A feed ad goes to a live activity, for a slot that is on and has a placement. */
    public static boolean checkInfoAd(Activity activity, AdFixLayout layout, ADConfig config, AdCallback callback) {
        // The checks run in order and stop at the first that fails: a finishing activity, then a
        // slot switched off, then no placement at the request's chain index.
        return !activity.isFinishing() && AD.isSlotAvailable(config.getSlotType(), config.getCustomId())
                && config.isAvailable();
    }

    /** Hands a loaded ad back on the main thread, where it is shown. */
    public static <T> void verifyAd(AdLoadCallback<T> callback, T ad) {
        if (LogUtil.MainThread.isMainThread()) {
            // On the main thread the callback runs inside this call; on any other thread it runs
            // later.
            callback.onResult(ad);
        } else {
            LogUtil.MainThread.post(() -> callback.onResult(ad));
        }
    }

    public static void onScreenClosed() {
        lastScreenClosed = System.currentTimeMillis();
    }
}
