/*
 * Tells the callback a connection attempt is starting; no state changes.
 */
package app.controller

import callbacks.ConnectCallback

internal class FireTvConnectingCoroutine(
    private val callback: ConnectCallback,
) {
    fun run() {
        callback.startConnecting()
    }
}
