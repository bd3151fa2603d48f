/*
 * Loads and shows full-screen interstitial ads through four ad SDKs, picked by
 * ADConfig.getPlatform(): 1 csj, 2 tx, 3 ks, 4 hw. showScreen enters loadScreen, which claims the
 * shared AdUtil.screenReady gate and calls the matching request method. That method waits for
 * AdScreenLoader's init callback, checks AD.canShow and AdChainManager.prepare, and then asks the
 * SDK for an ad. Load failures funnel into handleScreenError, which reopens the gate, logs and
 * records the error, and retries with adConfig.getNext() while one exists. Listeners close the
 * gate again when an ad is shown and reopen it when it is closed.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.res.Configuration;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.config.AdErrorReporter;
import com.by.zhangying.adhelper.config.AdEventLogger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import chain.AdChainManager;
import download.DownloadConfirmHelper;
import sdk.AdScreenLoader;
import util.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * Holds no instance fields. Each request's activity, size and config travel as parameters and
 * listener captures, and the only state shared between requests is AdUtil.screenReady.
 */
public class ScreenAdHelper {

    /**
     * ScreenHelperHolder is initialized on the first call, which creates the one instance returned
     * here and on every later call.
     */
    public static ScreenAdHelper getInstance() {
        return ScreenHelperHolder.getInstance();
    }

    /**
     * Static bridge to handleScreenError on a given helper, so the static nested csj listeners,
     * which have no outer instance, can report failures; the anonymous listeners pass
     * ScreenAdHelper.this.
     */
    public static void reportLoadError(ScreenAdHelper helper, Activity activity, int width, int height, ADConfig adConfig, int code, String msg) {
        helper.handleScreenError(activity, width, height, adConfig, code, msg);
    }

    public ScreenAdHelper() {
    }

    /**
     * Adds a debug trace naming the platform before loadScreen tries the config.
     */
    public void showScreen(Activity activity, int width, int height, ADConfig adConfig) {
         if (AdDebugTracer.debugEnabled) AdDebugTracer.getInstance().trace(activity, adConfig, String.format("触[%s]→", adConfig.getPlatformName()));
        loadScreen(activity, width, height, adConfig);
    }

    /**
     * Tries one config of a chain, with only one screen ad in flight at a time. getAndSet(false)
     * reads the gate and closes it in one call, so a caller arriving while another ad is loading
     * or showing falls into the else branch. When a request is started, the method returns with
     * the gate still closed; the request path or its listeners reopen it.
     */
    public final void loadScreen(Activity activity, int width, int height, ADConfig adConfig) {
        if (AdUtil.screenReady.getAndSet(false)) {
            AdUtil.screenReady.set(false);
             if (AdDebugTracer.debugEnabled) AdDebugTracer.getInstance().trace(activity, adConfig, String.format("Show[%s]→", adConfig.getPlatformName()));
            // A platform whose AD.*Enabled flag is false, or any code other than 1 to 4, breaks
            // out to the chain fallback below.
            switch (adConfig.getPlatform()) {
                case 1:
                     if (AD.csjEnabled) {
                        requestCsjScreen(activity, width, height, adConfig);
                        return;
                    }
                    break;
                case 2:
                    if (AD.txEnabled) {
                        requestTxScreen(activity, width, height, adConfig);
                        return;
                    }
                    break;
                case 3:
                    if (AD.ksEnabled) {
                        requestKsScreen(activity, width, height, adConfig);
                        return;
                    }
                    break;
                case 4:
                    if (AD.hwEnabled) {
                        requestHwScreen(activity, width, height, adConfig);
                        return;
                    }
                    break;
            }

            // Example: config A (platform 1, AD.csjEnabled false) with next B (platform 2,
            // AD.txEnabled true). The switch breaks for A, the gate is reopened, and loadScreen(B)
            // claims it again and calls requestTxScreen.
            if (adConfig.hasNext()) {
                 if (AdDebugTracer.debugEnabled) AdDebugTracer.getInstance().trace(activity, adConfig, "重→");
                // As in handleScreenError, the gate is reopened so the next config is not
                // rejected as overlapping.
                AdUtil.screenReady.set(true);
                 loadScreen(activity, width, height, adConfig.getNext());
            } else {
                // End of the chain with nothing started: the gate is reopened so a later
                // showScreen can proceed, and no error is recorded for this case.
                AdUtil.screenReady.set(true);
            }
        } else {
            // Gate already closed, so another ad holds it. The overlap is reported, recorded,
            // logged and passed to AdChainManager with code -9999, like handleScreenError, except
            // that the gate is left closed and getNext() is not tried.
            reportShowError(activity, adConfig, -9999, "重合广告");
            AdRecordManager.getInstance().recordError(adConfig, -9999, "重合广告");
            LogUtil.error("AD_ScreenHelper", adConfig.getPlatformName() + " screen load error:" + (-9999) + ":" + "重合广告", true);
            // As in handleScreenError, errors for platform 2 (tx) also go to AdErrorReporter.
            if (adConfig.getPlatform() == 2) {
                AdErrorReporter.report("ad_tx_error", "AD_ScreenHelper", adConfig.getPlatformName() + " screen load error:" + (-9999) + ":" + "重合广告");
            }
             if (AdDebugTracer.debugEnabled)
                 AdDebugTracer.getInstance().trace(activity, adConfig, "失败" + (-9999) + "→");
            AdChainManager.getInstance().onError(adConfig, -9999, "重合广告");
        }
    }

