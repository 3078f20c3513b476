package settingsstore

import kotlinx.coroutines.flow.Flow

/**
 * Settings of the web-cast (MJPEG) server, kept in the app's settings DataStore.
 * [enabledFlow] turns the client PIN check on, [runningFlow] lets failed PIN checks block an address,
 * [serverPortFlow] is the port the server listens on.
 */
interface SettingsStoreApi {
    fun enabledFlow(): Flow<Boolean>

    fun runningFlow(): Flow<Boolean>

    val serverPortFlow: Flow<Int>

    companion object {
        const val DEFAULT_SERVER_PORT = 8080
    }
}
