package connection

/**
 * What the remote screen hears while its TV connects. The UPnP search events of the Fire TV
 * address lookup default to nothing, except an error, which is a failed connection.
 */
interface ConnectCallback2 {
    fun onShowRequested(show: Boolean)
    fun onConnected()
    fun onDisconnected()
    fun setOnEnterSecretListener(onEnterSecret: (Boolean, String) -> Unit)
    fun onRetryRequested()
    fun onConnectFailed()
    fun onConnecting()
    fun onSecretEntered()

    fun onUpnpError() = onConnectFailed()
    fun onUpnpDeviceFound() {}
    fun onSearchFinished() {}
}
