package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdServers;

/** Stand-in for the Kuaishou (KS) ad SDK: the ad loader. A load answers later with a list of one
 * ad, or with error 40003 when the network does not fill (AdServers.ks). */
public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdServers.answer(() -> {
            if (AdServers.ks) listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            else listener.onError(40003, "no fill");
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdServers.answer(() -> {
            if (!AdServers.ks) {
                listener.onError(40003, "no fill");
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }
}
