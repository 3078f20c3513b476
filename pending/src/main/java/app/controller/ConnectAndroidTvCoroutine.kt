package app.controller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import callbacks.ConnectCallback

import android.app.Activity

import app.firetv.connection.TvConnectionManager

internal class ConnectAndroidTvCoroutine(
    private val activity: Activity,
    private val viewModel: ControllerViewModel,
    private val callback: ConnectCallback,
    private val ipAddress: String,
) {
    fun run(scope: CoroutineScope) {
        TvConnectionManager.getInstance(activity)?.setConnectionListener(object : TvConnectionManager.ConnectionListener {
            override fun onPairingFailed() {
                viewModel.getTag()
                viewModel.setSecretPending(false)
                viewModel.setDialogVisible(false)
                viewModel.getTag()
                callback.onPairingFailed()
            }

            override fun requestSecret(onEnterSecret: (Boolean, String?) -> Unit) {
                viewModel.setSecretPending(true)
                callback.requestSecret(onEnterSecret)
            }

            override fun onDisconnecting() {
                viewModel.getTag()
                viewModel.setSecretPending(false)
                viewModel.setDialogVisible(false)
                callback.onDisconnecting()
            }

            override fun onReset() {
                viewModel.setSecretPending(true)
                viewModel.setDialogVisible(false)
                callback.startConnecting()
            }

            override fun onConnected() {
                viewModel.setSecretPending(false)
                viewModel.setDialogVisible(true)
                viewModel.setSamsungDevice(false)
                callback.onConnected()
            }
        })
        scope.launch(Dispatchers.IO) {
            TvConnectionManager.getInstance(activity)?.initialize(ipAddress.trim(), 6466, true)
        }
    }
}
