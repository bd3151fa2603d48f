package com.qq.e.ads.cfg;

/** Stand-in for the Tencent GDT ad SDK: how an ad's video plays. */
public class VideoOption {
    public static class Builder {
        /**
         * These settings are ignored, unlike the SDK.
         */
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
