/*
 * Context extensions store two ad flags in PrefsStore. Each read returns false when its key was
 * never written.
 */
package ads2

import android.content.Context
import utils.PrefsStore

/**
 * Written under the same key that isInterAdShown reads.
 */
fun Context.setInterAdShown(isInterAdShow: Boolean) {
    PrefsStore.getInstance(this).putBoolean("isInterAdShow", isInterAdShow);
}

fun Context.isInterAdShown(): Boolean {
    return PrefsStore.getInstance(this).prefs.getBoolean("isInterAdShow", false);
}

fun Context.setShowOpenAdEnabled(showOpenAd: Boolean) {
    PrefsStore.getInstance(this).putBoolean("showOpenAd", showOpenAd);
}

fun Context.isShowOpenAdEnabled(): Boolean {
    return PrefsStore.getInstance(this).prefs.getBoolean("showOpenAd", false);
}
