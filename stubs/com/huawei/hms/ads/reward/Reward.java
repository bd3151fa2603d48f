package com.huawei.hms.ads.reward;

/** Stand-in for the Huawei HMS ads SDK: the reward a watched video grants. */
public class Reward {
}
