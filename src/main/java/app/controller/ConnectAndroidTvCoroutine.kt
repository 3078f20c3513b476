/*
 * Connects to a TV at the given address and relays its connection events to the screen. run first
 * registers a listener on the shared manager, then starts initialize on an IO thread. Each event
 * sets the view model's flags on the reporting thread before the callback runs on the main thread,
 * so the callback already sees them updated.
 */
package app.controller

import viewmodels.ControllerViewModel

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
        // The connection reports from its worker thread; the screens hear each event on the main thread.
        fun onMain(event: () -> Unit) { scope.launch(Dispatchers.Main.immediate) { event() } }
        // The listener is registered before the IO launch below, so it is in place when initialize
        // runs; a null manager skips both.
        TvConnectionManager.getInstance(activity)?.setConnectionListener(object : TvConnectionManager.ConnectionListener {
            override fun onPairingFailed() {
                viewModel.tag
                viewModel.secretPending = false
                viewModel.isConnected = false
                viewModel.tag
                onMain { callback.onPairingFailed() }
            }

            override fun requestSecret(onEnterSecret: (Boolean, String?) -> Unit) {
                viewModel.secretPending = true
                onMain { callback.requestSecret(onEnterSecret) }
            }

            override fun onDisconnecting() {
                viewModel.tag
                viewModel.secretPending = false
                viewModel.isConnected = false
                onMain { callback.onDisconnecting() }
            }

            // A reset goes back to waiting for a secret and reports a fresh connection attempt.
            override fun onReset() {
                viewModel.secretPending = true
                viewModel.isConnected = false
                onMain { callback.startConnecting() }
            }

            override fun onConnected() {
                viewModel.secretPending = false
                viewModel.isConnected = true
                viewModel.samsungDevice = false
                onMain { callback.onConnected() }
            }
        })
        // The address has surrounding spaces removed before it is passed on.
        scope.launch(Dispatchers.IO) {
            TvConnectionManager.getInstance(activity)?.initialize(ipAddress.trim(), 6466, true)
        }
    }
}
