/*
 * Coroutine block for a failed voice input: logs the exception message at debug level, then clears
 * the voice flag and stops voice mode on the fragment.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import kotlinx.coroutines.CoroutineScope
import logging.Logger

class PerformInputErrorContinuation(private val exception: Exception, private val fragment: AndroidTvRemoteFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.logDebug("recordException 4" + exception.message)
        fragment.setVoiceActive(false)
        fragment.isVoiceActive
        fragment.stopVoiceMode()
    }
}
