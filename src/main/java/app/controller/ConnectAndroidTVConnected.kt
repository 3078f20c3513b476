/*
 * Handles a finished Android TV connection: clears the PIN-sent flag, passes true to
 * setPairingCode, clears the Samsung flag, then notifies the callback.
 */
package app.controller

import viewmodels.ControllerViewModel

import connection.ConnectCallback2

class ConnectAndroidTVConnected(private val controller: ControllerViewModel,private val callback: ConnectCallback2) {
    fun run() {
        controller.pinSend= false
        controller.setPairingCode(true)
        controller.samsungDevice = false
        callback.onConnected()
    }
}
