package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

private suspend fun SearchDeviceFragment.ConnectingCoroutine() {
    // Returns early so the progress indicator never opens over another dialog.
    if (isAnyDialogShowing()) return
    (activity as MainActivity).showProgress(true) {
        // In the progress callback, a isConnected still false means the connection did not
        // complete, so the pending secret is cleared.
        if (!viewModel.isConnected) {
            viewModel.secretPending = false
            if (!isAnyDialogShowing()) {
                android.widget.Toast.makeText(
                    context, getString(R.string.failed_to_connect_device), android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
