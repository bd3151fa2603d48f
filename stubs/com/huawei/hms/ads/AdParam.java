package com.huawei.hms.ads;

/** Stand-in for the Huawei HMS ads SDK: the parameters of an ad request. */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
