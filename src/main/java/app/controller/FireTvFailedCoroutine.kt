/*
 * Reports a failed pairing to the callback without touching the view model.
 */
package app.controller

import callbacks.ConnectCallback

internal class FireTvFailedCoroutine(
    private val callback: ConnectCallback,
) {
    fun run() {
        callback.onPairingFailed()
    }
}
