/*
 * dir stays null until init runs; init points it at adlog under the files directory, creates the
 * folder if it is missing, then starts the device log reporter.
 */
package sdk;

import android.content.Context;

import com.by.zhangying.adhelper.helper.DeviceLogReporter;

import java.io.File;

/**
 * The ad library's log files: their folder under the app's files. Init starts the device log.
 */
public class LogManager {
    public static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "adlog");
        dir.mkdirs();
        DeviceLogReporter.getInstance().start();
    }
}
