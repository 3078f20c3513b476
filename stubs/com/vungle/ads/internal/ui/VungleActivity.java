// Stand-in for an ad-mediation network's full-screen activity (com.vungle.ads.internal.ui.VungleActivity), used only in `is` checks.
package com.vungle.ads.internal.ui;

import android.app.Activity;

public class VungleActivity extends Activity {
}
