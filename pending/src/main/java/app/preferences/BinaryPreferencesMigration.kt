package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import applog.AppLog
import binaryprefs.BinaryPreferences
import java.io.File
import logformat.callLogMessage
import logformat.logMessage

class BinaryPreferencesMigration(
        private val appContext: Context,
        private val binaryPreferences: BinaryPreferences
) : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        // Migration runs only when the binary store holds at least one key; a null key set counts
        // as empty.
        val shouldMigrate = binaryPreferences.keys()?.isNotEmpty() ?: false
        AppLog.log(logMessage(this, "shouldMigrate", "shouldMigrate: $shouldMigrate"))
        AppLog.log(logMessage(this, "shouldMigrate", "Saved settings: ${binaryPreferences.keys().joinToString()}"))
        return shouldMigrate
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        AppLog.log(callLogMessage(this, "migrate"))
        return currentData.toMutablePreferences().apply {

            // The returned preferences hold no keys, whatever currentData contained.
            clear()
        }.toPreferences()
    }

    /**
     * DataStore calls cleanUp only after the migrated data has been written, so the old directory
     * is removed last.
     */
    override suspend fun cleanUp() {
        AppLog.log(callLogMessage(this, "cleanUp"))
        // Deletes the whole binary preferences directory
        File(appContext.filesDir, "preferences").deleteRecursively()
    }


}
