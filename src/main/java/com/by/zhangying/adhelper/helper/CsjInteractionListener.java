/*
 * Turns the playback events of one shown csj reward ad into shared state, event logs, ad records
 * and the caller's final callbacks. onAdShow clears AdUtil.videoReady and stamps the show time;
 * onAdClose and onVideoError set the flag back. The helper's rewarded flag is reset before each
 * request in RewardVideoHelper. It is set at most once, by onVideoComplete or by a valid
 * onRewardArrived, and onAdClose reads it to choose between the success and failure callbacks. All
 * request context is read through the CsjAdReadyCallback's loadListener.
 */
package com.by.zhangying.adhelper.helper;

import android.os.Bundle;

import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.config.AdEventLogger;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import util.LogUtil;

public class CsjInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private final TTRewardVideoAd ad;
    private final CsjAdReadyCallback adReadyCallback;
    /**
     * Set in onAdShow and passed to recordClick. A bar click that comes before any show passes 0,
     * the default long.
     */
    private long showTimeMillis;

    CsjInteractionListener(CsjAdReadyCallback adReadyCallback, TTRewardVideoAd ad) {
        this.adReadyCallback = adReadyCallback;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        AdUtil.videoReady.set(false);
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onAdShow");
        showTimeMillis = System.currentTimeMillis();
        AdEventLogger.logEvent(adReadyCallback.loadListener.activity, "csj_video_show");
        AdRecordManager.getInstance().recordExpose(adReadyCallback.loadListener.config);
    }

    @Override
    public void onAdVideoBarClick() {
        //视频bar点击
        AdEventLogger.logEvent(adReadyCallback.loadListener.activity, "csj_video_click");
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onAdVideoBarClick");
        AdRecordManager.getInstance().recordClick(adReadyCallback.loadListener.config, showTimeMillis, ad.getMediaExtraInfo());
    }

    @Override
    public void onAdClose() {
        // The flag is set before the callbacks, so a caller that starts another ad from inside
        // them sees it true.
        AdUtil.videoReady.set(true);
        //广告关闭
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onAdClose");

        // Same outcome as RewardVideoHelper.reportClose, which is private. Rewarded gives onFinish
        // and onSuccess. Otherwise a close is recorded, then onError2(-1, closeMessage) when
        // AD.isErrorCallbackEnabled(), else onFinish, plus onFailure(closeMessage).
        if (RewardVideoHelper.isRewarded(adReadyCallback.loadListener.helper)) {
            if (adReadyCallback.loadListener.rewardCallback != null) {
                adReadyCallback.loadListener.rewardCallback.onFinish();
            }
            if (adReadyCallback.loadListener.resultCallback != null) {
                adReadyCallback.loadListener.resultCallback.onSuccess();
            }
        } else {
            AdRecordManager.getInstance().recordClose(adReadyCallback.loadListener.config);
            if (adReadyCallback.loadListener.rewardCallback != null) {
                if (AD.isErrorCallbackEnabled()) {
                    adReadyCallback.loadListener.rewardCallback.onError2(-1, new Exception(RewardVideoHelper.getCloseMessage(adReadyCallback.loadListener.helper)));
                } else {
                    adReadyCallback.loadListener.rewardCallback.onFinish();
                }
            }
            if (adReadyCallback.loadListener.resultCallback != null) {
                adReadyCallback.loadListener.resultCallback.onFailure(RewardVideoHelper.getCloseMessage(adReadyCallback.loadListener.helper));
            }
        }
    }

    @Override
    public void onVideoComplete() {
        // The guard keeps the reward event and recordReward to one per ad when both this method
        // and onRewardArrived fire.
        if (!RewardVideoHelper.isRewarded(adReadyCallback.loadListener.helper)) {
            RewardVideoHelper.setRewarded(adReadyCallback.loadListener.helper, true);
            AdEventLogger.logEvent(adReadyCallback.loadListener.activity, "csj_video_end");
            LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onVideoComplete");
            AdRecordManager.getInstance().recordReward(adReadyCallback.loadListener.config);
        }
    }

    @Override
    public void onVideoError() {
        AdUtil.videoReady.set(true);
        //广告视频播放失败
        AdEventLogger.logEvent(adReadyCallback.loadListener.activity, "csj_video_show_error");
        // The callback carries no code or text, so the error is logged as type 4 with code 0 and
        // "no message".
        AdEventLogger.logCsjError(4, 0, "no message");
        AdRecordManager.getInstance().recordError(adReadyCallback.loadListener.config, 0, "no message");
        LogUtil.error(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onVideoError", true);
    }

    @Override
    public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        String msg = "isRewardValid:" + isRewardValid + " rewardType:" + rewardType + " extraInfo:" + extraInfo;
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "onRewardArrived Callback --> " + msg);
        // A reward with isRewardValid false is only logged, and a valid one counts only if the
        // flag is still clear. Its log line reuses the onVideoComplete text.
        if (isRewardValid && !RewardVideoHelper.isRewarded(adReadyCallback.loadListener.helper)) {
            RewardVideoHelper.setRewarded(adReadyCallback.loadListener.helper, true);
            AdEventLogger.logEvent(adReadyCallback.loadListener.activity, "csj_video_end");
            LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onVideoComplete");
            AdRecordManager.getInstance().recordReward(adReadyCallback.loadListener.config);
        }
    }

    @Override
    public void onSkippedVideo() {
        //广告跳过
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onSkippedVideo");
    }
}
