/*
 * Singleton that checks a request before it goes to a network, and logs each failure with the
 * request's module/slot and network name.
 */
package chain;

import com.by.zhangying.adhelper.ADConfig;

import util.LogUtil;

/**
 * The last gate before each network request, and the listener of every request's failure. A
 * request with no placement id is stopped here; the error callback hears it, so the flow moves
 * on to the next placement.
 */
public class AdChainManager {
    private static final AdChainManager INSTANCE = new AdChainManager();

    public interface ErrorCallback {
        void onError(int what, String message);
    }

    public static AdChainManager getInstance() {
        return INSTANCE;
    }

    public boolean prepare(ADConfig config, ErrorCallback callback) {
        if (LogUtil.isNotEmpty(config.getAdId())) return true;
        // Code -10000 goes to the callback in place of a network request, and the caller gets
        // false.
        callback.onError(-10000, "no placement id");
        return false;
    }

    public void onError(ADConfig config, int code, String msg) {
        LogUtil.warn("AD_Chain", config.getCustomId() + " " + config.getPlatformName() + " failed " + code + " " + msg, true);
    }
}
