/*
 * Requests and shows a reward video for a chain of ad configs across four ad SDKs, picked by
 * platform code 1 (csj), 2 (tx), 3 (ks) or 4 (hw). showRewardVideo checks the slot and the video
 * switch, then showAdWithRetry starts the first enabled platform. Each runXxAfterCheck sets up its
 * SDK through AdScreenLoader, and the loadXxAd methods reset rewarded, ask AdChainManager.prepare,
 * then request and show the ad. SDK callbacks set rewarded, toggle AdUtil.videoReady and end in
 * reportClose or handleVideoError, which falls through to config.getNext() or reports the final
 * result. The single instance holds rewarded, downloadActive and tencentAd for the request in
 * progress.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.by.zhangying.adhelper.ADConfig;
import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.config.AdErrorReporter;
import com.by.zhangying.adhelper.config.AdEventLogger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import chain.AdChainManager;
import download.DownloadConfirmHelper;
import sdk.AdScreenLoader;
import sdk.AdSdkManager;

import java.util.List;
import java.util.Map;

import util.LogUtil;

/**
 * 该类用于激励视频的请求，广告配置需要外部传入<br/>
 * 包含对广告状态的检测
 */
public class RewardVideoHelper {
    /**
     * Prefix for every log line here; other classes read it through getTag.
     */
    private String logTag = "AD_RewardVideoHelper";
    private String disabledMessage = "广告未开启";
    /**
     * Message carried by onError2 and onFailure when an ad closes before any reward.
     */
    private String closeMessage = "close";
    /**
     * Per-request reward flag. It is cleared in each loadXxAd before prepare and set true by the
     * first reward or completion event. reportClose, handleVideoError and CsjInteractionListener
     * read it to pick success or failure.
     */
    private boolean rewarded;
    //腾讯广告对象
    private RewardVideoAD tencentAd;
    /**
     * Read only at the end of handleVideoError. While it is true, an exhausted chain reports
     * success even with no reward.
     */
    private static boolean enabled = true;

    /**
     * Kept for callers of the deprecated API; showRewardVideo itself passes null for it.
     */
    @Deprecated
    public interface ResultCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * onFinish stands for a reward and also, when AD.isErrorCallbackEnabled() is false, for a
     * failure. onError2 is used only when that switch is on.
     */
    public interface RewardCallback {
        void onFinish();

        void onError2(int what, Throwable tr);
    }

    public interface CheckedCallback extends RewardCallback {
        void onCheck(boolean available, boolean queue, Runnable r);
    }

    @Deprecated
    public interface SimpleCallback {
        void onDone();
    }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first loaded, on the first
     * getInstance call. JVM class initialisation makes that happen once only.
     */
    private static class InstanceHolder {
        private static final RewardVideoHelper INSTANCE = new RewardVideoHelper();

        public static RewardVideoHelper get() {
            return INSTANCE;
        }
    }

    /**
     * Returns the one shared helper, so every request made through it shares the per-request
     * fields.
     */
    public static RewardVideoHelper getInstance() {
        return InstanceHolder.get();
    }

    // 防止外部实例化
    private RewardVideoHelper() {

    }

    /**
     * Set by CsjDownloadListener on active download and cleared on idle; this class only exposes
     * it through the static accessors.
     */
    private boolean downloadActive;

    /**
     * These static accessors let the csj listener classes reach the private state of a given
     * helper instance.
     */
    public static void handleError(RewardVideoHelper helper, Activity activity, RewardCallback rewardCallback,
                                   ResultCallback resultCallback, ADConfig config, int what, String message) {
        helper.handleVideoError(activity, rewardCallback, resultCallback, config, what, message);
    }

    public static String getTag(RewardVideoHelper helper) {
        return helper.logTag;
    }

