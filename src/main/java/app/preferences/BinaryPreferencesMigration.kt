/*
 * Moves settings from a binary preferences store into a Jetpack DataStore Preferences object
 * through the DataMigration contract. DataStore calls shouldMigrate first, and only when it
 * returns true are migrate and then cleanUp run. migrate copies each binary value into a mutable
 * copy of the current data, and cleanUp deletes the old store's directory once the migrated data
 * has been written.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import logging.Logger as AppLog
import com.ironz.binaryprefs.Preferences as BinaryPreferences
import java.io.File
import net.obvara.formatLogLine

class BinaryPreferencesMigration(
        private val appContext: Context,
        private val binaryPreferences: BinaryPreferences
) : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        // A null key set counts the same as an empty one, so a missing or empty binary store skips
        // migrate and cleanUp.
        val shouldMigrate = binaryPreferences.keys()?.isNotEmpty() ?: false
        AppLog.log(this.formatLogLine("shouldMigrate", "shouldMigrate: $shouldMigrate"))
        AppLog.log(this.formatLogLine("shouldMigrate", "Saved settings: ${binaryPreferences.keys()?.joinToString()}"))
        return shouldMigrate
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        AppLog.log(this.formatLogLine("migrate"))
        // Existing DataStore entries are kept unless the binary store has the same key, in which
        // case the binary value overwrites it; for example an Int 5 under "volume" becomes
        // intPreferencesKey("volume") = 5. Values of any type not matched below are dropped.
        return currentData.toMutablePreferences().apply {

            // Every value of the binary store is carried over under its own key and type.
            @Suppress("UNCHECKED_CAST")
            binaryPreferences.all.forEach { (key, value) ->
                when (value) {
                    is Boolean -> this[booleanPreferencesKey(key)] = value
                    is Int -> this[intPreferencesKey(key)] = value
                    is Long -> this[longPreferencesKey(key)] = value
                    is Float -> this[floatPreferencesKey(key)] = value
                    is String -> this[stringPreferencesKey(key)] = value
                    is Set<*> -> this[stringSetPreferencesKey(key)] = value as Set<String>
                }
            }
        }.toPreferences()
    }

    /**
     * Removes the "preferences" folder under the app's internal files directory together with
     * everything inside it.
     */
    override suspend fun cleanUp() {
        AppLog.log(this.formatLogLine("cleanUp"))
        // Deletes the whole binary preferences directory
        File(appContext.filesDir, "preferences").deleteRecursively()
    }


}
