/*
 * Takes the csj reward ad that AdUtil.verifyAd hands back and shows it. It reads the activity,
 * config and helper from the CsjLoadListener that made the request.
 */
package com.by.zhangying.adhelper.helper;

import android.widget.Toast;

import com.by.zhangying.adhelper.AdHelper;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import util.LogUtil;

public class CsjAdReadyCallback implements AdUtil.AdLoadCallback<TTRewardVideoAd> {
    final CsjLoadListener loadListener;

    CsjAdReadyCallback(CsjLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onResult(TTRewardVideoAd ad) {
        // A null result means verification failed. Code -10003 goes through
        // CsjLoadListener.onError into the helper's error and retry path.
        if (ad == null) {
            //ad is verify fail
            loadListener.onError(-10003, "ad is verify fail");
            return;
        }
        if (AdDebugTracer.debugEnabled) {
            AdDebugTracer.getInstance().trace(loadListener.activity, loadListener.config, "成功→");
        }
        AdRecordManager.getInstance().recordLoadSuccess(loadListener.config, 1);
        Toast.makeText(AdHelper.getAppContext(), "加载中，请稍后", Toast.LENGTH_SHORT).show();
        LogUtil.info(RewardVideoHelper.getTag(loadListener.helper), "pangolin onRewardVideoAdLoad");
        // Both listeners are attached before showRewardVideoAd, so they receive the show and
        // download events from the start.
        ad.setRewardAdInteractionListener(new CsjInteractionListener(this, ad));
        ad.setDownloadListener(new CsjDownloadListener(this));
        //展示广告
        ad.showRewardVideoAd(loadListener.activity);
    }
}
