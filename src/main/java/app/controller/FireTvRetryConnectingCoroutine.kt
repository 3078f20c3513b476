/*
 * Tells the callback a new connection attempt is starting; no state changes.
 */
package app.controller

import callbacks.ConnectCallback

internal class FireTvRetryConnectingCoroutine(
    private val callback: ConnectCallback,
) {
    fun run() {
        callback.startConnecting()
    }
}
