/*
 * Keeps one process-wide wrapper around the default SharedPreferences, built from the application
 * context so no activity is retained. getInstance uses double-checked locking on the volatile
 * field; writes use apply, so they return before reaching disk while later reads already see the
 * new value.
 */
package app.notify

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** Small key-value store over the app's default SharedPreferences. */
class TinyDB private constructor(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    companion object {
        @Volatile
        private var instance: TinyDB? = null

        fun getInstance(context: Context): TinyDB =
            instance ?: synchronized(this) { instance ?: TinyDB(context).also { instance = it } }
    }
}
