/*
 * Exposes the web-cast settings as flows read from DataStore, and only reads them here. Each flow
 * maps the shared Preferences snapshot to one key and applies a default when the key is missing.
 */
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
        val PIN_ENABLED = booleanPreferencesKey("webcast_pin_enabled")
        val BLOCK_ADDRESS = booleanPreferencesKey("webcast_block_address")
        val SERVER_PORT = intPreferencesKey("webcast_server_port")
    }

    /**
     * DataStore emits on a change to any key, and distinctUntilChanged keeps this flow quiet
     * unless its own value changes. A missing key reads as false.
     */
    override fun pinEnabledFlow(): Flow<Boolean> =
        dataStore.data.map { it[Key.PIN_ENABLED] ?: false }.distinctUntilChanged()

    override fun blockAddressFlow(): Flow<Boolean> =
        dataStore.data.map { it[Key.BLOCK_ADDRESS] ?: false }.distinctUntilChanged()

    /**
     * Unlike the two functions, this flow is built once per instance. A missing port falls back to
     * DEFAULT_SERVER_PORT.
     */
    override val serverPortFlow: Flow<Int> =
        dataStore.data.map { it[Key.SERVER_PORT] ?: SettingsStoreApi.DEFAULT_SERVER_PORT }.distinctUntilChanged()
}
