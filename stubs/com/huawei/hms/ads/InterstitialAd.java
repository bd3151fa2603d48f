package com.huawei.hms.ads;

import android.content.Context;

import standin.AdServers;

/** Stand-in for the Huawei HMS ads SDK: an interstitial ad. A load answers later with onAdLoaded, or
 * onAdFailed(204) when the network does not fill (AdServers.hw); shown, it reports impression and
 * close. */
public class InterstitialAd {
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped here, while the SDK loads the ad unit the id names.
     */
    public void setAdId(String adId) {
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        AdServers.answer(() -> {
            if (AdServers.hw) listener.onAdLoaded();
            else listener.onAdFailed(204);
        });
    }

    public void show() {
        AdServers.answer(() -> {
            listener.onAdImpression();
            listener.onAdClosed();
        });
    }
}
