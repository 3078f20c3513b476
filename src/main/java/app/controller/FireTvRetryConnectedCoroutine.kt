/*
 * Clears the samsungDevice flag before reporting the connection, so the callback already sees it
 * as false.
 */
package app.controller

import viewmodels.ControllerViewModel

import callbacks.ConnectCallback

internal class FireTvRetryConnectedCoroutine(
    private val viewModel: ControllerViewModel,
    private val callback: ConnectCallback,
) {
    fun run() {
        viewModel.samsungDevice = false
        callback.onConnected()
    }
}
