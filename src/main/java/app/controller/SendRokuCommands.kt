package app.controller

import bravilia.android.tv.universal.remotecontrollerapp.R

import android.app.Activity
import android.widget.Toast

class SendRokuCommands(private val activity: Activity?) {
    fun run() {
        // The notice for a Roku key that could not be sent (ControllerViewModel.sendKeyPress).
        Toast.makeText(activity?.applicationContext, activity?.getString(R.string.cannot_send_command), Toast.LENGTH_SHORT).show()
    }
}
