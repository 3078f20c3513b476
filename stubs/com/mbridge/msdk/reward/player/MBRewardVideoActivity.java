// Stand-in for an ad-mediation network's full-screen activity (com.mbridge.msdk.reward.player.MBRewardVideoActivity), used only in `is` checks.
package com.mbridge.msdk.reward.player;

import android.app.Activity;

public class MBRewardVideoActivity extends Activity {
}
