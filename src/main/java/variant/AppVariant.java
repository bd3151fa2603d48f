/*
 * current() checks FLAG_DEBUGGABLE on the AdHelper app context at each call, so that context must
 * be set first; both constants report AD's version name.
 */
package variant;

import android.content.pm.ApplicationInfo;

import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.config.AD;

/**
 * The build variant of the running app: DEBUG when the app is debuggable.
 */
public enum AppVariant {
    DEBUG, RELEASE;

    public static AppVariant current() {
        return (AdHelper.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? DEBUG : RELEASE;
    }

    public String getVersionName() {
        return AD.getVersionName();
    }
}
