// Stand-in for Yandex Mobile Ads SDK: InterstitialAd (never handed out by the stand-in loader).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
