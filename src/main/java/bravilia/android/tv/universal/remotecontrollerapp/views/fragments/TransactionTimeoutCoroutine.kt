/*
 * Inserts a record for the connected device, if one is set, and keeps the callback's timestamp in
 * the view model.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

internal suspend fun SearchDeviceFragment.TransactionTimeoutCoroutine() {
    viewModel.connectedDevice?.let {
        viewModel.insertRecord(connectedDevice = it) { timestamp ->
            viewModel.timestamp = timestamp
        }
    }
}
