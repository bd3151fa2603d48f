/*
 * Static boolean read, write and clear calls on an SpUtils store. They use the shared default
 * store unless defaultPrefs is assigned, and the From/To/Utils variants take an explicit store
 * instead.
 */
package app.util;

public final class PrefsFacade {
    public static SpUtils defaultPrefs;

    public static boolean getBoolean(String key, boolean defValue) {
        return getBooleanFrom(key, defValue, getDefaultPrefs());
    }

    public static boolean getBooleanFrom(String key, boolean defValue, SpUtils spUtils) {
        return spUtils.getBoolean(key, defValue);
    }

    public static SpUtils getDefaultPrefs() {
        // Resolved on every call, so assigning defaultPrefs later redirects all calls made after
        // that.
        return defaultPrefs == null ? SpUtils.getDefault() : defaultPrefs;
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanTo(key, value, getDefaultPrefs());
    }

    public static void putBooleanTo(String key, boolean value, SpUtils spUtils) {
        spUtils.putBoolean(key, value);
    }

    public static void clearSpUtils(SpUtils spUtils) {
        spUtils.clear();
    }

    public static void clear() {
        clearSpUtils(getDefaultPrefs());
    }
}
