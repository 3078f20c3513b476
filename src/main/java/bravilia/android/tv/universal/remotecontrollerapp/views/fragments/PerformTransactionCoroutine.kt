/*
 * Completes a successful connection: hides progress, marks the view model connected, then looks up
 * the stored record for the device's IP. The callback either refreshes the connected device,
 * moving any pending Samsung token into its record, or saves a new record. A tvOS device without a
 * record is inserted on the IO dispatcher, and finally the search screen is popped.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.codec.ConnectionState
import app.codec.RemotePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

internal suspend fun SearchDeviceFragment.PerformTransactionCoroutine() {
    (activity as MainActivity).showProgress(false) {}
    viewModel.state.value = ConnectionState.Connected
    viewModel.isConnected = true
    Toast.makeText(
        activity?.applicationContext,
        getString(R.string.device_connected),
        Toast.LENGTH_LONG
    ).show()
    var ip = viewModel.connectableDevice?.ipAddress
    // A tvOS connection prefers the already connected device's address over the connectable one.
    if (viewModel.tvosConnecting) {
        viewModel.connectedDevice?.let { ip = it.ipAddress }
    }
    viewModel.getDeviceRecord(ip.toString()) { connecteddDevice ->
        if (connecteddDevice != null) {
            viewModel.connectedDevice = connecteddDevice
            if (connecteddDevice.isSamsung) {
                val samsungDatabaseToken =
                    RemotePrefs.getInstance(
                        activity?.applicationContext
                    ).getString("Samsung-TV_token")!!
                // An empty token means none is waiting. Once a token is copied into the record it
                // is blanked, so it moves only once.
                if (samsungDatabaseToken.isNotEmpty()) {
                    viewModel.updateRecord(viewModel.connectableDevice?.ipAddress.toString(), samsungDatabaseToken)
                    RemotePrefs.getInstance(
                        activity?.applicationContext
                    ).putString("Samsung-TV_token", "")
                }
            }
        } else {
            // Non-tvOS devices missing a record are saved here, while tvOS ones are inserted
            // further down instead.
            if (!viewModel.tvosConnecting) {
                viewModel.saveRemoteToDatabase(activity)
            }
        }
        if (viewModel.tvosConnecting && connecteddDevice == null) {
            lifecycleScope.launch(
                Dispatchers.IO
            ) {
                TransactionTimeoutCoroutine()
            }
        }
        try {
            // The search screen pops back; where the remote took its place already, nothing does.
            NavHostFragment.findNavController(this).popBackStack(R.id.searchDeviceFragment, true)
        } catch (e: Exception) {
        }
    }
}
