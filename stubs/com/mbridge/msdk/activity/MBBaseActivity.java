// Stand-in for an ad-mediation network's full-screen activity (com.mbridge.msdk.activity.MBBaseActivity), used only in `is` checks.
package com.mbridge.msdk.activity;

import android.app.Activity;

public class MBBaseActivity extends Activity {
}
