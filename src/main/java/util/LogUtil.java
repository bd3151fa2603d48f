/*
 * Static helpers are grouped by nested class. Logging wraps android.util.Log and passes every
 * message through String.valueOf, so a null message logs as "null" instead of failing. Storage and
 * DeviceInfo reach the app through App.getContext, so they need it to return a live context.
 * MainThread runs work on the main looper from any thread.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zy.app.devappcollection.App;

/**
 * 日志与常用小工具：空串判断、日志、软键盘、主线程调度。
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static void v(String msg) {
        // Only v logs under this class's own tag rather than one the caller passes.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** The flag marks a message that is always written, whatever the log level. */
    public static void log(String tag, String msg, boolean force) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, boolean force) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, boolean force) {
        Log.e(tag, String.valueOf(msg));
    }

    public static class Keyboard {
        public static void hide(View view) {
            // A null view is ignored, and a missing input service also makes the call a no-op.
            if (view == null) return;
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The ad library's key-value store, kept in the app's shared preferences. */
    public static class Storage {
        private static final String NAME = "adhelper";

        public static String getString(String key, String def) {
            // Every read opens the private adhelper preferences by name; a missing key yields def.
            return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
        }

        public static String getLocalString(String key) {
            // Absent keys read as the empty string rather than null.
            return getString(key, "");
        }
    }

    public static class DeviceInfo {
        public static String getAndroidId() {
            return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static class MainThread {
        /**
         * The handler is bound to the main looper when the class loads, so posts from any thread
         * run on the main thread, in the order they fall due.
         */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        public static boolean isMainThread() {
            // True only on a thread whose looper is the main one; a thread with no looper gets
            // false.
            return Looper.myLooper() == Looper.getMainLooper();
        }

        public static void post(Runnable runnable) {
            HANDLER.post(runnable);
        }

        public static void postDelayed(Runnable runnable, long delayMillis) {
            HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    public static class ObjectUtil {
        public static boolean nonNull(Object object) {
            return object != null;
        }
    }
}
