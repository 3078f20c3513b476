package callbacks

/**
 * What the device search screen hears while a TV connects (Android TV, Fire TV, IR).
 * The last five are the names the connection code uses for the same events.
 */
interface ConnectCallback {
    fun onPinRequired(onEnterSecret: (Boolean, String?) -> Unit)
    fun onIrConnected()
    fun onConnected()
    fun failedToConnect()
    fun onAuthorizationRequired(show: Boolean)
    fun onPairingCancelled()
    fun onDisconnected()
    fun onConnectionLost()

    fun onPairingFailed() = failedToConnect()
    fun requestSecret(onEnterSecret: (Boolean, String?) -> Unit) = onPinRequired(onEnterSecret)
    fun onDisconnecting() = onDisconnected()
    fun startConnecting() {}
    fun reconnect() = onConnectionLost()
}
