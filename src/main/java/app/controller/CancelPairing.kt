/*
 * Cancels pairing in two places: through the TvConnectionManager instance for this activity, if
 * one is returned, and on the controller's connectable device, when one is set.
 */
package app.controller

import viewmodels.ControllerViewModel

import android.app.Activity
import app.firetv.connection.TvConnectionManager

class CancelPairing(private val activity: Activity,private val controller: ControllerViewModel) {
    fun run() {
        val tv = TvConnectionManager.getInstance(activity)
        tv?.cancelPairing()
        if (controller.connectableDevice != null) {
            controller.connectableDevice?.cancelPairing()
        }
    }
}
