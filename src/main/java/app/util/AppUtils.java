/*
 * Static helpers that read resources through the app-wide App.getContext(), so they need no caller
 * context but do need the app to be set up first. ScreenUtils covers icon size, dp conversion,
 * status bar height and display metrics. showToast and showToastRes display messages, AppVersion
 * reads the installed version name, and ColorUtil sorts colors as light or dark by luminance.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.zy.app.devappcollection.App;

import util.ToastUtil;

public class AppUtils {

    public static class ScreenUtils {
        public static int getDefaultIconSize() {
            try {
                // Falls back to 144 px if the resource lookup throws.
                return (int) App.getContext().getResources().getDimension(android.R.dimen.app_icon_size);
            } catch (Exception e) {
                return 144;
            }
        }

        public static int dpToPx(float dp) {
            // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10 dp
            // gives 27.5 + 0.5, which is 28 px.
            return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5);
        }

        public static int getStatusBarHeight() {
            int result = 0;
            // Looks up the framework's status_bar_height dimension by name, and returns 0 when no
            // such id is found.
            int resourceId = App.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = App.getContext().getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        /**
         * 获取屏幕尺寸。
         *
         * @return 包含屏幕尺寸信息的长度为 5 的数组。从引索 0 到引索 4 分别为：屏幕宽度（像素）、屏幕高度（像素）、屏幕密度（DPI）、屏幕 X 精确密度和屏幕 Y 精确密度。
         */
        public static float[] getScreenSize() {
            // Every value is stored as a float, so widthPixels, heightPixels and densityDpi are
            // converted from int.
            float[] size = new float[5];
            WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
            //noinspection ConstantConditions
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
            size[2] = dm.densityDpi;
            size[3] = dm.xdpi;
            size[4] = dm.ydpi;
            return size;
        }
    }


    public static void showToast(String content) {
        ToastUtil.with(App.getContext()).show(content);
    }

    public static void showToastRes(int res, Object... formatArgs) {
        // formatArgs are filled into the string resource, as with String.format, before the toast
        // is shown.
        showToast(App.getContext().getString(res, formatArgs));
    }

    public static class AppVersion {

        /**
         * 获取软件版本名
         */
        public static String getVersionName() {
            // Returns the empty string if the package lookup throws; the stack trace is printed.
            String versionName = "";
            try {
                PackageManager packageManager = App.getContext().getPackageManager();
                PackageInfo packageInfo;
                packageInfo = packageManager.getPackageInfo(
                        App.getContext().getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionName;
        }
    }

    public static class ColorUtil {
        public static boolean isLightColor(@ColorInt int color) {
            // Luminance runs from 0 to 1, and anything at 0.5 or above counts as light, so white
            // (1.0) is light and black (0.0) is dark.
            return ColorUtils.calculateLuminance(color) >= 0.5;
        }
    }
}
