/*
 * Receives the csj SDK's reward-video load results for one request. It holds that request's
 * context, which CsjAdReadyCallback and the two listeners read through its package-private fields.
 */
package com.by.zhangying.adhelper.helper;

import android.app.Activity;

import com.by.zhangying.adhelper.ADConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import util.LogUtil;

public class CsjLoadListener implements TTAdNative.RewardVideoAdListener {

    /**
     * All five fields are fixed at construction. Either callback may be null, and each place that
     * calls one checks first.
     */
    final RewardVideoHelper helper;
    final Activity activity;
    final RewardVideoHelper.RewardCallback rewardCallback;
    final RewardVideoHelper.ResultCallback resultCallback;
    final ADConfig config;

    public CsjLoadListener(RewardVideoHelper helper, Activity activity, RewardVideoHelper.RewardCallback rewardCallback, RewardVideoHelper.ResultCallback resultCallback, ADConfig config) {
        this.helper = helper;
        this.activity = activity;
        this.rewardCallback = rewardCallback;
        this.resultCallback = resultCallback;
        this.config = config;
    }

    @Override
    public void onError(int what, String message) {
        // Load errors, and the -10003 and -10004 cases, go to the helper's handleVideoError, which
        // may retry with the next config.
        RewardVideoHelper.handleError(helper, activity, rewardCallback, resultCallback, config, what, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A null ad becomes error -10004. A non-null one goes to AdUtil.verifyAd, whose
        // callback shows it.
        if (ad == null) {
            //ad is null
            onError(-10004, "ad is null");
            return;
        }
        AdUtil.verifyAd(new CsjAdReadyCallback(this), ad);
    }

    @Override
    public void onRewardVideoCached() {
        // The cache callbacks only log; the ad is shown from the verify path, not when it is
        // cached.
        LogUtil.info(RewardVideoHelper.getTag(helper), "pangolin onRewardVideoCached");
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        LogUtil.info(RewardVideoHelper.getTag(helper), "pangolin onRewardVideoCached - TTRewardVideoAd");
    }

}
