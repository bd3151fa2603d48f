package com.huawei.hms.ads.reward;

/** Stand-in for the Huawei HMS ads SDK: the events of a shown reward ad. */
public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewarded(Reward reward);

    void onRewardAdClosed();

    void onRewardAdFailedToShow(int errorCode);
}
