package com.huawei.hms.ads.reward;

/** Stand-in for the Huawei HMS ads SDK: the result of a reward ad load. */
public interface RewardAdLoadListener {
    void onRewardAdFailedToLoad(int errorCode);

    void onRewardedLoaded();
}
