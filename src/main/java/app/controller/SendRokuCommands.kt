package app.controller

import bravilia.android.tv.universal.remotecontrollerapp.R

import android.app.Activity
import android.widget.Toast

class SendRokuCommands(private val activity: Activity?) {
    fun run() {
        // Shows a cannot-send notice only; no Roku command is sent.
        Toast.makeText(activity?.applicationContext, activity?.getString(R.string.cannot_send_command), Toast.LENGTH_SHORT).show()
    }
}
