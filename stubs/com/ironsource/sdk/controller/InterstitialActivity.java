// Stand-in for an ad-mediation network's full-screen activity (com.ironsource.sdk.controller.InterstitialActivity), used only in `is` checks.
package com.ironsource.sdk.controller;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
