/*
 * Asks the screen for a pairing secret and hands the answer to the connection manager.
 */
package app.controller

import viewmodels.ControllerViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import callbacks.ConnectCallback

import android.app.Activity

import androidx.lifecycle.viewModelScope

import app.firetv.connection.FireTvConnectionManager

internal class FireTvPinCoroutine(
    private val viewModel: ControllerViewModel,
    private val callback: ConnectCallback,
    private val activity: Activity?,
) {
    fun run() {
        // The flag is set before the prompt is requested, so it is already true while the screen
        // waits for input.
        viewModel.secretPending = true
        callback.requestSecret { confirmed, secret ->
            launchPinPrompt(viewModel, activity, confirmed, secret)
        }
    }

    private fun launchPinPrompt(viewModel: ControllerViewModel, activity: Activity?, confirmed: Boolean, secret: String?) {
        // This runs on an IO thread in the view model's scope, and the secret is submitted only
        // when both the activity and the secret are non-null; otherwise the answer is dropped.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            activity?.let {
                if (secret != null) {
                    FireTvConnectionManager.getInstance()?.submitPin(it, secret)
                }
            }
        }
    }
}
