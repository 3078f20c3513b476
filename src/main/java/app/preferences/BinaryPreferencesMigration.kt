package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import logging.Logger as AppLog
import com.ironz.binaryprefs.Preferences as BinaryPreferences
import java.io.File
import net.obvara.formatLogLine as callLogMessage
import net.obvara.formatLogLine as logMessage

class BinaryPreferencesMigration(
        private val appContext: Context,
        private val binaryPreferences: BinaryPreferences
) : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        // Migration runs only when the binary store holds at least one key; a null key set counts
        // as empty.
        val shouldMigrate = binaryPreferences.keys()?.isNotEmpty() ?: false
        AppLog.log(logMessage("shouldMigrate", "shouldMigrate: $shouldMigrate"))
        AppLog.log(logMessage("shouldMigrate", "Saved settings: ${binaryPreferences.keys().joinToString()}"))
        return shouldMigrate
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        AppLog.log(callLogMessage("migrate"))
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
        AppLog.log(callLogMessage("cleanUp"))
        // Deletes the whole binary preferences directory
        File(appContext.filesDir, "preferences").deleteRecursively()
    }


}
