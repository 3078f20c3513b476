package billing.common

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The billing flags ("premium_user") in the app's default shared preferences, where AppPreferences
 * reads them too.
 */
class PreferenceStore(context: Context) {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
