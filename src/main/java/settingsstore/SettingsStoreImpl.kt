package settingsstore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SettingsStoreImpl(private val dataStore: DataStore<Preferences>) : SettingsStoreApi {

    private object Key {
        val ENABLED = booleanPreferencesKey("webcast_pin_enabled")
        val RUNNING = booleanPreferencesKey("webcast_block_address")
        val SERVER_PORT = intPreferencesKey("webcast_server_port")
    }

    override fun enabledFlow(): Flow<Boolean> =
        dataStore.data.map { it[Key.ENABLED] ?: false }.distinctUntilChanged()

    override fun runningFlow(): Flow<Boolean> =
        dataStore.data.map { it[Key.RUNNING] ?: false }.distinctUntilChanged()

    override val serverPortFlow: Flow<Int> =
        dataStore.data.map { it[Key.SERVER_PORT] ?: SettingsStoreApi.DEFAULT_SERVER_PORT }.distinctUntilChanged()
}
