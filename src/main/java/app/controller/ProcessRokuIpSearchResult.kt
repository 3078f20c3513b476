/*
 * Runs device discovery and connects to the Roku whose IP matches the given one. Each non-null
 * result goes to onDeviceFound. That method ignores other IPs, and it ignores all results while
 * controller.refreshing is true. On a match it cancels and drops the controller's countdown timer,
 * sets refreshing, and connects through connectRokuStatic using the result's host.
 */
package app.controller

import viewmodels.ControllerViewModel

import android.app.Activity
import android.util.Log
import connection.ConnectCallback2
import remote.discovery.DiscoverDevices
import connectivity.SearchResult

class ProcessRokuIpSearchResult(private val activity: Activity, private val deviceIp: String,private val controller: ControllerViewModel, private val listener: ConnectCallback2) {
    fun run() {
        val discover = DiscoverDevices.getInstance()
        discover?.discoverDevices(activity) { result ->
            if (result != null) onDeviceFound(deviceIp, controller, listener, result)
        }
    }

    companion object {
        private fun onDeviceFound(deviceIp: String?, controller: ControllerViewModel,listener: ConnectCallback2,result: SearchResult) {
            if (deviceIp != result.ip) {
                return
            }
            // Because refreshing is set below, any later match from the same discovery returns
            // here. As a result, connectRokuStatic runs at most once while the flag stays true.
            if (controller.refreshing) {
                return
            }
            Log.d(controller.tag, "processRokuIpSearchResult: $result")
            controller.countDownTimer?.cancel()
            controller.countDownTimer = null
            controller.refreshing = true
            controller.connectRokuStatic(result.host, listener)
        }
    }
}
