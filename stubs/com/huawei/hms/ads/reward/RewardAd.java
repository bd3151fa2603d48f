package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;

import standin.AdServers;

/** Stand-in for the Huawei HMS ads SDK: a reward video. A load answers later, with
 * onRewardAdFailedToLoad(204) when the network does not fill (AdServers.hw); shown, it reports
 * open, reward and close. */
public class RewardAd {
    private boolean loaded;

    /**
     * Context and id are ignored here, while the SDK loads the ad unit the id names.
     */
    public RewardAd(Context context, String adId) {
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        AdServers.answer(() -> {
            loaded = AdServers.hw;
            if (loaded) listener.onRewardedLoaded();
            else listener.onRewardAdFailedToLoad(204);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        AdServers.answer(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
