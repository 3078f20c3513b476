// Stand-in for Yandex Mobile Ads SDK: AdActivity (used in `is` checks only).
package com.yandex.mobile.ads.common;

import android.app.Activity;

public class AdActivity extends Activity {
}
