// Stand-in for an ad-mediation network's full-screen activity (com.inmobi.ads.rendering.InMobiAdActivity), used only in `is` checks.
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
