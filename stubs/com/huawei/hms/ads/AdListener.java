package com.huawei.hms.ads;

/** Stand-in for the Huawei HMS ads SDK: the events of an interstitial ad. */
public class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeave() {
    }

    public void onAdLoaded() {
    }
}
