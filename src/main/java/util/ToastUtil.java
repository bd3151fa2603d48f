/*
 * Each with call builds a throwaway helper around the application context, and show posts a short
 * toast.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示：ToastUtil.with(context).show(text)。
 */
public class ToastUtil {
    private final Context context;

    private ToastUtil(Context context) {
        // Using the application context keeps the helper from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static ToastUtil with(Context context) {
        return new ToastUtil(context);
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
