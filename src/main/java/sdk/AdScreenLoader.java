/*
 * Apart from initRules and initPlatforms, the init* steps only write log lines. initRules opens
 * the screen and video gates in AdUtil, and initPlatforms marks all four networks as started
 * through AD. Each per-network init* call marks its bit in AD, then reports the state it reads
 * back from AD rather than assuming success.
 */
package sdk;

import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.helper.AdUtil;

import util.LogUtil;

/**
 * The ad library's start-up steps, and the networks' SDK start: each init* call makes sure the
 * network's SDK is initialised, then calls back with whether it is.
 */
public class AdScreenLoader {
    private static final String TAG = "AD_Loader";

    public interface InitListener {
        void onInit(boolean initialized);
    }

    public static void initConfig() {
        LogUtil.info(TAG, "config: csj " + AD.csjEnabled + ", tx " + AD.txEnabled + ", ks " + AD.ksEnabled + ", hw " + AD.hwEnabled);
    }

    public static void initCache() {
        LogUtil.info(TAG, "cache");
    }

    /** The gates start open. */
    public static void initRules() {
        AdUtil.screenReady.set(true);
        AdUtil.videoReady.set(true);
    }

    /** The configured networks' SDKs start with the library. */
    public static void initPlatforms() {
        // Bits 1, 2, 64 and 128 are the ones initTx, initCsj, initKs and initHw pass, so this loop
        // starts each network with no callback.
        for (int bit : new int[]{1, 2, 64, 128}) {
            init(bit, null);
        }
    }

    public static void initListeners() {
        LogUtil.info(TAG, "listeners");
    }

    public static void initRecords() {
        LogUtil.info(TAG, "records");
    }

    private static void init(int bit, InitListener listener) {
        AD.onPlatformInitialized(bit);
        // With a null listener the report is simply skipped.
        if (listener != null) listener.onInit(AD.isPlatformInitialized(bit));
    }

    public static void initCsj(InitListener listener) {
        init(2, listener);
    }

    public static void initTx(InitListener listener) {
        init(1, listener);
    }

    public static void initKs(InitListener listener) {
        init(64, listener);
    }

    public static void initHw(InitListener listener) {
        init(128, listener);
    }
}
