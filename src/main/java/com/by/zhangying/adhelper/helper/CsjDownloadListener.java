/*
 * Receives app-download events for a shown csj reward ad and keeps the helper's downloadActive
 * flag in step with them. The flag is set on active progress and cleared on idle; every other
 * event is only logged under the helper's tag.
 */
package com.by.zhangying.adhelper.helper;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import util.LogUtil;

public class CsjDownloadListener implements TTAppDownloadListener {
    /**
     * Used only to reach loadListener.helper, for the log tag and the download flag.
     */
    private final CsjAdReadyCallback adReadyCallback;

    CsjDownloadListener(CsjAdReadyCallback adReadyCallback) {
        this.adReadyCallback = adReadyCallback;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The check means repeated active events write the flag once, until onIdle clears it
        // again.
        if (!RewardVideoHelper.isDownloadActive(adReadyCallback.loadListener.helper)) {
            RewardVideoHelper.setDownloadActive(adReadyCallback.loadListener.helper, true);
        }
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onDownloadActive");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                 String appName) {
        LogUtil.error(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onDownloadFailed " + "", true);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onDownloadFinished");
    }

    @Override
    public void onIdle() {
        // Idle ends the active state, so isDownloadActive reads false until the next
        // onDownloadActive.
        RewardVideoHelper.setDownloadActive(adReadyCallback.loadListener.helper, false);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.info(RewardVideoHelper.getTag(adReadyCallback.loadListener.helper), "pangolin onInstalled");
    }
}
