// Stand-in for Yandex Mobile Ads SDK: NativeAdRequestConfiguration.
package com.yandex.mobile.ads.nativeads;

/**
 * Only the ad unit id; no targeting setters.
 */
public final class NativeAdRequestConfiguration {
    private final String adUnitId;

    private NativeAdRequestConfiguration(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public NativeAdRequestConfiguration build() { return new NativeAdRequestConfiguration(adUnitId); }
    }
}
