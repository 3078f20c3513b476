// Stand-in for an ad-mediation network's full-screen activity (com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity), used only in `is` checks.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTLandingPageActivity extends Activity {
}
