package sdk;

import android.content.Context;

import java.io.File;

/**
 * The ad library's log files: their folder under the app's files.
 */
public class LogManager {
    public static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "adlog");
        dir.mkdirs();
    }
}
