package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdServers;

/** Stand-in for the Kuaishou (KS) ad SDK: a loaded interstitial. Shown, it reports show, close and
 * the page's dismissal later. */
public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is shown. The activity and config are ignored, while the SDK shows the ad in the
     * activity.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdServers.answer(() -> {
            listener.onAdShow();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}
