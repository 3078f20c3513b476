/*
 * Coroutine block whose only work is calling processRecordedAudio on the fragment;
 * VoiceModeCoroutine launches it on the IO dispatcher.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import kotlinx.coroutines.CoroutineScope

class VoiceModeRecordingContinuation(private val fragment: AndroidTvRemoteFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.processRecordedAudio()
    }
}
