/*
 * Switches status bar icons to dark or light and sets up transparent status bars and enter
 * transitions. The dark-icon paths use reflection on window classes and fields that may be absent;
 * any failure is caught and reported as false. applyStatusBarMode tries the miui path, then the
 * flyme path, then the plain light-status-bar flag, and returns which one applied.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {
    public static StatusBarHelper instance = null;
    /**
     * Creates the single instance lazily on first call.
     */
    public static StatusBarHelper getInstance() {
        if (instance == null)
            instance = new StatusBarHelper();
        return instance;
    }

    //flyme系统
    public boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean success = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads the bit mask from the static field and the current flags from this
                // window's params. Dark sets the bit and light clears only that bit: flags 0b0101
                // with bit 0b0010 become 0b0111, then 0b0101 again.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed flags take effect only once the params are passed back through
                // setAttributes.
                window.setAttributes(lp);
                success = true;
            } catch (Exception e) {
            }
        }

        return success;
    }
    //miui系统
    public boolean setMiuiDarkMode(Activity activity, boolean dark) {
        // activity must be non-null, since its window is read before any check.
        Window window = activity.getWindow();
        boolean success = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // Dark passes the flag value as both arguments; light passes 0 and then the flag,
                // which targets only that flag.
                Method extraFlagField = clazz.getMethod("setExtraFlags",int.class, int.class);
                if (dark){
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                success = true;
            } catch (Exception e) {
                // Returning here means the decor flags below are set only after the extra flags
                // succeeded.
                return false;
            }
            try {
                if (dark){
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // Light mode resets the decor visibility to 0, which also clears any other
                    // system UI flags set earlier.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                success = true;
            } catch (Exception e) {
            }
        }

        return success;
    }
    //安卓原生
    public void setEnterTransition(Activity mContext,Transition transition) {
        // Window features must be requested before content is added, so call this before
        // setContentView or the request throws.
        mContext.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        mContext.getWindow().setEnterTransition(transition);
    }

    //设置透明状态栏
    public void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // setStatusBarColor paint the bar, and the layout flags draw content beneath it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
    //返回值：1 miui，2 flyme，3 安卓原生
    public int applyStatusBarMode(Activity activity){
        int type;
        if(setMiuiDarkMode(activity, true)){
            type = 1;
        }
        else if(setMeizuDarkIcon(activity.getWindow(), true)){
            type = 2;
        }
        else{
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            type = 3;
        }
        return type;

    }
}
