/*
 * Checks two things: a path inside the app's files directory maps to a content URI under the
 * provider's authority, with files as the root segment, and a path outside that directory is
 * refused.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUriUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pathUnderTheRootGivesAContentUri() {
        // share/a.txt keeps its relative path after the files segment.
        String path = new File(context.getFilesDir(), "share/a.txt").getPath();
        assertEquals("content://com.example.tac.fileProvider/files/share/a.txt",
                FileUriUtils.getUriForFile(context, path).toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void pathOutsideTheRootThrows() {
        FileUriUtils.getUriForFile(context, new File(context.getCacheDir(), "a.txt").getPath());
    }
}
