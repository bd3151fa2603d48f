/*
 * Tells whether a Context can still be used for UI work: null never can, a finishing or destroyed
 * Activity can't, and any other context can.
 */
package app.common;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    public static class Checker {
        /**
         * 上下文是否可用：非空，且若是 Activity 则未结束、未销毁
         */
        public static boolean isAlive(Context context) {
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            return true;
        }
    }
}
