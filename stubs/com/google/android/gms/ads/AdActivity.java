// Stand-in for Google Mobile Ads (play-services-ads): the SDK's full-screen AdActivity (used in `is` checks only).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