    //==================================================================================================
    //
    // 视频插屏填充
    //
    //==================================================================================================

    public final void requestHwScreen(Activity activity, int width, int height, ADConfig adConfig) {
        // Loading runs from the callback passed to AdScreenLoader.initHw, so nothing is requested
        // until that callback fires.
        AdScreenLoader.initHw(result -> hwLoadCallback(activity, width, height, adConfig, result));
    }

    private void hwLoadCallback(Activity activity, int width, int height, ADConfig adConfig, boolean result) {
        loadHwScreen(activity, width, height, adConfig);
    }

    /**
     * Error callback given to AdChainManager.prepare. It routes into handleScreenError, so the
     * gate reopens and the next config, if any, is tried.
     */
    private void onHwLoadError(Activity activity, int width, int height, ADConfig adConfig, int code, String msg) {
        handleScreenError(activity, width, height, adConfig, code, msg);
    }

    /**
     * Runs after hw SDK init. Order: recordStart, the AD.canShow refusal check, a debug trace,
     * AdChainManager.prepare, then building the InterstitialAd and attaching its listener before
     * loadAd, so the listener is in place before loading starts.
     */
    public final void loadHwScreen(Activity activity, int width, int height, ADConfig adConfig) {
        AdRecordManager.getInstance().recordStart(adConfig);
        // When AD.canShow refuses, its callback reopens the gate, then logs and records the
        // refusal under the hw event names. Nothing is reported through handleScreenError.
        if (!AD.canShow(new AD.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AdUtil.screenReady.set(true);
                AdEventLogger.logEvent(activity, "hw_lscr_show_error");
                AdEventLogger.logHwError(6, code, msg);
                AdRecordManager.getInstance().recordError(adConfig, code, msg);
                LogUtil.error("AD_ScreenHelper", "hw onNoAD : " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", code, msg), true);
            }
        }) )
            return;
        final String screenAdsId = adConfig.getAdId();
        // A missing sequence appears as -1 in the trace. For example customId "c1", no sequence
        // and position "p" yield "请[c1--1:p:...]".
        Long sequence = adConfig.getSequence();
        if (sequence == null) sequence = -1L;
         if (AdDebugTracer.debugEnabled)
             AdDebugTracer.getInstance().trace(activity, adConfig, String.format("请[%s-%d:%s:%s:%s]→", adConfig.getCustomId(), sequence, adConfig.getPosition(), adConfig.getPlatformName(), screenAdsId));

        // When prepare returns false the load stops here. Errors it passes to its callback take
        // the shared path through handleScreenError.
        if (!AdChainManager.getInstance().prepare(adConfig, (code, msg) -> onHwLoadError(activity, width, height, adConfig, code, msg)) )
            return;

        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdId(screenAdsId);

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setAutoPlayNetwork(1).build();
        interstitialAd.setVideoConfiguration(videoConfiguration);

