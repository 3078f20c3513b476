package app.controller

import android.util.Log
import app.callback.ConnectCallback2

class ConnectAndroidTVConnectionFailed(private val controller: ControllerViewModel,private val callback: ConnectCallback2) {
    fun run() {
        controller.pinSend= false
        controller.setPairingCode(false)
        Log.d(controller.tag, "connectAndroidTV: CONNECTION FAILED!")
        // Flags are cleared before notifying, so the callback observes the reset state.
        callback.a()

    }
}
