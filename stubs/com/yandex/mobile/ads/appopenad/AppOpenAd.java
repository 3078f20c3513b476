// Stand-in for Yandex Mobile Ads SDK: AppOpenAd (never handed out by the stand-in loader).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);

    void show(Activity activity);
}
