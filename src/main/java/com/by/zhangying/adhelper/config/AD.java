/*
 * Holds the parsed ad configuration and the process-wide ad switches as static state. load parses
 * the text into slot chains and a platform bitmask. placements and isSlotAvailable read the
 * chains, while hasPlatform and its aliases read the mask, which removePlatform narrows and
 * onPlatformInitialized records against. The gates checkVideoEnabled and canShow report a refusal
 * through their callback with a negative code and return false. The install and package getters
 * need AdHelper's application context to be set first.
 */
package com.by.zhangying.adhelper.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.AdHelper;
import com.by.zhangying.adhelper.helper.AdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import listener.InitCallback;
import util.LogUtil;

/**
 * The ad configuration and the library's switches: which network and placement serves each
 * module/slot, which platforms are configured, initialised and consented to, and the "may we show"
 * answers.
 * <p>
 * A configuration is text, one slot a line: {@code module/slot=network:placement,...}, the
 * placements in the order they are tried (network 1 CSJ, 2 Tencent, 3 Kuaishou, 4 Huawei). A slot
 * with no placement is switched off. Platform bits: 1 Tencent, 2 CSJ, 32 Umeng, 64 Kuaishou, 128
 * Huawei.
 */
public class AD {
    private static final String TAG = "AD";

    /** The default configuration, shipped with the app; the slots are the prefixed final ones. */
    public static final String DEFAULT_CONFIG = ""
            + "cxcalculator/l_cc_unitchange_fm_new=1:948100001\n"
            + "cxcalculator/r_cc_unitchange_un_video=1:948100002\n"
            + "cxcalculator/l_cc_exc_fm=1:948100003\n"
            + "cxcalculator/r_cc_exc_un_video=1:948100004\n"
            + "cxcalculator/i_cc_tally_fm=1:948100005\n"
            + "cxcalculator/l_cc_tally_fm_has=1:948100006\n"
            + "cxcalculator/b_cc_tally_act=1:948100007\n"
            + "cxcalculator/l_cc_weight=1:948100008\n"
            + "cxcalculator/r_cc_weight_un_video=1:948100009\n"
            + "DEFAULT_MODULE/i__$EXIT_D=1:948100010\n"
            + "DEFAULT_MODULE/c__$COOPEN=1:948100011\n"
            + "DEFAULT_MODULE/_$COOPEN_NEW=1:948100012\n";

    /**
     * The index is the network number from the configuration text and the value is its platform
     * bit: network 1 maps to bit 2, 2 to 1, 3 to 64 and 4 to 128. Index 0 is unused.
     */
    private static final int[] PLATFORM_BITS = {0, 2, 1, 64, 128};
    /**
     * Indexed like PLATFORM_BITS; index 0 also names any unknown network.
     */
    private static final String[] PLATFORM_NAMES = {"none", "csj", "tx", "ks", "hw"};

    public interface ErrorCallback {
        void onError(int code, String msg);
    }

    /** One network placement of a slot. */
    public static class Placement {
        public final int platform;
        public final String adId;

        Placement(int platform, String adId) {
            this.platform = platform;
            this.adId = adId;
        }
    }

    /** A configuration handed over (by a server) before init; init applies it instead of the default. */
    public static String config;
    public static boolean initialized;
    public static boolean csjEnabled, txEnabled, ksEnabled, hwEnabled;
    public static long umengDelay = 3000;
    /** Work handed over before init, run at the end of init when startPending is set. */
    public static boolean startPending;
    public static Runnable pendingTask;
    public static int videoMode;
    public static String channel = "official";
    /** Whether a video closed early or failed reaches the caller as onError2 instead of onFinish. */
    public static boolean errorCallback;
    public static boolean videoEnabled = true;
    /** The least time in ms between the close of an interstitial and the next one. */
    public static long screenInterval;
    /** 1: Tencent ads ask before downloading an app. */
    public static int secondConfirm;

    /**
     * Keyed by "module/slot" (ADConfig.getCustomId); each list is the fallback chain in
     * configuration order.
     */
    private static final Map<String, List<Placement>> slots = new HashMap<>();
    /**
     * A bitmask of platforms: load always sets bit 32 and adds the bit of each network it meets.
     */
    private static int platforms;
    private static int initializedPlatforms;
    private static boolean consent = true;

