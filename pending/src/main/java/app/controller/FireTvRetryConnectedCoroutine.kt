package app.controller

import callbacks.ConnectCallback

internal class FireTvRetryConnectedCoroutine(
    private val viewModel: ControllerViewModel,
    private val callback: ConnectCallback,
) {
    fun run() {
        viewModel.setSamsungDevice(false)
        callback.onConnected()
    }
}
