package connection

/**
 * Outcome of a Fire TV connection attempt (FireTvConnectionManager and its REST callbacks).
 */
interface ConnectCallback {
    fun reconnect()
    fun connected()
    fun pinRequested()
    fun connecting()
    fun connectError()
}