    /** Reads a configuration: the slots and the platforms they name, Umeng included. */
    public static void load(String text) {
        // Drops the previous configuration, so a slot missing from the new text is no longer
        // listed, and isSlotAvailable then treats it as on.
        slots.clear();
        platforms = 32;
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            // Lines without '=', such as blank lines, are skipped.
            if (eq < 0) continue;
            List<Placement> chain = new ArrayList<>();
            for (String placement : line.substring(eq + 1).split(",")) {
                String[] parts = placement.trim().split(":");
                // A piece without exactly one ':' is dropped and the rest of the line still loads.
                // A non-numeric network throws NumberFormatException and leaves the configuration
                // half loaded.
                if (parts.length != 2) continue;
                int platform = Integer.parseInt(parts[0]);
                chain.add(new Placement(platform, parts[1]));
                // "m/s=2:a,1:b" gives the chain [Tencent a, CSJ b] and sets bits 1 and 2 besides
                // 32, so platforms becomes 35. Network 0 or 5 adds no bit, but its placement stays
                // in the chain.
                platforms |= platform > 0 && platform < PLATFORM_BITS.length ? PLATFORM_BITS[platform] : 0;
            }
            // A repeated key keeps its last line; an "m/s=" line stores an empty chain, which
            // switches the slot off.
            slots.put(line.substring(0, eq).trim(), chain);
        }
    }

    public static List<Placement> placements(String customId) {
        // Null for a slot the configuration doesn't list.
        return slots.get(customId);
    }

    public static String platformName(int platform) {
        // Numbers out of range, 0 included, are named "none".
        return platform > 0 && platform < PLATFORM_NAMES.length ? PLATFORM_NAMES[platform] : PLATFORM_NAMES[0];
    }

    public static boolean isConfigReady() {
        return config != null;
    }

    public static void loadDefaultConfig() {
        load(DEFAULT_CONFIG);
    }

    public static void onContextMissing() {
        LogUtil.error(TAG, "no context: call AdHelper.setAppContext first", true);
    }

    public static boolean hasPlatform(int bit) {
        return (platforms & bit) != 0;
    }

    public static boolean isPlatformConfigured(int bit) {
        return hasPlatform(bit);
    }

    public static boolean isPlatformEnabled(int bit) {
        return hasPlatform(bit);
    }

    /** Configured, and the user has not refused consent. */
    public static boolean isPlatformAllowed(int bit) {
        // consent starts true, so a configured platform is allowed until applyConsent(false).
        return hasPlatform(bit) && consent;
    }

    public static boolean isPlatformInitialized(int bit) {
        return (initializedPlatforms & bit) != 0;
    }

    public static void onPlatformInitialized(int bit) {
        // Only bits of configured platforms are recorded, and removePlatform doesn't clear them
        // from here, so a removed platform can still read as initialised.
        initializedPlatforms |= bit & platforms;
    }

    public static void removePlatform(int bit) {
        platforms &= ~bit;
    }

    private static boolean present(String className) {
        try {
            // Class.forName also initialises the class it finds; only its presence is used.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTxAvailable() {
        return present("com.qq.e.ads.rewardvideo.RewardVideoAD");
    }

    public static boolean isCsjAvailable() {
        return present("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    public static boolean isKsAvailable() {
        return present("com.kwad.sdk.api.KsAdSDK");
    }

    public static boolean isHwAvailable() {
        return present("com.huawei.hms.ads.reward.RewardAd");
    }

    public static boolean isUmengAvailable() {
        return present("com.umeng.message.PushAgent");
    }

    public static void onUmengInitSkipped() {
        LogUtil.info(TAG, "umeng init skipped");
    }

    public static void startPendingTask() {
        // The flag and field are cleared before the task runs, so the task can hand over new work
        // without it being wiped, and a task that throws isn't run again.
        startPending = false;
        Runnable task = pendingTask;
        pendingTask = null;
        if (task != null) task.run();
    }

    public static boolean isChannel(String name) {
        return name.equals(channel);
    }

    /** The O1 pre-init step; no O1 SDK is in this app, so it reports done on the main looper. */
    public static void preInitO1(InitCallback callback) {
        // The callback always runs later, never inside this call, even when called on the main
        // thread.
        LogUtil.MainThread.post(callback::onCallback);
    }

    public static void applyConsent(boolean consent) {
        AD.consent = consent;
    }

    /** A slot the configuration lists with no placement is switched off. */
    public static boolean isSlotAvailable(ADConfig.Ad type, String customId) {
        List<Placement> chain = slots.get(customId);
        // An unlisted slot gives true, so slots are on by default; a slot listed as "m/s=" gives
        // false.
        return chain == null || !chain.isEmpty();
    }

    public static String formatSlot(ADConfig.Ad type, String customId) {
        return type + " " + customId;
    }

    public static boolean canShowVideo(String module, String slot) {
        return isSlotAvailable(ADConfig.Ad.VIDEO, module + "/" + slot);
    }

    public static boolean canRewardVideo(String module, String slot, String[] videoSource) {
        return canShowVideo(module, slot);
    }

    public static void onVideoRewarded(String module, String slot) {
        LogUtil.info(TAG, "video rewarded " + module + "/" + slot);
    }

    public static boolean isErrorCallbackEnabled() {
        return errorCallback;
    }

    /** Videos switched off: the callback hears why. */
    public static boolean checkVideoEnabled(ErrorCallback callback) {
        if (videoEnabled) return true;
        callback.onError(-10001, "广告未开启");
        return false;
    }

    /** An interstitial waits screenInterval after the last one closed: the callback hears why. */
    public static boolean canShow(ErrorCallback callback) {
        // If the last interstitial closed at 10000 ms, the interval is 30000 and it is now 25000,
        // wait is 15000 and -10007 is reported. With both fields at their initial 0, wait is
        // negative and the ad may show.
        long wait = AdUtil.lastScreenClosed + screenInterval - System.currentTimeMillis();
        if (wait <= 0) return true;
        callback.onError(-10007, "插屏间隔未到 " + wait + "ms");
        return false;
    }

    public static int getSecondConfirm() {
        return secondConfirm;
    }

    /** Whether the NNS SDK logs; its app key. */
    public static boolean logEnabled;
    public static String zmdAppKey = "";
    /** The tab layout used until one is stored (TabConfigHelper); none by default. */
    public static String defaultTabsJson = "";
    private static String clientId;

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static String getZmdAppKey() {
        return zmdAppKey;
    }

    public static String getDefaultTabsJson() {
        return defaultTabsJson;
    }

    /** This install's id, made once and kept. */
    public static synchronized String getClientId() {
        // Tries memory, then preferences, then makes a new id; the synchronized lock keeps two
        // threads from making different ids.
        if (clientId == null) {
            SharedPreferences sp = AdHelper.getAppContext().getSharedPreferences("adhelper", Context.MODE_PRIVATE);
            clientId = sp.getString("client_id", null);
            if (clientId == null) {
                // A random UUID without dashes, 32 hex characters. apply writes it in the
                // background, while the field already holds it.
                clientId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("client_id", clientId).apply();
            }
        }
        return clientId;
    }

    public static String getChannelName() {
        return channel;
    }

    public static String getAppId() {
        return AdHelper.getAppContext().getPackageName();
    }

    public static String getAppName() {
        Context context = AdHelper.getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo() {
        try {
            return AdHelper.getAppContext().getPackageManager().getPackageInfo(getAppId(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapped unchecked, so the version getters declare no exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    // The SDKs the device log describes: Umeng (extra), CSJ (primary), Tencent (secondary),
    // Kuaishou (tertiary), Huawei (quaternary), each by name and whether it is initialised.
    private static String sdkState(int bit) {
        // "configured" covers any platform not marked initialised, even one the configuration
        // never named.
        return isPlatformInitialized(bit) ? "initialized" : "configured";
    }

    public static boolean isExtraSdkEnabled() {
        return hasPlatform(32);
    }

    public static String getExtraSdkInfo() {
        return "umeng " + sdkState(32);
    }

    public static boolean isPrimarySdkEnabled() {
        return csjEnabled;
    }

    public static String getPrimarySdkName() {
        return platformName(1);
    }

    public static String getPrimarySdkVersion() {
        // CSJ is platform bit 2 even though its network number is 1; the Tencent getters below use
        // bit 1 and network 2.
        return sdkState(2);
    }

    public static boolean isSecondarySdkEnabled() {
        return txEnabled;
    }

    public static String getSecondarySdkName() {
        return platformName(2);
    }

    public static String getSecondarySdkVersion() {
        return sdkState(1);
    }

    public static boolean isTertiarySdkEnabled() {
        return ksEnabled;
    }

    public static String getTertiarySdkInfo() {
        return platformName(3) + " " + sdkState(64);
    }

    public static boolean isQuaternarySdkEnabled() {
        return hwEnabled;
    }

    public static String getQuaternarySdkInfo() {
        return platformName(4) + " " + sdkState(128);
    }
}
