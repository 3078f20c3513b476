// Stand-in for an ad-mediation network's full-screen activity (com.applovin.adview.AppLovinFullscreenActivity), used only in `is` checks.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
