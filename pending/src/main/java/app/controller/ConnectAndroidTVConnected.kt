package app.controller

import app.callback.ConnectCallback2

class ConnectAndroidTVConnected(private val controller: ControllerViewModel,private val callback: ConnectCallback2) {
    fun run() {
        controller.pinSend= false
        // Only this connection state passes true to setPairingCode; pinSend is always cleared.
        controller.setPairingCode(true)
        controller.isSamsungDevice = false
        callback.m()
    }
}
