/*
 * Coroutine block that ends voice input by clearing the fragment's voice flag and then stopping
 * voice mode, in that order.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import kotlinx.coroutines.CoroutineScope

class PerformInputContinuation(private val fragment: AndroidTvRemoteFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.setVoiceActive(false)
        fragment.stopVoiceMode()
    }
}
