/*
 * Handles a failed Android TV connection: clears the PIN-sent flag, passes false to
 * setPairingCode, logs the failure, then reports onConnectFailed to the callback.
 */
package app.controller

import viewmodels.ControllerViewModel

import android.util.Log
import connection.ConnectCallback2

class ConnectAndroidTVConnectionFailed(private val controller: ControllerViewModel,private val callback: ConnectCallback2) {
    fun run() {
        controller.pinSend= false
        controller.setPairingCode(false)
        Log.d(controller.tag, "connectAndroidTV: CONNECTION FAILED!")
        callback.onConnectFailed()

    }
}
