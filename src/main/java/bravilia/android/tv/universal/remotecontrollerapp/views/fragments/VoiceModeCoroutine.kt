/*
 * Starts voice capture: disables cardEleven, creates an AudioRecord sized from the fragment's
 * bufferSize and stores it on the fragment, then starts recording and hands processing to
 * VoiceModeRecordingContinuation on the IO dispatcher.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.media.AudioRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

class VoiceModeCoroutine(private val fragment: AndroidTvRemoteFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.binding?.cardEleven?.isEnabled = false
            // The buffer is twice bufferSize; the same 8000, 16 and 2 values are passed to
            // setLgVolumeValues below.
            val setRecord = AudioRecord(1, 8000, 16, 2, fragment.bufferSize * 2)
            fragment.audioRecord = setRecord
            // A state of 0 skips recording and the IO job; any exception is logged rather than
            // propagated.
            if (setRecord.state != 0) {
                fragment.audioRecord?.startRecording()
                AndroidTvRemoteFragment.getViewModelOf(fragment).setLgVolumeValues(fragment.activity, 8000, 16, 2)
                scope.launch(Dispatchers.IO, block = VoiceModeRecordingContinuation(fragment))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError("recordException1 " + e.message)
        }
    }
}
