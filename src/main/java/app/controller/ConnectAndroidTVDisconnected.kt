/*
 * Handles an Android TV disconnect: clears the PIN-sent flag, passes false to setPairingCode, then
 * calls the callback's onDisconnected.
 */
package app.controller

import viewmodels.ControllerViewModel

import connection.ConnectCallback2

class ConnectAndroidTVDisconnected(private val controller: ControllerViewModel,private val callback: ConnectCallback2) {
    fun run() {
        controller.pinSend= false
        controller.setPairingCode(false)
        callback?.onDisconnected()

    }
}
