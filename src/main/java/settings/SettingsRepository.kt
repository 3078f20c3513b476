package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The app's settings DataStore, shared with SettingsStoreApi (AppModule). */
interface SettingsRepository

class SettingsRepositoryImpl(private val dataStore: DataStore<Preferences>) : SettingsRepository
