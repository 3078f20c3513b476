/*
 * Forwards a reconnect request straight to the callback, changing no state.
 */
package app.controller

import callbacks.ConnectCallback

internal class FireTvReconnectCoroutine(
    private val callback: ConnectCallback,
) {
    fun run() {
        callback.reconnect()
    }
}
