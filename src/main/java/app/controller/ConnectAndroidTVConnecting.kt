/*
 * Handles an Android TV connection that is still in progress: clears the PIN-sent flag, passes
 * false to setPairingCode, logs, then calls the callback's onConnecting.
 */
package app.controller

import viewmodels.ControllerViewModel

import android.util.Log
import connection.ConnectCallback2

class ConnectAndroidTVConnecting(private val controller: ControllerViewModel,private val callback: ConnectCallback2) {
    fun run() {
        controller.pinSend= false
        controller.setPairingCode(false)
        Log.d(controller.tag, "connectAndroidTV: CONNECTING!")

        callback?.onConnecting()


    }
}
