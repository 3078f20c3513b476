package app.controller

import callbacks.ConnectCallback

internal class FireTvConnectedCoroutine(
    private val viewModel: ControllerViewModel,
    private val callback: ConnectCallback,
) {
    fun run() {
        viewModel.setSamsungDevice(false)
        callback.onConnected()
    }
}
