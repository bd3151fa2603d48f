package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdServers;

/** Stand-in for the Kuaishou (KS) ad SDK: a loaded reward video. Shown, it reports show, reward and
 * the page's dismissal later. */
public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStep);

        void onAdShow();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is shown. The activity and config are ignored, while the SDK plays the video in the
     * activity.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdServers.answer(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }
}