    public static boolean isRewarded(RewardVideoHelper helper) {
        return helper.rewarded;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setRewarded(RewardVideoHelper helper, boolean rewarded) {
        helper.rewarded = rewarded;
        return rewarded;
    }

    public static String getCloseMessage(RewardVideoHelper helper) {
        return helper.closeMessage;
    }

    public static boolean isDownloadActive(RewardVideoHelper helper) {
        return helper.downloadActive;
    }

    public static boolean setDownloadActive(RewardVideoHelper helper, boolean downloadActive) {
        helper.downloadActive = downloadActive;
        return downloadActive;
    }

    /**
     * Public entry. An unavailable slot finishes at once with no record. Otherwise the show is
     * recorded, a disabled video switch finishes after logging, and the chain starts with no
     * ResultCallback.
     */
    public void showRewardVideo(final Activity activity, final RewardCallback rewardCallback, final ADConfig config) {
        if (!AD.isSlotAvailable(config.getSlotType(), config.getCustomId())) {
            if (rewardCallback != null) {
                rewardCallback.onFinish();
            }
            return;
        }
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, config, "触→");
        }
        AdRecordManager.getInstance().recordShow(config);
        // Only the return value decides here. A false return ends the method, and any error
        // reporting is left to the callback below.
        if (!AD.checkVideoEnabled(new AD.ErrorCallback() {
            @Override
            public void onError(int what, String message) {
                AdEventLogger.logEvent(activity, "csj_video_show_error");
                AdEventLogger.logCsjError(4, what, message);
                AdRecordManager.getInstance().recordError(config, what, message);
                LogUtil.error(logTag, message, true);
                if (rewardCallback != null) {
                    rewardCallback.onFinish();
                }
            }
        })) {
            return;
        }
        // showNext runs only if no platform in the chain starts, and it just calls onFinish.
        showAdWithRetry(activity, rewardCallback, null, config, () -> {
            if (rewardCallback != null) {
                rewardCallback.onFinish();
            }
        });
    }

    /**
     * Tries config, then walks getNext() while hasNext() holds. A disabled platform or
     * an unknown platform code moves on to the retry config. showNext runs only when the chain
     * ends with no platform started. For example, config A (platform 2, tx off, retry B) followed
     * by B (platform 9, no retry) runs showNext. Recursion depth equals the number of configs
     * walked.
     */
    private void showAdWithRetry(final Activity activity, final RewardCallback rewardCallback,
                                 final ResultCallback resultCallback, final ADConfig config, final Runnable showNext) {
        // Cleared for every config tried. The close, error and end-of-chain paths set it back to
        // true.
        AdUtil.videoReady.set(false);
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, config, String.format("Show[%s]→", config.getPlatformName()));
        }
        // An unavailable config goes through handleVideoError with -10000. That call itself moves
        // to the next config or reports the result, so this method must return here.
        if (!config.isAvailable()) {
            String message = String.format("广告位[%s %s]，广告ID[%s]不可用，跳过请求。",
                    AD.formatSlot(config.getSlotType(), config.getCustomId()),
                    config.getPosition(), config.getAdId());
            handleVideoError(activity, rewardCallback, resultCallback, config, -10000, message);
            return;
        }
        // Each enabled case starts its SDK and returns. A disabled platform or any other code
        // breaks out to the retry below; for example, platform 3 with AD.ksEnabled false reaches
        // config.hasNext().
        switch (config.getPlatform()) {
            case 2: {//腾讯
                if (AD.txEnabled) {
                    runTxAfterCheck(activity, rewardCallback, resultCallback, config);
                    return;
                }
                break;
            }
            case 1://穿山甲
                if (AD.csjEnabled) {
                    runCsjAfterCheck(activity, rewardCallback, resultCallback, config);
                    return;
                }
                break;
            case 3: {//快手
                if (AD.ksEnabled) {
                    runKsAfterCheck(activity, rewardCallback, resultCallback, config);
                    return;
                }
                break;
            }
            case 4: {//华为
                if (AD.hwEnabled) {
                    runHwAfterCheck(activity, rewardCallback, resultCallback, config);
                    return;
                }
                break;
            }
        }
        if (config.hasNext()) {
            if (AdDebugTracer.debugEnabled) {
                AdDebugTracer.getInstance().trace(activity, config, "重→");
            }
            // showNext is passed along unchanged, so the first caller's end-of-chain action runs
            // however deep the walk goes.
            showAdWithRetry(activity, rewardCallback, resultCallback, config.getNext(), showNext);
        } else {
            // Reached only when the last config in the chain started nothing, so ready is restored
            // before the caller's fallback runs.
            AdUtil.videoReady.set(true);
            showNext.run();
        }
    }

    // 先经过检查，再加载穿山甲广告
    private void runCsjAfterCheck(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config) {
        // loadCsjAd runs only when AdScreenLoader calls back with its init result.
        AdScreenLoader.initCsj(csjLoaded -> onCsjAdReady(activity, rewardCallback, resultCallback, config, csjLoaded));
    }

    /**
     * One bridge per platform, from SDK setup to the matching loadXxAd.
     */
    private void onCsjAdReady(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, boolean csjLoaded) {
        loadCsjAd(activity, rewardCallback, resultCallback, config);
    }

    private void loadCsjAd(final Activity activity, final RewardCallback rewardCallback,
                           final ResultCallback resultCallback, final ADConfig config) {
        // When AD.isPlatformAllowed(2) is false, both callbacks report success and no request or
        // record is made.
        if (!AD.isPlatformAllowed(2)) {
            if (rewardCallback != null) {
                rewardCallback.onFinish();
            }
            if (resultCallback != null) {
                resultCallback.onSuccess();
            }
            return;
        }
        // adId is the ID sent to the network; customId is only logged and traced next to it.
        final String adId = config.getAdId();
        final Long groupId = config.getSequence();
        if (AdDebugTracer.debugEnabled) {
            // A null groupId prints -1: customId c1, position p, name n and adId a give
            // 请[c1--1:p:n:a]→. The ternary unboxes groupId only when it is non-null.
            AdDebugTracer.getInstance().trace(activity, config, String.format("请[%s-%d:%s:%s:%s]→", config.getCustomId(), (groupId == null ? -1 : groupId), config.getPosition(), config.getPlatformName(), adId));
        }
        // Reset before prepare, so a request that the chain manager stops still clears the
        // previous ad's reward flag.
        rewarded = false;
        LogUtil.debug(logTag, "reward csj final 真实广告位id=" + adId + "; 自定义广告id=" + config.getCustomId());
        // A chain error from this lambda goes into handleVideoError, and so into the retry path.
        // When prepare returns false, nothing is requested.
        if (!AdChainManager.getInstance().prepare(config, (what, message) -> onCsjError(activity, rewardCallback, resultCallback, config, what, message))) {
            return;
        }
        //加载激励广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        AdEventLogger.logEvent(activity, "csj_video_req");
        // The request is recorded before the load call, so a load that fails still has a matching
        // request record.
        AdRecordManager.getInstance().recordRequest(config, 1);
        // A fresh TTAdNative is created for each request from this activity.
        TTAdNative adNativeLoader = AdSdkManager.getInstance().createAdNative(activity);
        // CsjLoadListener carries this request's context to the verify, show and close callbacks
        // in the other csj classes.
        adNativeLoader.loadRewardVideoAd(adSlot, new CsjLoadListener(this, activity, rewardCallback, resultCallback, config));
    }

    private void runHwAfterCheck(final Activity activity, final RewardCallback rewardCallback,
                                 final ResultCallback resultCallback, final ADConfig config) {
        AdScreenLoader.initHw(hwLoaded -> onHwAdReady(activity, rewardCallback, resultCallback, config, hwLoaded));
    }

    private void onHwAdReady(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, boolean hwLoaded) {
        loadHwAd(activity, rewardCallback, resultCallback, config);
    }

    private void loadHwAd(final Activity activity, final RewardCallback rewardCallback, final ResultCallback resultCallback, final ADConfig config) {
        final String adId = config.getAdId();
        final Long groupId = config.getSequence();
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, config, String.format("请[%s-%d:%s:%s:%s]→", config.getCustomId(), (groupId == null ? -1 : groupId), config.getPosition(), config.getPlatformName(), adId));
        }
        // Reset before prepare for the same reason as in loadCsjAd.
        rewarded = false;
        LogUtil.debug(logTag, "reward hw final 真实广告位id=" + config.getAdId() + "; 自定义广告id=" + config.getCustomId());
        // When prepare returns false, no RewardAd is created and nothing is requested.
        if (!AdChainManager.getInstance().prepare(config, (what, message) -> onHwError(activity, rewardCallback, resultCallback, config, what, message))) {
            return;
        }
        final RewardAd rewardAd = new RewardAd(activity, adId);
        AdEventLogger.logEvent(activity, "hw_video_req");
        AdRecordManager.getInstance().recordRequest(config, 1);
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setAutoPlayNetwork(1).build();
        rewardAd.setVideoConfiguration(videoConfiguration);
        // A default AdParam is sent; the slot comes from the adId given to RewardAd.
        rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                //激励广告加载失败。
                AdUtil.videoReady.set(true);
                // The SDK error code becomes what, and the message text carries the same code.
                handleVideoError(activity, rewardCallback, resultCallback, config, errorCode, "激励广告加载失败，失败码：" + errorCode);
            }

            @Override
            public void onRewardedLoaded() {
                //激励广告加载成功。
                AdRecordManager.getInstance().recordLoadSuccess(config, 1);
                LogUtil.info(logTag, "reward hw load onAdLoaded");
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, config, "成功→");
                }
                // The ad is shown only if the SDK reports it loaded. Otherwise the load is treated
                // as failed, with code -44.
                if (rewardAd.isLoaded()) {
                    // The status listener handles the rest of the hw lifecycle. Opening records
                    // the exposure, a reward sets the flag, and close or show failure ends the
                    // request.
                    rewardAd.show(activity, new RewardAdStatusListener() {
                        @Override
                        public void onRewarded(Reward reward) {
                            // Only the first reward per request counts, which keeps recordReward
                            // to one call.
                            if (!rewarded) {
                                rewarded = true;
                                //激励广告奖励发放成功。
                                AdEventLogger.logEvent(activity, "hw_video_end");
                                LogUtil.info(logTag, "onRewarded");
                                AdRecordManager.getInstance().recordReward(config);
                            }
                        }

                        @Override
                        public void onRewardAdClosed() {
                            // Ready is restored before reportClose, so any callback it runs sees
                            // the flag true.
                            AdUtil.videoReady.set(true);
                            //激励广告被关闭。
                            reportClose(rewardCallback, resultCallback, config);
                        }

                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            AdUtil.videoReady.set(true);
                            handleVideoError(activity, rewardCallback, resultCallback, config, errorCode, "激励广告，播放失败，失败码：" + errorCode);
                        }

                        @Override
                        public void onRewardAdOpened() {
                            //激励广告被打开。
                            AdEventLogger.logEvent(activity, "hw_video_show");
                            // The exposure is recorded when the ad opens, not when it loads.
                            AdRecordManager.getInstance().recordExpose(config);
                        }
                    });
                } else {
                    LogUtil.error(logTag, "onAdLoaded and request failed", true);
                    handleVideoError(activity, rewardCallback, resultCallback, config, -44, "onAdLoaded and request failed");
                }
            }
        });
    }

    private void runTxAfterCheck(final Activity activity, final RewardCallback rewardCallback,
                                 final ResultCallback resultCallback, final ADConfig config) {
        AdScreenLoader.initTx(txLoaded -> onTxAdReady(activity, rewardCallback, resultCallback, config, txLoaded));
    }

    private void onTxAdReady(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, boolean txLoaded) {
        loadTxAd(activity, rewardCallback, resultCallback, config);
    }

    private void loadTxAd(final Activity activity, final RewardCallback rewardCallback,
                          final ResultCallback resultCallback, final ADConfig config) {
        final String adId = config.getAdId();
        final Long groupId = config.getSequence();
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, config, String.format("请[%s-%d:%s:%s:%s]→", config.getCustomId(), (groupId == null ? -1 : groupId), config.getPosition(), config.getPlatformName(), adId));
        }
        rewarded = false;
        LogUtil.debug(logTag, "reward tx final 真实广告位id=" + config.getAdId() + "; 自定义广告id=" + config.getCustomId());
        // When prepare returns false, nothing is requested and tencentAd keeps the previous ad.
        if (!AdChainManager.getInstance().prepare(config, (what, message) -> onTxError(activity, rewardCallback, resultCallback, config, what, message))) {
            return;
        }
        // tencentAd is assigned before loadAD, so the listener methods that read it, such as
        // onVideoCached and onADClick, see this ad.
        tencentAd = new RewardVideoAD(activity, config.getAdId(), new RewardVideoADListener() {
            private long clickTime;

            @Override
            public void onADLoad() {
                // Load success is recorded here, but the ad is shown later, from onVideoCached.
                AdRecordManager.getInstance().recordLoadSuccess(config, 1);
                LogUtil.info(logTag, "onAdLoaded-- 广告拉取成功");
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, config, "成功→");
                }
                // When AD.getSecondConfirm() equals 1, DownloadConfirmHelper's listener is
                // installed on the ad before it is shown. Any other value leaves it unset.
                if (tencentAd != null && AD.getSecondConfirm() == 1) {
                    LogUtil.log(logTag, "tencentVideo  second open", true);
                    tencentAd.setDownloadConfirmListener(DownloadConfirmHelper.confirmListener);
                } else {
                    LogUtil.log(logTag, "tencentVideo  second close", true);
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.info(logTag, "onVideoCached");
                // The ad is shown only after its video is cached. An invalid ad goes to the error
                // path as -10006.
                if (tencentAd.isValid()) {
                    tencentAd.showAD(activity);
                } else {
                    reportError(-10006, "ad is not valid.");
                }
            }

            @Override
            public void onADShow() {
                //广告显示回调
                LogUtil.info(logTag, "onADShow");
            }

            @Override
            public void onADExpose() {
                // The ready flag is cleared on exposure, not on onADShow.
                AdUtil.videoReady.set(false);
                //广告曝光回调
                AdEventLogger.logEvent(activity, "tx_video_show");
                LogUtil.info(logTag, "onADExpose");
                AdRecordManager.getInstance().recordExpose(config);
            }

            // Routes both local and SDK errors of this ad into handleVideoError with this
            // request's context.
            public void reportError(int errorCode, String errorMsg) {
                handleVideoError(activity, rewardCallback, resultCallback, config, errorCode, errorMsg);
            }

            @Override
            public void onADClick() {
                //广告点击回调
                AdEventLogger.logEvent(activity, "tx_video_click");
                AdRecordManager.getInstance().recordClick(config, clickTime, tencentAd.getExtraInfo());
            }

            @Override
            public void onVideoComplete() {
                //视频播放完成回调
                if (!rewarded) {
                    rewarded = true;
                    AdEventLogger.logEvent(activity, "tx_video_end");
                    LogUtil.info(logTag, "onVideoComplete");
                    AdRecordManager.getInstance().recordReward(config);
                }
            }

            @Override
            public void onADClose() {
                AdUtil.videoReady.set(true);
                //广告关闭
                LogUtil.info(logTag, "onClose: ");
                reportClose(rewardCallback, resultCallback, config);
            }

            // SDK errors pass through reportError with the SDK's own code and text.
            @Override
            public void onError(AdError adError) {
                //广告错误
                reportError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // onVideoComplete and onReward share the guard, so whichever fires first records
                // the reward and the other is ignored.
                if (!rewarded) {
                    rewarded = true;
                    AdEventLogger.logEvent(activity, "tx_video_end");
                    // The SDK's transId from the reward map is only logged.
                    Object transId = map.get("transId");
                    LogUtil.info(logTag, "onReward " + transId);
                    AdRecordManager.getInstance().recordReward(config);
                }
            }
        });
        // The request event is logged before loadAD, and the request is recorded after it.
        AdEventLogger.logEvent(activity, "tx_video_req");
        tencentAd.loadAD();
        AdRecordManager.getInstance().recordRequest(config, 1);
    }

    private void loadKsAd(final Activity activity, final RewardCallback rewardCallback,
                          final ResultCallback resultCallback, final ADConfig config) {
        final String adId = config.getAdId();
        final Long groupId = config.getSequence();
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, config, String.format("请[%s-%d:%s:%s:%s]→", config.getCustomId(), (groupId == null ? -1 : groupId), config.getPosition(), config.getPlatformName(), adId));
        }
        rewarded = false;
        LogUtil.debug(logTag, "reward ks final 真实广告位id=" + config.getAdId() + "; 自定义广告id=" + config.getCustomId());
        // Returning here leaves the request to the chain manager; this method makes no SDK call
        // and runs no callbacks.
        if (!AdChainManager.getInstance().prepare(config, (what, message) -> onKsError(activity, rewardCallback, resultCallback, config, what, message))) {
            return;
        }
        //横竖屏：请求方向为竖屏(1)时竖屏，否则横屏
        int orientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 1 : 2;
        // ks scenes are keyed by config.getPosId(), not by the ad ID the other platforms use.
        KsScene scene = new KsScene.Builder(config.getPosId())
                .screenOrientation(orientation)
                .build();
        // Captured at request time and sent as the click record's time, since this path keeps no
        // show time.
        final long startTime = System.currentTimeMillis();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            // showAd is reached from both onRewardVideoResult and onRewardVideoAdLoad. The flag
            // lets only the first call show an ad.
            private boolean adShowed;

            private void showAd(KsRewardVideoAd ad) {
                if (adShowed) return;
                adShowed = true;
                // The interaction listener is set before showRewardVideoAd, so it catches the
                // first show event.
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //激励视频广告页面展示
                        AdUtil.videoReady.set(false);
                        AdEventLogger.logEvent(activity, "ks_video_show");
                        LogUtil.info(logTag, "onAdShow");
                        AdRecordManager.getInstance().recordExpose(config);
                    }

                    @Override
                    public void onAdClicked() {
                        //激励视频广告被点击
                        AdEventLogger.logEvent(activity, "ks_video_click");
                        LogUtil.info(logTag, "onAdClicked");
                        AdRecordManager.getInstance().recordClick(config, startTime, "");
                    }

                    @Override
                    public void onPageDismiss() {
                        //激励视频广告页面关闭
                        AdUtil.videoReady.set(true);
                        LogUtil.info(logTag, "onPageDismiss");
                        // Page dismissal is the ks close event, and it goes through reportClose.
                        reportClose(rewardCallback, resultCallback, config);
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        //激励视频广告播放出错
                        handleVideoError(activity, rewardCallback, resultCallback, config, code, "激励视频广告播放出错：" + code);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // Play end and reward verify share the guard, so only one of them records
                        // the reward.
                        if (!rewarded) {
                            rewarded = true;
                            //激励视频广告播放结束
                            AdEventLogger.logEvent(activity, "ks_video_end");
                            LogUtil.info(logTag, "onVideoPlayEnd");
                            AdRecordManager.getInstance().recordReward(config);
                        }
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                        //激励视频广告跳过
                        LogUtil.info(logTag, "onVideoSkipToEnd");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        //激励视频广告播放开始
                        LogUtil.info(logTag, "onVideoPlayStart");
                    }

                    @Override
                    public void onRewardVerify() {
                        //激励视频广告激励发放
                        if (!rewarded) {
                            rewarded = true;
                            AdEventLogger.logEvent(activity, "ks_video_end");
                            LogUtil.info(logTag, "onRewardVerify");
                            AdRecordManager.getInstance().recordReward(config);
                        }
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStep) {
                        LogUtil.info(logTag, "onRewardStepVerify");
                    }
                });
                // showLandscape(false) is fixed here, whatever orientation was sent with the
                // scene.
                ad.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build());
            }

            // SDK load errors go straight to handleVideoError with the SDK's code and message.
            @Override
            public void onError(int code, String msg) {
                //广告数据请求失败回调
                handleVideoError(activity, rewardCallback, resultCallback, config, code, msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // Load success is recorded before the empty check here, so an empty list counts as
                // both a load success and a -1024 error.
                AdRecordManager.getInstance().recordLoadSuccess(config, 1);
                //激励视频广告请求结果回调
                if (list.isEmpty()) {
                    // -1024 marks a response with no ad, and it goes through the same retry path
                    // as SDK errors.
                    handleVideoError(activity, rewardCallback, resultCallback, config, -1024, "广告无fill");
                    return;
                }
                LogUtil.info(logTag, "onRewardVideoResult");
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, config, "成功→");
                }
                // Only the first ad of the list is shown.
                showAd(list.get(0));
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                //视频加载回调
                if (list == null || list.isEmpty()) {
                    // Here a null or empty list is checked first, so no load success is recorded
                    // for it.
                    handleVideoError(activity, rewardCallback, resultCallback, config, -1024, "广告无fill");
                    return;
                }
                AdRecordManager.getInstance().recordLoadSuccess(config, 1);
                LogUtil.info(logTag, "onRewardVideoAdLoad");
                if (AdDebugTracer.debugEnabled) {
                    AdDebugTracer.getInstance().trace(activity, config, "成功→");
                }
                showAd(list.get(0));
            }
        });
    }

    private void runKsAfterCheck(final Activity activity, final RewardCallback rewardCallback,
                                 final ResultCallback resultCallback, final ADConfig config) {
        AdScreenLoader.initKs(ksLoaded -> onKsAdReady(activity, rewardCallback, resultCallback, config, ksLoaded));
    }

    private void onKsAdReady(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, boolean ksLoaded) {
        loadKsAd(activity, rewardCallback, resultCallback, config);
    }

    /**
     * The four per-platform error hooks all forward unchanged to handleVideoError. They are the
     * error callbacks passed to AdChainManager.prepare.
     */
    private void onCsjError(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, int what, String message) {
        handleVideoError(activity, rewardCallback, resultCallback, config, what, message);
    }

    private void onHwError(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, int what, String message) {
        handleVideoError(activity, rewardCallback, resultCallback, config, what, message);
    }

    private void onKsError(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, int what, String message) {
        handleVideoError(activity, rewardCallback, resultCallback, config, what, message);
    }

    private void onTxError(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, int what, String message) {
        handleVideoError(activity, rewardCallback, resultCallback, config, what, message);
    }

    /**
     * 统一处理播放错误：上报并记录错误，配置需要重试时切换到重试配置，
     * 否则根据是否已发放奖励回调成功或失败
     */
    private void handleVideoError(Activity activity, RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config, int what, String message) {
        // Ready is restored first, so the retry and final callbacks run with it true until
        // showAdWithRetry clears it again.
        AdUtil.videoReady.set(true);
        reportVideoError(activity, config, what, message);
        AdRecordManager.getInstance().recordError(config, what, message);
        // The same text is sent as onFailure's message, so ResultCallback users see platform, code
        // and message together, such as "<name> onVideoError 5 :msg".
        String error = config.getPlatformName() + " onVideoError " + what + " :" + message;
        LogUtil.error(logTag, error, true);
        // tx errors are also sent to AdErrorReporter under ad_tx_error.
        if (config.getPlatform() == 2) {
            AdErrorReporter.report("ad_tx_error", logTag, error);
        }
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(activity, config, "失败" + what + "→");
        }
        // The chain manager hears of the error before any retry starts.
        AdChainManager.getInstance().onError(config, what, message);
        // hasNext is checked on the failing config, so the retry starts at its getNext().
        if (config.hasNext()) {
            if (AdDebugTracer.debugEnabled) {
                AdDebugTracer.getInstance().trace(activity, config, "重→");
            }
            // The retry's showNext is built from this error. If the rest of the chain starts
            // nothing, the result follows rewarded and reports this config's what and message. For
            // example, if A fails with 5 and B is disabled with no next, then with rewarded false
            // and error callbacks on, the caller gets onError2(5, message).
            showAdWithRetry(activity, rewardCallback, resultCallback, config.getNext(), () -> {
                if (rewarded) {
                    if (rewardCallback != null) {
                        rewardCallback.onFinish();
                    }
                    if (resultCallback != null) {
                        resultCallback.onSuccess();
                    }
                } else {
                    if (rewardCallback != null) {
                        if (AD.isErrorCallbackEnabled()) {
                            rewardCallback.onError2(what, new Exception(message));
                        } else {
                            rewardCallback.onFinish();
                        }
                    }
                    if (resultCallback != null) {
                        resultCallback.onFailure(error);
                    }
                }
            });
        } else {
            // With no next config, rewarded or the static enabled flag gives onFinish and
            // onSuccess. Otherwise the caller gets onError2 or onFinish, chosen by
            // AD.isErrorCallbackEnabled(), plus onFailure with the built error text.
            if (rewarded || enabled) {
                if (rewardCallback != null) {
                    rewardCallback.onFinish();
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            } else {
                if (rewardCallback != null) {
                    if (AD.isErrorCallbackEnabled()) {
                        rewardCallback.onError2(what, new Exception(message));
                    } else {
                        rewardCallback.onFinish();
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onFailure(error);
                }
            }
        }
    }

    /**
     * Logs a per-platform show-error event and error record. A platform code outside 1 to 4 logs
     * nothing.
     */
    public static void reportVideoError(Activity activity, ADConfig config, int what, String message) {
        // Only the event name and error logger change per platform; the type argument is 4 in
        // every case.
        switch (config.getPlatform()) {
            case 1://穿山甲
                AdEventLogger.logEvent(activity, "csj_video_show_error");
                AdEventLogger.logCsjError(4, what, message);
                break;
            case 2://腾讯
                AdEventLogger.logEvent(activity, "tx_video_show_error");
                AdEventLogger.logTxError(4, what, message);
                break;
            case 3://快手
                AdEventLogger.logEvent(activity, "ks_video_show_error");
                AdEventLogger.logKsError(4, what, message);
                break;
            case 4://华为
                AdEventLogger.logEvent(activity, "hw_video_show_error");
                AdEventLogger.logHwError(4, what, message);
                break;
        }
    }

    /**
     * The outcome of a closed reward video, the same on every network: a rewarded close reports
     * onFinish and onSuccess; an early close records a close, then calls onError2(-1, "close") when
     * error callbacks are on, otherwise onFinish, and onFailure("close") on the deprecated callback.
     */
    private void reportClose(RewardCallback rewardCallback, ResultCallback resultCallback, ADConfig config) {
        if (rewarded) {
            if (rewardCallback != null) {
                rewardCallback.onFinish();
            }
            if (resultCallback != null) {
                resultCallback.onSuccess();
            }
        } else {
            // A close is recorded only when the ad closes without a reward.
            AdRecordManager.getInstance().recordClose(config);
            if (rewardCallback != null) {
                if (AD.isErrorCallbackEnabled()) {
                    rewardCallback.onError2(-1, new Exception(closeMessage));
                } else {
                    rewardCallback.onFinish();
                }
            }
            if (resultCallback != null) {
                resultCallback.onFailure(closeMessage);
            }
        }
    }
}
