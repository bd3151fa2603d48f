/*
 * Keeps a string map of device, app and SDK details, stores it through the base reporter, and
 * uploads it encrypted. initContent restores the stored JSON with parseStoredParams, merges in the
 * current device fields through appendParam, and saves. appendLogLine and handleCacheServerHeader
 * add values later and save again. scheduleUpload starts one delayed buildAndUpload. That task
 * refreshes the stamp, serializes the map, encrypts it and passes it to doUpload, which retries
 * failed puts.
 */
package com.by.zhangying.adhelper.helper;

import android.os.Build;

import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.config.AdErrorReporter;
import com.by.zhangying.adhelper.https.HttpManager;
import com.by.zhangying.adhelper.https.cb.PutObjectCallback;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logreport.BaseLogReporter;
import okhttp3.Response;

import scheduler.TaskScheduler;
import utils.Crypto;
import util.LogUtil;

import variant.AppVariant;

public class DeviceLogReporter extends BaseLogReporter {

    /**
     * Payload shared by every method here. appendLogLine, handleCacheServerHeader and
     * buildAndUpload change it while holding the base lock; initContent and appendParam take no
     * lock themselves.
     */
    public Map<String, String> params;

    public static final class InstanceHolder {
        /**
         * Built when the holder class is first initialized, so the JVM's class-init guarantee
         * yields a single instance without explicit locking.
         */
        public static final DeviceLogReporter instance = new DeviceLogReporter();

        public static DeviceLogReporter getInstance() {
            return instance;
        }
    }

    public static DeviceLogReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getBaseName() {
        // The client id must have at least five characters, or substring throws
        // StringIndexOutOfBoundsException.
        return AD.getClientId().substring(0, 5);
    }

    @Override
    public String getUploadFileName() {
        return getBaseName() + ".plog";
    }

    @Override
    public String getLogFileName() {
        return "phone.log";
    }

    @Override
    public String getDirName() {
        return "phone";
    }

    @Override
    public String getDateFormat() {
        return "yyyy-MM-dd";
    }

    @Override
    public boolean isRolling() {
        return false;
    }

    @Override
    public String resolveParentName(String parentName) {
        return parentName;
    }

    @Override
    public File[] getLogFiles() {
        return new File[]{getLogFile()};
    }

    @Override
    public File[] getUploadFiles() {
        return new File[]{getLogFile()};
    }

    @Override
    public void initContent() {
        // Each call starts from a fresh map, so in-memory values are replaced by whatever was
        // stored plus the fields appended below.
        params = new HashMap<>();
        String defaultParams = readStoredContent();
        if (LogUtil.isNotEmpty(defaultParams)) {
            Map<String, String> map = parseStoredParams(defaultParams);
            // parseStoredParams returns null when reading the stored JSON failed, and then nothing
            // stored is restored.
            if (map != null) {
                params.putAll(map);
            }
        }
        String ANDROID_ID = LogUtil.DeviceInfo.getAndroidId();
        String ABIS = Arrays.toString(Build.SUPPORTED_ABIS);
        String CHANNEL = AD.getChannelName();
        String SDK = String.format("", AD.getAppId(),
                AD.getAppName(),
                AD.getVersionName(),
                AD.getVersionCode(),
                AD.isExtraSdkEnabled() ? AD.getExtraSdkInfo() : new String(new byte[]{}),
                AD.isPrimarySdkEnabled() ? String.format("", AD.getPrimarySdkName(), AD.getPrimarySdkVersion()) : new String(new byte[]{}),
                AD.isSecondarySdkEnabled() ? String.format("", AD.getSecondarySdkName(), AD.getSecondarySdkVersion()) : new String(new byte[]{}),
                AD.isTertiarySdkEnabled() ? AD.getTertiarySdkInfo() : new String(new byte[]{}),
                AD.isQuaternarySdkEnabled() ? AD.getQuaternarySdkInfo() : new String(new byte[]{}));

        // The stamp is put directly rather than appended, so it holds only the latest time instead
        // of a comma list.
        params.put("stamp", String.valueOf(BaseLogReporter.currentDate().getTime()));
        // Appending onto restored values means a field that changed since the last run keeps both
        // values, e.g. brand "x" then "y" becomes "x,y".
        appendParam("device", ANDROID_ID);
        appendParam("android", String.valueOf(Build.VERSION.RELEASE));
        appendParam("brand", Build.BRAND);
        appendParam("model", Build.MODEL);
        appendParam("", String.format("", AppVariant.current().name(), AppVariant.current().getVersionName()));
        appendParam("abilist", ABIS);
        appendParam("cname", CHANNEL);
        appendParam("sdk", SDK);
        appendParam("", AD.getClientId());

        // Persists the merged map so the next initContent can restore it.
        save();
    }

    public final Map<String, String> parseStoredParams(String defaultParams) {
        Map<String, String> params = null;

        InputStream input = null;
        Reader reader = null;

        // The adapter type comes from the runtime class of this.params. params must therefore
        // already be assigned, as initContent does just before calling this; otherwise this throws
        // NullPointerException.
        TypeAdapter adapter = AdErrorReporter.getGson()
                .getAdapter(TypeToken.get(this.params.getClass()));

        try {
            input = new ByteArrayInputStream(defaultParams.getBytes("UTF-8"));
            reader = new InputStreamReader(input, "UTF-8");
            // Reads the whole JSON object into a new map; the unchecked cast assumes every value
            // is a string.
            params = (Map<String, String>) adapter.read(AdErrorReporter.getGson().newJsonReader(reader));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) input.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when an IOException occurred during reading.
        return params;
    }

