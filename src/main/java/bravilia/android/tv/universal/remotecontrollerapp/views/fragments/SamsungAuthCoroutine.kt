/*
 * Shows MainActivity's allow-auth dialog, keeps it in wifiDialog and registers it as the active
 * dialog. Its callback calls onConnectClicked through runOnActivity. Nothing happens unless the
 * activity is a MainActivity.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads.appopen.showAllowAuthDialog
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity

private suspend fun SearchDeviceFragment.SamsungAuthCoroutine() {
    (activity as? MainActivity)?.let { mainActivity ->
        wifiDialog = mainActivity.showAllowAuthDialog(0) {
            runOnActivity {
                // Connect runs only if the view model still reports isConnected.
                if (viewModel.isConnected) onConnectClicked()
            }
        }
        mainActivity.setActiveDialog(wifiDialog)
    }
}
