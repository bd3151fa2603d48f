/*
 * Wraps one SharedPreferences file per name and caches each wrapper in a static map, so each name
 * is opened once. getInstance maps a blank name to "spUtils" and creates missing entries under a
 * class lock with a second lookup, so concurrent first calls for one name get the same object.
 * Boolean reads, writes and clears go straight to the preferences. Writes and clears use apply by
 * default and commit only on request.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zy.app.devappcollection.App;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App级别的SharedPreferences操作工具类
 */
public final class SpUtils {
    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    public SharedPreferences prefs;

    public SpUtils(String prefName, int mode) {
        prefs = App.getApp().getSharedPreferences(prefName, mode);
    }

    public static SpUtils getDefault() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String prefName, int mode) {
        if (isBlank(prefName)) {
            prefName = "spUtils";
        }
        // The cache key is the name alone, so a later call with the same name but a different mode
        // returns the first instance.
        SpUtils spUtils = instances.get(prefName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                spUtils = instances.get(prefName);
                if (spUtils == null) {
                    spUtils = new SpUtils(prefName, mode);
                    instances.put(prefName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public static boolean isBlank(final String cs) {
        final int strLen;
        // Null, empty and whitespace-only strings count as blank; " a " does not.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 清空所有SP的Key，异步执行
     */
    public void clear() {
        clearAll(false);
    }

    /**
     * 清空所有SP的Key
     *
     * @param commitImmediately true同步执行，false异步执行
     */
    public void clearAll(final boolean commitImmediately) {
        if (commitImmediately) {
            // commit writes to disk before returning, and its success result is dropped; apply
            // updates memory at once and writes in the background.
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    /**
     * 获得指定key对应的Boolean值
     *
     * @param key          Key
     * @param defaultValue 默认Value
     * @return 指定key对应的Boolean值
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 保存Boolean值数据，异步执行
     *
     * @param key   Key
     * @param value 待保存的Boolean值
     */
    public void putBoolean(final String key, final boolean value) {
        putBooleanWithCommit(key, value, false);
    }

    /**
     * 保存Boolean值数据
     *
     * @param key              Key
     * @param value            待保存的Boolean值
     * @param commitImmediatly true同步执行，false异步执行
     */
    public void putBooleanWithCommit(final String key, final boolean value, final boolean commitImmediatly) {
        // Uses the same commit-versus-apply choice as clearAll.
        if (commitImmediatly) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