        // Ties SDK events to the shared state: impression closes the gate, close reopens it, and
        // failure goes through reportLoadError to handleScreenError.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                // 插屏广告触发点击调用的方法。
                AdEventLogger.logEvent(activity, "hw_lscr_click");
                // hw clicks are recorded with exposure time 0 and no extra info, since this path
                // keeps no impression timestamp.
                AdRecordManager.getInstance().recordClick(adConfig, 0, null);
            }

            // Reopening here is what lets the next showScreen claim the gate after an hw ad has
            // been shown.
            @Override
            public void onAdClosed() {
                // 插屏广告关闭调用的方法。
                AdUtil.screenReady.set(true);
            }

            // The SDK supplies only an error code, so the message is empty. The failure takes the
            // shared error path and may fall back to the next config.
            @Override
            public void onAdFailed(int errorCode) {
                // 消息流程debug输出
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, adConfig, "失败" + errorCode + "→");
                }
                // 插屏广告加载失败调用的方法，errorCode为错误码。
                reportLoadError(ScreenAdHelper.this, activity, width, height, adConfig, errorCode, "");
            }

            // The gate is already closed from loadScreen; closing it again on impression keeps it
            // closed while the ad is displayed.
            @Override
            public void onAdImpression() {
                // 插屏广告曝光调用的方法。
                AdUtil.screenReady.set(false);
                AdEventLogger.logEvent(activity, "hw_lscr_show");
                AdRecordManager.getInstance().recordShow(adConfig);
            }

            @Override
            public void onAdLeave() {
            }

            @Override
            public void onAdLoaded() {
                // 插屏广告加载完成调用的方法。
                // 消息流程debug输出
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, adConfig, "成功→");
                }
                // The ad is shown as soon as it loads; nothing is kept for later display.
                AdRecordManager.getInstance().recordLoadSuccess(adConfig, 1);
                // 广告缓存成功后才可以进行广告view的渲染
                interstitialAd.show();
            }
        };
        interstitialAd.setAdListener(adListener);
        AdEventLogger.logEvent(activity, "hw_lscr_req");
        AdRecordManager.getInstance().recordRequest(adConfig, 1);

        //do load
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }

    //==================================================================================================
    //
    // 快手视频插屏填充
    //
    //==================================================================================================

    public final void requestKsScreen(Activity activity, int width, int height, ADConfig adConfig) {
        // Same init-then-load pattern as requestHwScreen, through AdScreenLoader.initKs.
        AdScreenLoader.initKs(result -> ksLoadCallback(activity, width, height, adConfig, result));
    }

    private void ksLoadCallback(Activity activity, int width, int height, ADConfig adConfig, boolean result) {
        loadKsScreen(activity, width, height, adConfig);
    }

    private void onKsLoadError(Activity activity, int width, int height, ADConfig adConfig, int code, String msg) {
        handleScreenError(activity, width, height, adConfig, code, msg);
    }

    /**
     * Same order as loadHwScreen: recordStart, AD.canShow refusal handling (here under ks event
     * names), trace, AdChainManager.prepare, then the SDK load. Display happens inside
     * onInterstitialAdLoad.
     */
    public final void loadKsScreen(Activity activity, int width, int height, ADConfig adConfig) {
        AdRecordManager.getInstance().recordStart(adConfig);
        if (!AD.canShow(new AD.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AdUtil.screenReady.set(true);
                AdEventLogger.logEvent(activity, "ks_lscr_show_error");
                AdEventLogger.logKsError(6, code, msg);
                AdRecordManager.getInstance().recordError(adConfig, code, msg);
                LogUtil.error("AD_ScreenHelper", "kuaishou onNoAD : " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", code, msg), true);
            }
        }) )
            return;
        final String screenAdsId = adConfig.getAdId();
        Long sequence = adConfig.getSequence();
        if (sequence == null) sequence = -1L;
         if (AdDebugTracer.debugEnabled)
             AdDebugTracer.getInstance().trace(activity, adConfig, String.format("请[%s-%d:%s:%s:%s]→", adConfig.getCustomId(), sequence, adConfig.getPosition(), adConfig.getPlatformName(), screenAdsId));

        if (!AdChainManager.getInstance().prepare(adConfig, (code, msg) -> onKsLoadError(activity, width, height, adConfig, code, msg)))
            return;

        // The ks scene is built from getPosId(), whereas the other SDKs are given getAdId().
        KsScene interstitialScene = new KsScene.Builder(adConfig.getPosId())
                .build();
        // Load errors, an empty result and video play errors all reach this onError, and so
        // handleScreenError through reportLoadError.
        KsAdSDK.getLoadManager().loadInterstitialAd(interstitialScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                reportLoadError(ScreenAdHelper.this, activity, width, height, adConfig, code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // A null or empty list counts as a load failure: onError(-10002, ...) sends it
                // down the shared error path, which can fall back to the next config.
                if (list == null || list.isEmpty()) {
                    onError(-10002, "ads isEmpty");
                    return;
                }
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, adConfig, "成功→");
                }
                AdRecordManager.getInstance().recordLoadSuccess(adConfig, 1);
                // Only the first ad is used; any others in the list are ignored.
                KsInterstitialAd ksInterstitialAd = list.get(0);
                KsInterstitialAd.AdInteractionListener ksInteractionListener = new KsInterstitialAd.AdInteractionListener() {

                    // Set in onAdShow; a click arriving before any show is recorded with 0.
                    public long exposureTime = 0L;

                    @Override
                    public void onAdClicked() {
                        AdEventLogger.logEvent(activity, "ks_lscr_click");
                        AdRecordManager.getInstance().recordClick(adConfig, exposureTime, null);
                    }

                    // Impression closes the gate and starts the clock that later click records
                    // carry.
                    @Override
                    public void onAdShow() {
                        AdUtil.screenReady.set(false);
                        exposureTime = System.currentTimeMillis();
                        AdEventLogger.logEvent(activity, "ks_lscr_show");
                        AdRecordManager.getInstance().recordShow(adConfig);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // On this path the gate reopens on page dismiss; onAdClosed leaves it alone.
                    @Override
                    public void onPageDismiss() {
                        AdUtil.screenReady.set(true);
                    }

                    // A playback error is reported as code -60002 through onError and handled like
                    // a load failure: the gate reopens and the next config may be tried.
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        onError(-60002, "video play Error");
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    // The skip is recorded; the gate stays closed until onPageDismiss.
                    @Override
                    public void onSkippedAd() {
                        AdRecordManager.getInstance().recordSkip(adConfig);
                    }
                };
                ksInterstitialAd.setAdInteractionListener(ksInteractionListener);
                ksInterstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
            }
        });
        // These run right after loadInterstitialAd is issued, before its listener has necessarily
        // reported anything.
        AdEventLogger.logEvent(activity, "ks_lscr_req");
        AdRecordManager.getInstance().recordRequest(adConfig, 1);
    }

    //==================================================================================================
    //
    // 穿山甲视频插屏填充
    //
    //==================================================================================================

    public final void requestCsjScreen(Activity activity, int width, int height, ADConfig adConfig) {
        // Same init-then-load pattern, through AdScreenLoader.initCsj.
        AdScreenLoader.initCsj(result -> csjLoadCallback(activity, width, height, adConfig, result));
    }

    private void csjLoadCallback(Activity activity, int width, int height, ADConfig adConfig, boolean result) {
        loadCsjScreen(activity, width, height, adConfig);
    }

    private void onCsjLoadError(Activity activity, int width, int height, ADConfig adConfig, int code, String msg) {
        handleScreenError(activity, width, height, adConfig, code, msg);
    }

    /**
     * 加载看视频插屏广告
     */
    public final void loadCsjScreen(Activity activity, int width, int height, ADConfig adConfig) {
        // Reopens the gate and returns before recordStart when this SDK check fails.
        if (!AD.isPlatformInitialized(2)) {
            AdUtil.screenReady.set(true);
            // This early return passes nothing to AdChainManager or handleScreenError, so no next
            // config is tried.
            LogUtil.warn("AD_ScreenHelper", "lscr SDK未初始化...", true);
            return;
        }
        AdRecordManager.getInstance().recordStart(adConfig);
        // Refusal handling matches loadHwScreen, under csj event names.
        if (!AD.canShow(new AD.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AdUtil.screenReady.set(true);
                AdEventLogger.logEvent(activity, "csj_lscr_show_error");
                AdEventLogger.logCsjError(6, code, msg);
                AdRecordManager.getInstance().recordError(adConfig, code, msg);
                LogUtil.error("AD_ScreenHelper", "csj onNoAD : " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", code, msg), true);
            }
        }) )
            return;
        final String screenAdsId = adConfig.getAdId();
        Long sequence = adConfig.getSequence();
        if (sequence == null) sequence = -1L;
         if (AdDebugTracer.debugEnabled)
             AdDebugTracer.getInstance().trace(activity, adConfig, String.format("请[%s-%d:%s:%s:%s]→", adConfig.getCustomId(), sequence, adConfig.getPosition(), adConfig.getPlatformName(), screenAdsId));

        if (!AdChainManager.getInstance().prepare(adConfig, (code, msg) -> onCsjLoadError(activity, width, height, adConfig, code, msg)))
            return;

        // A new TTAdNative is created for each request, bound to this activity.
        TTAdNative mTtAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Orientation follows the activity: portrait asks for VERTICAL, and any other value, such
        // as landscape or undefined, stays HORIZONTAL.
        int orientation = TTAdConstant.HORIZONTAL;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = TTAdConstant.VERTICAL;
        }
        LogUtil.info("AD_ScreenHelper", "insert csj final 真实广告位id=" + screenAdsId + "; 自定义广告id=" + adConfig.getCustomId());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(screenAdsId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(orientation)
                .build();

        // Request is logged before loadFullScreenVideoAd. Results arrive in
        // FullScreenLoadListener, which is handed this helper and the request context because,
        // being static, it has no outer instance.
        AdEventLogger.logEvent(activity, "csj_lscr_req");
        AdRecordManager.getInstance().recordRequest(adConfig, 1);
        //创建全屏视频广告加载监听器，此监听可用于监听广告物料加载成功和广告展示的各类事件。
        mTtAdNative.loadFullScreenVideoAd(adSlot, new FullScreenLoadListener(this, activity, width, height, adConfig));
    }

    /**
     * Carries one csj request's helper, activity, size and config. It and its nested classes reach
     * this context through these fields, e.g. loadCallback.listener.config.
     */
    public static class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

        private final ScreenAdHelper helper;
        private final ADConfig config;
        private final Activity activity;
        private final int width;
        private final int height;

        public FullScreenLoadListener(ScreenAdHelper helper, Activity activity, int width, int height, ADConfig adConfig) {
            this.helper = helper;
            this.activity = activity;
            this.width = width;
            this.height = height;
            this.config = adConfig;
        }

        /**
         * Load errors and the null and verify failures below all end here, then go through
         * reportLoadError to handleScreenError.
         */
        @Override
        public void onError(int code, String message) {
            reportLoadError(helper, activity, width, height, config, code, message);
        }

        /**
         * Only logs; display waits for the cached callback that delivers the ad.
         */
        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtil.debug("AD_ScreenHelper", "screen onFullScreenVideoAdLoad---------ads");
        }

        /**
         * The no-argument cached callback only logs; the ad is taken from the overload below.
         */
        @Override
        public void onFullScreenVideoCached() {
            LogUtil.debug("AD_ScreenHelper", "screen: onFullScreenVideoCached---------");
        }

        /**
         * Starts display: a null ad becomes error -10004; otherwise AdUtil.verifyAd decides and
         * hands its result to FullScreenLoadCallback.
         */
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            LogUtil.debug("AD_ScreenHelper", "screen: onFullScreenVideoCached---------ttFullScreenVideoAd");
            if (ad == null) {
                onError(-10004, "ad is null");
                return;
            }
            AdUtil.verifyAd(new FullScreenLoadCallback(this), ad);
        }

        /**
         * Receives AdUtil.verifyAd's outcome; a null result is treated as a failed verification.
         */
        public static class FullScreenLoadCallback implements AdUtil.AdLoadCallback<TTFullScreenVideoAd> {

            private final FullScreenLoadListener listener;

            public FullScreenLoadCallback(FullScreenLoadListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    // Verification failure is reported as -10003 through the outer listener's
                    // onError, which takes the shared error path.
                    listener.onError(-10003, "ad is verify fail");
                    return;
                }
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(listener.activity, listener.config, "成功→");
                }
                AdRecordManager.getInstance().recordLoadSuccess(listener.config, 1);
                // The interaction listener is attached before showFullScreenVideoAd so that show,
                // click and close events reach it.
                ad.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, ad));
                // Shown with the GAME_GIFT_BONUS scene and no custom scene string.
                ad.showFullScreenVideoAd(listener.activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            /**
             * Follows one shown csj ad. Show closes the gate and stamps showTime; close reopens
             * the gate and calls AdUtil.onScreenClosed; clicks record showTime with the ad's media
             * extra info.
             */
            public static class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                private final FullScreenLoadCallback loadCallback;
                private final TTFullScreenVideoAd fullScreenAd;
                /**
                 * Zero until onAdShow, so a bar click before show is recorded with 0.
                 */
                private long showTime;

                public FullScreenInteractionListener(FullScreenLoadCallback loadCallback, TTFullScreenVideoAd ad) {
                    this.loadCallback = loadCallback;
                    this.fullScreenAd = ad;
                }

                /**
                 * Reopening the gate on close lets the next showScreen proceed;
                 * AdUtil.onScreenClosed runs after it.
                 */
                @Override
                public void onAdClose() {
                    AdUtil.screenReady.set(true);
                    LogUtil.debug("AD_ScreenHelper", "onAdClose "); //广告关闭回调
                    AdUtil.onScreenClosed();
                }

                @Override
                public void onAdShow() { //广告展示回调
                    AdUtil.screenReady.set(false);
                    LogUtil.debug("AD_ScreenHelper", "onAdShow ");
                    showTime = System.currentTimeMillis();
                    AdEventLogger.logEvent(loadCallback.listener.activity, "csj_lscr_show");
                    AdRecordManager.getInstance().recordShow(loadCallback.listener.config);
                }

                @Override
                public void onAdVideoBarClick() { //广告的下载bar点击回调
                    LogUtil.debug("AD_ScreenHelper", "onAdVideoBarClick ");
                    AdEventLogger.logEvent(loadCallback.listener.activity, "csj_lscr_click");
                    AdRecordManager.getInstance().recordClick(loadCallback.listener.config, showTime, fullScreenAd.getMediaExtraInfo());
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.debug("AD_ScreenHelper", "onVideoComplete ");  //视频播放完成
                }

                /**
                 * The skip is recorded; the gate stays closed until onAdClose.
                 */
                @Override
                public void onSkippedVideo() {
                    LogUtil.debug("AD_ScreenHelper", "onSkippedVideo ");
                    AdRecordManager.getInstance().recordSkip(loadCallback.listener.config);
                }
            }
        }
    }

    //==================================================================================================
    //
    // 腾讯视频插屏填充
    //
    //==================================================================================================

    public final void requestTxScreen(Activity activity, int width, int height, ADConfig adConfig) {
        // Same init-then-load pattern, through AdScreenLoader.initTx.
        AdScreenLoader.initTx(result -> txLoadCallback(activity, width, height, adConfig, result));
    }

    private void txLoadCallback(Activity activity, int width, int height, ADConfig adConfig, boolean result) {
        loadTxScreen(activity, width, height, adConfig);
    }

    private void onTxLoadError(Activity activity, int width, int height, ADConfig adConfig, int code, String msg) {
        handleScreenError(activity, width, height, adConfig, code, msg);
    }

    /**
     * Same order as loadHwScreen up to AdChainManager.prepare, under tx event names. It then
     * builds the UnifiedInterstitialAD, applies configureTxAd and the optional download confirm
     * listener, and calls loadAD. Display waits for onRenderSuccess.
     */
    public final void loadTxScreen(Activity activity, int width, int height, ADConfig adConfig) {
        AdRecordManager.getInstance().recordStart(adConfig);
        if (!AD.canShow(new AD.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AdUtil.screenReady.set(true);
                AdEventLogger.logEvent(activity, "tx_lscr_show_error");
                AdEventLogger.logTxError(6, code, msg);
                AdRecordManager.getInstance().recordError(adConfig, code, msg);
                LogUtil.error("AD_ScreenHelper", "tencent onNoAD : " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", code, msg), true);
            }
        }))
            return;
        final String screenAdsId = adConfig.getAdId();
        Long sequence = adConfig.getSequence();
        if (sequence == null) sequence = -1L;
         if (AdDebugTracer.debugEnabled)
             AdDebugTracer.getInstance().trace(activity, adConfig, String.format("请[%s-%d:%s:%s:%s]→", adConfig.getCustomId(), sequence, adConfig.getPosition(), adConfig.getPlatformName(), screenAdsId));

        if (!AdChainManager.getInstance().prepare(adConfig, (code, msg) -> onTxLoadError(activity, width, height, adConfig, code, msg)))
            return;

        LogUtil.info("AD_ScreenHelper", "insert tx final 真实广告位id=" + adConfig.getAdId() + "; 自定义广告id=" + adConfig.getCustomId());
        // A one-element array lets the anonymous listener reach the ad object. The listener is a
        // constructor argument, so the ad can only be stored after the listener exists, and
        // callbacks check ads[0] for null.
        UnifiedInterstitialAD[] ads = new UnifiedInterstitialAD[1];

        ads[0] = new UnifiedInterstitialAD(activity, adConfig.getAdId(),
                new UnifiedInterstitialADListener() {

                    // Set in onADExposure and carried by click records; it stays 0 if a click
                    // comes before exposure.
                    public long exposureTime = 0L;

                    @Override
                    public void onADExposure() {
                        AdUtil.screenReady.set(false);
                        exposureTime = System.currentTimeMillis();
                        AdEventLogger.logEvent(activity, "tx_lscr_show");
                        LogUtil.debug("AD_ScreenHelper", "tencent onADExposure");
                        AdRecordManager.getInstance().recordShow(adConfig);
                    }

                    // Signals a received ad. ads[0] can only be null here if the SDK calls back
                    // before the constructor has returned, and that case is handled as a render
                    // failure.
                    @Override
                    public void onADReceive() {
                        if (ads[0] == null) {
                            onRenderFail();
                            return;
                        }
                        LogUtil.debug("AD_ScreenHelper", "tencent onADReceive");
                        // 消息流程debug输出
                        if (AdDebugTracer.debugEnabled) {
                            AdDebugTracer.getInstance().trace(activity, adConfig, "成功→");
                        }
                        AdRecordManager.getInstance().recordLoadSuccess(adConfig, 1);
                        // Only native video ads get a media listener, and its methods only log.
                        if (ads[0].getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            ads[0].setMediaListener(new UnifiedInterstitialMediaListener() {
                                @Override
                                public void onVideoInit() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoInit");
                                }

                                @Override
                                public void onVideoLoading() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoLoading");
                                }

                                @Override
                                public void onVideoReady(long videoDuration) {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoReady :videoDuration = " + videoDuration);
                                }

                                @Override
                                public void onVideoStart() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoStart");
                                }

                                @Override
                                public void onVideoPause() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoPause");
                                }

                                @Override
                                public void onVideoComplete() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoComplete");
                                }

                                @Override
                                public void onVideoError(AdError error) {
                                    LogUtil.error("AD_ScreenHelper", "tencent onVideoError :  code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg(), true);
                                }

                                @Override
                                public void onVideoPageOpen() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoPageOpen");
                                }

                                @Override
                                public void onVideoPageClose() {
                                    LogUtil.debug("AD_ScreenHelper", "tencent onVideoPageClose");
                                }
                            });
                        }
                    }

                    // Only logs the ad's eCPM and eCPM level.
                    @Override
                    public void onADOpened() {
                        LogUtil.debug("AD_ScreenHelper",
                                "tencent onADOpened : eCPM = " + ads[0].getECPM() + " , eCPMLevel = "
                                        + ads[0].getECPMLevel());

                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtil.debug("AD_ScreenHelper", "tencent onADLeftApplication");
                    }


                    // Close reopens the gate, notifies AdUtil.onScreenClosed, then closes and
                    // destroys the ad.
                    @Override
                    public void onADClosed() {
                        AdUtil.screenReady.set(true);
                        LogUtil.debug("AD_ScreenHelper", "tencent onADClosed");
                        AdUtil.onScreenClosed();
                        if (ads[0] != null) {
                            ads[0].close();
                            ads[0].destroy();
                        }
                    }

                    // Click records the exposure time from onADExposure and the ad's extra info.
                    @Override
                    public void onADClicked() {
                        AdEventLogger.logEvent(activity, "tx_lscr_click");
                        LogUtil.debug("AD_ScreenHelper", "tencent onADClicked");
                        AdRecordManager.getInstance().recordClick(adConfig, exposureTime, ads[0].getExtraInfo());
                    }

                    // Showing waits for a successful render, not just for onADReceive.
                    @Override
                    public void onRenderSuccess() {
                        LogUtil.debug("AD_ScreenHelper", "tencent onRenderSuccess");
                        if (ads[0] != null) {
                            ads[0].show();
                        }
                    }

                    // Render failure reopens the gate and records a render failure. It does not
                    // pass through handleScreenError, so no show-error event is logged and no next
                    // config is tried.
                    @Override
                    public void onRenderFail() {
                        AdUtil.screenReady.set(true);
                        AdRecordManager.getInstance().recordRenderFail(adConfig, 0, "no message");
                        LogUtil.error("AD_ScreenHelper", "tencent onRenderFail", true);
                    }

                    // No fill goes down the shared error path with the SDK's code and message; for
                    // tx that also sends a report to AdErrorReporter.
                    @Override
                    public void onNoAD(AdError error) {
                        reportLoadError(ScreenAdHelper.this, activity, width, height, adConfig, error.getErrorCode(), error.getErrorMsg());
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil.debug("AD_ScreenHelper", "tencent onVideoCached");
                    }
                });
        // 无论是何种形式的视频插屏，必须最少要设置以下两项素材要求
        configureTxAd(ads[0]);

        // The download confirm listener is attached only when AD.getSecondConfirm() returns 1.
        if (ads[0] != null && AD.getSecondConfirm() == 1) {
            LogUtil.warn("AD_ScreenHelper", "showTencentScreen second open", true);
            ads[0].setDownloadConfirmListener(DownloadConfirmHelper.confirmListener);
        } else {
            LogUtil.warn("AD_ScreenHelper", "showTencentScreen second close", true);
        }

        AdEventLogger.logEvent(activity, "tx_lscr_req");
        AdRecordManager.getInstance().recordRequest(adConfig, 1);

        // Loading starts only after the listener, video options and confirm listener are in place;
        // results arrive in the listener above.
        ads[0].loadAD();
    }

    /**
     * Shared failure path for all four SDKs. The gate is reopened first; without that, the
     * loadScreen call at the end would treat the retry as overlapping. Then come the show-error
     * event, record, log, the tx report, trace and AdChainManager notification, followed by
     * getNext() if present. Example: chain A then B, A's SDK reports no fill: the gate goes true,
     * A's error is recorded, and loadScreen(B) claims the gate.
     */
    public final void handleScreenError(Activity activity, int width, int height, ADConfig adConfig, int code, String msg) {
        AdUtil.screenReady.set(true);
        reportShowError(activity, adConfig, code, msg);
        AdRecordManager.getInstance().recordError(adConfig, code, msg);
        LogUtil.error("AD_ScreenHelper", adConfig.getPlatformName() + " screen load error:" + code + ":" + msg, true);
        // Platform 2 (tx) errors are also sent to AdErrorReporter.
        if (adConfig.getPlatform() == 2) {
            AdErrorReporter.report("ad_tx_error", "AD_ScreenHelper", adConfig.getPlatformName() + " screen load error:" + code + ":" + msg);
        }
        // 消息流程debug输出
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, adConfig, "失败" + code + "→");
        }
        AdChainManager.getInstance().onError(adConfig, code, msg);

        if (adConfig.hasNext()) {
             if (AdDebugTracer.debugEnabled) AdDebugTracer.getInstance().trace(activity, adConfig, "重→");
             loadScreen(activity, width, height, adConfig.getNext());
        }
    }

    /**
     * Applied to every tx ad before loading: video is muted both in the interstitial and on the
     * detail page, and video length is limited to 5 to 15 seconds.
     */
    public final void configureTxAd(UnifiedInterstitialAD ad) {
        ad.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true)/*控制视频在插屏和详情页开始播放时是否静音*/.setDetailPageMuted(true)/*控制视频在详情页开始播放时是否静音*/.build());

        // 设置视频最小时长（单位为s）
        ad.setMinVideoDuration(5);

        // 设置视频最大时长（单位为s）
        ad.setMaxVideoDuration(15);
    }

    //==================================================================================================
    //
    // 统一错误上报
    //
    //==================================================================================================
    public static void reportShowError(Activity activity, ADConfig adConfig, int code, String msg) {
        // Logs the platform's show-error event and error for platform codes 1 to 4; any other code
        // logs nothing.
        switch (adConfig.getPlatform()) {
            case 1:
                AdEventLogger.logEvent(activity, "csj_lscr_show_error");
                AdEventLogger.logCsjError(6, code, msg);
                break;
            case 2:
                AdEventLogger.logEvent(activity, "tx_lscr_show_error");
                AdEventLogger.logTxError(6, code, msg);
                break;
            case 3:
                AdEventLogger.logEvent(activity, "ks_lscr_show_error");
                AdEventLogger.logKsError(6, code, msg);
                break;
            case 4:
                AdEventLogger.logEvent(activity, "hw_lscr_show_error");
                AdEventLogger.logHwError(6, code, msg);
                break;
        }
    }

    /**
     * The instance is created when this class is first initialized, which happens on its first
     * use, normally through getInstance.
     */
    public static class ScreenHelperHolder {
        public static final ScreenAdHelper instance = new ScreenAdHelper();

        public static ScreenAdHelper getInstance() {
            return instance;
        }
    }
}
