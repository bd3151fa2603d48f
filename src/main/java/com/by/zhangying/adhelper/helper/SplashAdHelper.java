/*
 * Runs each splash as one end runnable, which a click, a load failure, the SPLASH_MS timer or
 * cancel can fire; a done flag inside it lets only the first firing reach the callback. The helper
 * keeps the newest run's end in running, so that cancel and clearCache can end it early.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.view.AdFixLayout;

import util.LogUtil;

/**
 * The splash (opening) ad. A splash shows the slot's ad and ends once, on whichever comes first:
 * a tap on it (skip), a load failure, or SPLASH_MS; its callback then runs, exactly once.
 */
public class SplashAdHelper {
    /** How long a splash stays when nothing ends it sooner. */
    public static long SPLASH_MS = 5000;
    private static final SplashAdHelper INSTANCE = new SplashAdHelper();
    /** Ends the splash in progress. */
    private Runnable running;

    public static SplashAdHelper getInstance() {
        return INSTANCE;
    }

    /** The splash over the activity's content, removed before the callback runs. */
    public void showSplash(Activity activity, AdHelper.Callback callback, ADConfig config) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        content.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay is removed from the content view before the caller's callback runs, since
        // end calls this lambda.
        showSplashInLayout(activity, layout, () -> {
            content.removeView(layout);
            notifyFinish(callback);
        }, config);
    }

    public void showSplashInLayout(Activity activity, ViewGroup layout, AdHelper.Callback callback, ADConfig config) {
        Runnable end = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (done) return;
                done = true;
                // Clears running only while it still points to this run, so an old run that ends
                // late doesn't drop a newer splash.
                if (running == this) running = null;
                notifyFinish(callback);
            }
        };
        // Starting a splash replaces running, so an earlier splash still on screen then ends only
        // by its own click, failure or timer.
        running = end;
        AdFixLayout ad = AdFixLayout.create(layout);
        ad.setOnClickListener(v -> end.run());
        // The timer isn't removed when something else ends the splash first; when it fires later,
        // done makes it a no-op.
        LogUtil.MainThread.postDelayed(end, SPLASH_MS);
        ad.triggerAdConfig(activity, config, (code, msg) -> end.run());
    }

    public void notifyFinish(AdHelper.Callback callback) {
        if (callback != null) callback.onDone();
    }

    /** Ends the splash in progress, if any. */
    public void cancel() {
        Runnable end = running;
        if (end != null) end.run();
    }

    /** A splash keeps no ad beyond its own run: clearing ends the one in progress. */
    public void clearCache() {
        cancel();
    }
}
