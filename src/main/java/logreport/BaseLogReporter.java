/*
 * Template for a reporter whose content lives in one file and is uploaded later. start() runs
 * initContent under the lock, then scheduleUpload outside it. Subclasses change content while
 * holding getLock(), persist it with save(), and read it back with readStoredContent(). The file
 * sits at LogManager.dir/dirName/logFileName, and loadBucket and loadPathPrefix give the upload's
 * bucket (the package name) and dated prefix.
 */
package logreport;

import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.config.AD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import sdk.LogManager;
import util.LogUtil;

/**
 * A reporter that keeps its content in a file under its own directory of the library's log folder and
 * uploads it to the object store, into the app's bucket under "dir/date/". start() loads what was
 * stored, lets the reporter fill in its content and save it, then schedules the upload.
 */
public abstract class BaseLogReporter {
    /**
     * Guards the content and its file. Being reentrant, it lets initContent call save() while
     * start() already holds it.
     */
    private final Lock lock = new ReentrantLock();
    public final AtomicBoolean uploadScheduled = new AtomicBoolean();
    public String bucket;
    public String pathPrefix;

    public abstract String getBaseName();

    public abstract String getUploadFileName();

    public abstract String getLogFileName();

    public abstract String getDirName();

    public abstract String getDateFormat();

    public abstract boolean isRolling();

    public abstract String resolveParentName(String parentName);

    public abstract File[] getLogFiles();

    public abstract File[] getUploadFiles();

    public abstract void initContent();

    public abstract void scheduleUpload();

    public abstract String serialize();

    public void start() {
        lock.lock();
        try {
            initContent();
        } finally {
            lock.unlock();
        }
        // Runs after the lock is released, so scheduling never waits on or blocks content changes.
        scheduleUpload();
    }

    public Lock getLock() {
        return lock;
    }

    public File getLogFile() {
        return new File(new File(LogManager.dir, getDirName()), getLogFileName());
    }

    public String readStoredContent() {
        File file = getLogFile();
        // A missing file returns null, the same as a read error, so a caller cannot tell the two
        // apart.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, the same encoding save() writes.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.error("BaseLogReporter", e.getMessage(), true);
            return null;
        }
    }

    public void save() {
        lock.lock();
        try {
            File file = getLogFile();
            // The mkdirs result is ignored. If the folder cannot be made, FileOutputStream throws,
            // and the error is only logged.
            file.getParentFile().mkdirs();
            // FileOutputStream truncates, so each save replaces the whole file with the current
            // serialize() output.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(serialize().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            LogUtil.error("BaseLogReporter", e.getMessage(), true);
        } finally {
            lock.unlock();
        }
    }

    public String loadBucket() {
        return AdHelper.getAppContext().getPackageName();
    }

    public String loadPathPrefix() {
        // Locale.US keeps the digits ASCII on any device. With dir "ads" and format "yyyyMMdd",
        // the result is "ads/" plus the eight-digit day plus "/".
        return getDirName() + "/" + new SimpleDateFormat(getDateFormat(), Locale.US).format(currentDate()) + "/";
    }

    /**
     * All reporters take the time from these two static helpers.
     */
    public static Date currentDate() {
        return new Date();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getEncryptKey() {
        return AD.getAppId();
    }
}
