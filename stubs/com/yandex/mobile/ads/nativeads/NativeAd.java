// Stand-in for Yandex Mobile Ads SDK: NativeAd (never handed out by the stand-in loader).
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;
}
