package com.kwad.sdk.api;

/** Stand-in for the Kuaishou (KS) ad SDK: how a video ad is played. */
public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * Ignored here, unlike the SDK.
         */
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