    /**
     * 任何参数皆可使用该方法追加
     *
     * @param key   key
     * @param value value
     */
    public final void appendParam(String key, String value) {
        // A null or empty value is ignored, so an existing entry is never cleared through this
        // method.
        if (LogUtil.isNotEmpty(value)) {
            String oldValue = params.get(key);
            if (LogUtil.isEmpty(oldValue)) {
                params.put(key, value);
            } else {
                // 避免重复记录
                if (!oldValue.contains(value)) {
                    // The contains test matches substrings, so appending "b" to "ab" is skipped.
                    // Once the old value passes 1000 characters, the key restarts with only the
                    // new value and the old text moves to a numbered key.
                    if (oldValue.length() > 1000) {
                        params.put(key, value);
                        String newKey = key + "1";
                        int idx = 2;
                        // Finds the first free numbered key: with "brand1" taken and "brand2"
                        // free, the old value goes to "brand2".
                        while (params.containsKey(newKey)) {
                            newKey = key + idx;
                            ++idx;
                        }
                        params.put(newKey, oldValue);
                    } else {
                        // Below the size limit, values join with commas: old "a" plus "b" gives
                        // "a,b".
                        oldValue = oldValue.concat(",").concat(value);
                        params.put(key, oldValue);
                    }
                }
            }
        }
    }

    public void appendLogLine(String logLine) {
        // Empty lines are skipped. The lock covers only the map change; save runs after unlocking.
        if (LogUtil.isNotEmpty(logLine)) {
            getLock().lock();
            try {
                appendParam("", logLine);
            } finally {
                getLock().unlock();
            }
            save();
        }
    }

    /**
     * Last value of the cache-server header seen by handleCacheServerHeader, written under the
     * base lock.
     */
    public String cacheServer;

    /**
     * Records the value of the zy-cache-server response header.
     */
    public void handleCacheServerHeader(Response response) {
        // A null response or a missing header leaves both the field and the map unchanged.
        if (response != null) {
            String cacheServerHeader = response.header("zy-cache-server");
            if (LogUtil.isNotEmpty(cacheServerHeader)) {
                getLock().lock();
                try {
                    cacheServer = cacheServerHeader;
                    appendParam("", cacheServerHeader);
                } finally {
                    getLock().unlock();
                }
                save();
            }
        }
    }

    public String getDeviceId() {
        return params.get("");
    }

    public String getAppVersion() {
        return params.get("");
    }

    public String getChannelValue() {
        return params.get("");
    }

    @Override
    public void scheduleUpload() {
        // Only the first call schedules. Later calls return at once while the flag stays set;
        // nothing in this class clears it.
        if (uploadScheduled.getAndSet(true)) {
            return;
        }
        TaskScheduler
                .getInstance()
                .schedule(this::buildAndUpload, 500 + AdErrorReporter.getRandom().nextInt(500), TimeUnit.MILLISECONDS);
    }

    public class DefaultUploadCallback extends PutObjectCallback {

        @Override
        public void onSuccess(Void v) {

        }

        @Override
        public void onFailure(int responseCode, Throwable e) {

        }
    }

    /**
     * Runs on the scheduler thread. It loads bucket and path prefix on first use, snapshots the
     * map under the lock, and uploads outside the lock.
     */
    private void buildAndUpload() {
        if (bucket == null) {
            bucket = loadBucket();
        }
        if (pathPrefix == null) {
            pathPrefix = loadPathPrefix();
        }
        String content;
        getLock().lock();
        try {
            // Refreshes the stamp so each upload carries the time it was built.
            params.put("stamp", String.valueOf(BaseLogReporter.currentTimestamp()));

            content = serialize();
        } finally {
            getLock().unlock();
        }

        // Encryption and the network call happen after unlocking, so appends are not blocked
        // during the upload; the retry count starts at 0.
        doUpload(Crypto.encrypt(BaseLogReporter.getEncryptKey(), content).getBytes(), 0, new DefaultUploadCallback());
    }

    /**
     * Static entry point that the anonymous callback in doUpload uses to start the next attempt.
     */
    public static void uploadWithRetry(DeviceLogReporter reporter,
                                       byte[] content,
                                       int retryTime,
                                       PutObjectCallback callback) {
        reporter.doUpload(content, retryTime, callback);
    }

    public final void doUpload(byte[] content, int retryTime, PutObjectCallback callback) {
        // The object key is the path prefix followed by the base name and ".plog".
        HttpManager.getInstance().putObject(bucket, pathPrefix + getUploadFileName(), content, new PutObjectCallback() {
            @Override
            public void onSuccess(Void v) {
                callback.onSuccess(v);
            }

            @Override
            public void onFailure(int responseCode, Throwable e) {
                // Retries resend the same bytes. Starting from 0, attempts 0 through 3 run, so the
                // caller's onFailure fires only after the fourth failure.
                if (retryTime < 3) {
                    uploadWithRetry(DeviceLogReporter.this, content, retryTime + 1, callback);
                } else {
                    callback.onFailure(responseCode, e);
                }
            }
        });
    }

    @Override
    public String serialize() {
        // Gson writes the map as a flat JSON object; this string is what buildAndUpload encrypts.
        return AdErrorReporter.getGson().toJson(params);
    }

    public DeviceLogReporter() {
    }
}
