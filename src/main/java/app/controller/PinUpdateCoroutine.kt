/*
 * Asks the screen for a new secret and passes the answer, with the stored onEnterSecret, to
 * PinRequested on an IO thread.
 */
package app.controller

import viewmodels.ControllerViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import callbacks.ConnectCallback

import androidx.lifecycle.viewModelScope

import kotlin.Function2

internal class PinUpdateCoroutine(
    private val callback: ConnectCallback,
    private val viewModel: ControllerViewModel,
    private val onEnterSecret: Function2<Boolean, String?, Unit>,
) {
    fun run() {
        callback.requestSecret { confirmed, secret ->
            launchPinUpdate(viewModel, onEnterSecret, confirmed, secret)
        }
    }

    private fun launchPinUpdate(viewModel: ControllerViewModel, onEnterSecret: Function2<Boolean, String?, Unit>, confirmed: Boolean, secret: String?) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // A null secret becomes an empty string, so PinRequested always receives a non-null
            // String.
            PinRequested(confirmed, secret.orEmpty(), onEnterSecret).run()
        }
    }
}
