package com.kwad.sdk.api;

/** Stand-in for the Kuaishou (KS) ad SDK: the placement of an ad request. */
public class KsScene {
    public static class Builder {
        /**
         * posId is ignored, unlike the SDK.
         */
        public Builder(long posId) {
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
