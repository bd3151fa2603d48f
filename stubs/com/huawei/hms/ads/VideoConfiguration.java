package com.huawei.hms.ads;

/** Stand-in for the Huawei HMS ads SDK: how an ad's video plays. */
public class VideoConfiguration {
    public static class Builder {
        /**
         * The setting is ignored, unlike the SDK.
         */
        public Builder setAutoPlayNetwork(int network) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
