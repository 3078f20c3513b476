/*
 * Process-wide wrapper around the default SharedPreferences. getInstance lazily creates one
 * instance, with double-checked locking.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default SharedPreferences, where the ad flags (premium_user, isInterAdShow, showOpenAd) live. */
class PrefsStore(context: Context) {
    /**
     * The application context is used, so the singleton never holds on to an activity.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun putBoolean(key: String, value: Boolean) {
        // apply() updates memory at once and writes to disk in the background, without reporting
        // errors.
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: PrefsStore? = null

        fun getInstance(context: Context): PrefsStore =
            instance ?: synchronized(this) {
                // Checked again inside the lock, because another thread may have created the
                // instance in the meantime.
                instance ?: PrefsStore(context.applicationContext).also { instance = it }
            }
    }
}
