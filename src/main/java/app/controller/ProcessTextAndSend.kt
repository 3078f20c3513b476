/*
 * Sends the typed text as one command through the SamsungTvManager instance, passing true as the
 * second argument, when an instance is returned.
 */
package app.controller

import android.app.Activity
import app.firetv.connection.SamsungTvManager

class ProcessTextAndSend(private val activity: Activity,private val sequence: CharSequence) {
    fun run() {
        val tv = SamsungTvManager.getInstance(activity)
        tv?.sendCommand(sequence.toString(), true)
    }
}
