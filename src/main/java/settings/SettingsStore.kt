package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Settings of the screen-mirroring (MJPEG) server, read from the app's "user_settings" DataStore.
 */
interface SettingsStoreApi {
    fun enabledFlow(): Flow<Boolean>
    fun runningFlow(): Flow<Boolean>
    val serverPortFlow: Flow<Int>
}

class SettingsStoreImpl(private val dataStore: DataStore<Preferences>) : SettingsStoreApi {
    override fun enabledFlow(): Flow<Boolean> = dataStore.data.map { it[ENABLED] ?: false }
    override fun runningFlow(): Flow<Boolean> = dataStore.data.map { it[RUNNING] ?: false }
    override val serverPortFlow: Flow<Int> = dataStore.data.map { it[SERVER_PORT] ?: DEFAULT_SERVER_PORT }

    companion object {
        private val ENABLED = booleanPreferencesKey("enabled")
        private val RUNNING = booleanPreferencesKey("running")
        private val SERVER_PORT = intPreferencesKey("server_port")
        const val DEFAULT_SERVER_PORT = 8080
    }
}

/** The app settings repository AppModule provides over the same DataStore; nothing reads it yet. */
interface SettingsRepository

class SettingsRepositoryImpl(private val dataStore: DataStore<Preferences>) : SettingsRepository
