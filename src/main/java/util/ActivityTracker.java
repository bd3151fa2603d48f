/*
 * The weak reference lets a closed activity be collected, so current() returns null before any
 * onOpen and once the last one is gone.
 */
package util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity opened last, as the ad library's activity listener reports it.
 */
public class ActivityTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void onOpen(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity current() {
        return current.get();
    }
}
