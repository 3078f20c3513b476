// Stand-in for Yandex Mobile Ads SDK: NativeAdViewBinder (asset views to bind an ad into).
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects views in a name-keyed map that getAssetViews exposes; the SDK's binder has per-asset
 * getters instead, and also accepts a rating view.
 */
public final class NativeAdViewBinder {
    private final NativeAdView nativeAdView;
    private final Map<String, View> assetViews;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        assetViews = builder.assetViews;
    }

    public NativeAdView getNativeAdView() { return nativeAdView; }
    public Map<String, View> getAssetViews() { return assetViews; }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private final Map<String, View> assetViews = new HashMap<>();

        public Builder(NativeAdView nativeAdView) { this.nativeAdView = nativeAdView; }

        private Builder put(String name, View view) {
            assetViews.put(name, view);
            return this;
        }

        public Builder setAgeView(View view) { return put("age", view); }
        public Builder setBodyView(View view) { return put("body", view); }
        public Builder setCallToActionView(View view) { return put("call_to_action", view); }
        public Builder setDomainView(View view) { return put("domain", view); }
        public Builder setFaviconView(View view) { return put("favicon", view); }
        public Builder setFeedbackView(View view) { return put("feedback", view); }
        public Builder setIconView(View view) { return put("icon", view); }
        public Builder setMediaView(MediaView view) { return put("media", view); }
        public Builder setPriceView(View view) { return put("price", view); }
        public Builder setReviewCountView(View view) { return put("review_count", view); }
        public Builder setSponsoredView(View view) { return put("sponsored", view); }
        public Builder setTitleView(View view) { return put("title", view); }
        public Builder setWarningView(View view) { return put("warning", view); }

        public NativeAdViewBinder build() { return new NativeAdViewBinder(this); }
    }
}
