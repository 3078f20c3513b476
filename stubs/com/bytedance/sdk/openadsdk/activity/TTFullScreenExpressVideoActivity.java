// Stand-in for an ad-mediation network's full-screen activity (com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity), used only in `is` checks.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTFullScreenExpressVideoActivity extends Activity {
}
