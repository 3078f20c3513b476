package app.firetv.connection

/**
 * Events of a Samsung TV connection (WebSocket or legacy socket).
 */
interface SamsungConnectionListener {
    fun onConnectFailed()
    fun onConnected()
    fun onMessageSent()
    fun onHandshakePrompt(show: Boolean)
}
