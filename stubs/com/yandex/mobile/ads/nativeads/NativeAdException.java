// Stand-in for Yandex Mobile Ads SDK: NativeAdException.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) { super(message); }
}
