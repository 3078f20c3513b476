package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

private suspend fun SearchDeviceFragment.DisconnectedCoroutine() {
    // If the dialog is still showing, dismiss it and show a message.
    if (wifiDialog?.isShowing == true) {
        wifiDialog?.dismiss()
        android.widget.Toast.makeText(
            context, getString(R.string.failed_to_connect_device), android.widget.Toast.LENGTH_SHORT
        ).show()
    }
    (activity as MainActivity).showProgress(false) {}
}
