package settingsstore

import kotlinx.coroutines.flow.Flow

/**
 * Settings of the web-cast (MJPEG) server, kept in the app's settings DataStore.
 * [pinEnabledFlow] turns the client PIN check on, [blockAddressFlow] lets failed PIN checks block
 * an address, [serverPortFlow] is the port the server listens on.
 */
interface SettingsStoreApi {
    fun pinEnabledFlow(): Flow<Boolean>

    fun blockAddressFlow(): Flow<Boolean>

    val serverPortFlow: Flow<Int>

    companion object {
        const val DEFAULT_SERVER_PORT = 8080
    }
}
