/*
 * Builds a content Uri for a file path through FileProvider with a fixed authority. It throws
 * IllegalArgumentException if that authority or path is not configured.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        return FileProvider.getUriForFile(context,
                "com.example.tac.fileProvider", file);
    }
}
