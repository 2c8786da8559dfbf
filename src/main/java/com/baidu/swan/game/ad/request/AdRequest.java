/*
 * Holds the request values filled through its Builder, which AdDataSource reads when it builds the
 * query. The fields are package-private and final, so only this package reads them and they cannot
 * change after build.
 */
package com.baidu.swan.game.ad.request;

/**
 * What to ask the ad server for: the ad unit (adId, slotId), the app, the screen size and how
 * many ads.
 */
public class AdRequest {
    final String adId;
    final String slotId;
    final String appKey;
    final int width;
    final int height;
    /**
     * Sent as the "count" query value.
     */
    final int adCount;

    private AdRequest(Builder builder) {
        adId = builder.adId;
        slotId = builder.slotId;
        appKey = builder.appKey;
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
    }

    public static class Builder {
        private String adId;
        private String slotId;
        private String appKey;
        private int width;
        private int height;
        /**
         * Defaults to one ad when setAdCount is never called; adId, slotId and appKey stay null
         * and width and height stay 0 unless set.
         */
        private int adCount = 1;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Each build copies the builder's current values, so one builder can make several
         * requests, and later setter calls do not change requests already built.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
