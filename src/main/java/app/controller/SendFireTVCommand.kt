/*
 * Does not send anything to a device. It only shows a short toast with the cannot-send-command
 * string.
 */
package app.controller

import bravilia.android.tv.universal.remotecontrollerapp.R

import android.app.Activity
import android.widget.Toast

class SendFireTVCommand(private val activity: Activity?) {
    fun run() {
        Toast.makeText(activity?.applicationContext, activity?.getString(R.string.cannot_send_command), Toast.LENGTH_SHORT).show()
    }
}
