/*
 * Runs the Android TV remote tab. Taps on tagged buttons and on the D-pad become key presses sent
 * through the shared ControllerViewModel, and the voice button records from the microphone and
 * streams the audio to the TV. Every send checks the connection first and sets the state to
 * Reconnect when it is down. Voice mode hinges on isVoiceActive: startVoiceMode sets it,
 * processRecordedAudio loops while it holds, onPause clears it, and stopVoiceMode releases the
 * recorder.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.RemoteControlBinding
import app.codec.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.activities.InputActivity
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodels.ControllerViewModel

/**
 * The Remote tab of AndroidTVControllerFragment (named RemoteFragment there). The D-pad sends the
 * direction keys and OK; a button whose tag holds an Android key code sends that key. With no TV
 * connected a press asks the screen to reconnect, as the touchpad does.
 */
class AndroidTvRemoteFragment : Fragment(), View.OnClickListener {
    /**
     * Null between onDestroyView and the next onCreateView, so every use goes through a null
     * check.
     */
    var binding: RemoteControlBinding? = null
        private set
    private val viewModel: ControllerViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RemoteControlBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Only views with a tag get this fragment's onClick, which reads the tag as an Android
            // key code.
            listOf(cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven, cardEight, cardNine, cardTen,
                cardEleven, cardTwelve, cardThirteen, buttonOne, buttonTwo, buttonThree, buttonFour)
                .filter { it.tag != null }
                .forEach { it.setOnClickListener(this@AndroidTvRemoteFragment) }
            // These two listeners replace the one set in the loop above. As a result, cardEleven
            // and buttonOne never send their tag's key, and moving these lines before the loop
            // would change that.
            cardEleven.setOnClickListener { startVoiceMode() }
            buttonOne.setOnClickListener { // button_input: the keyboard screen
                // InputActivity receives the view model through a static field, which is set
                // before the activity starts.
                if (viewModel.isConnected) startActivity(Intent(requireContext(), InputActivity::class.java).also { InputActivity.controller = viewModel }) else viewModel.state.value = ConnectionState.Reconnect
            }
            dPadView.setOnDirectionClickListener { direction ->
                val keyCode = when (direction) {
                    DPadView.DPadDirection.UP -> KeyEvent.KEYCODE_DPAD_UP
                    DPadView.DPadDirection.DOWN -> KeyEvent.KEYCODE_DPAD_DOWN
                    DPadView.DPadDirection.LEFT -> KeyEvent.KEYCODE_DPAD_LEFT
                    DPadView.DPadDirection.RIGHT -> KeyEvent.KEYCODE_DPAD_RIGHT
                    DPadView.DPadDirection.CENTER -> KeyEvent.KEYCODE_DPAD_CENTER
                    // A release between sectors sends nothing.
                    null -> return@setOnDirectionClickListener
                }
                sendKey(keyCode, R.id.d_pad)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onClick(v: View?) {
        // A tag that is not a whole number ends the click here, with no vibration and no key sent.
        val keyCode = v?.tag?.toString()?.toIntOrNull() ?: return
        vibrateIfEnabled()
        sendKey(keyCode, v.id)
    }

    private fun sendKey(keyCode: Int, viewId: Int) {
        if (viewModel.isConnected) {
            activity?.let { viewModel.sendKeyPress(it, keyCode, viewId) }
        } else {
            viewModel.state.value = ConnectionState.Reconnect
        }
    }

    // Voice input (card_eleven, Android TV): VoiceModeCoroutine records from the microphone,
    // processRecordedAudio streams what it records to the TV, and PerformInputContinuation (or
    // PerformInputErrorContinuation after a failure) ends voice mode.
    val bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2)
    var audioRecord: AudioRecord? = null
    var isVoiceActive = false
        private set

    fun setVoiceActive(active: Boolean) { isVoiceActive = active }

    private fun startVoiceMode() {
        val activity = activity ?: return
        if (!viewModel.isConnected) { viewModel.state.value = ConnectionState.Reconnect; return }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            return
        }
        setVoiceActive(true)
        lifecycleScope.launch(block = VoiceModeCoroutine(this))
    }

    /** Sends the recording to the TV in buffer-sized pieces, up to VOICE_MAX_BYTES (a spoken query). */
    fun processRecordedAudio() {
        try {
            val buffer = ByteArray(bufferSize)
            var sent = 0
            // The limit is checked before each read, so the total can exceed 80000 bytes by up to
            // one buffer. Clearing isVoiceActive, for example in onPause, stops the loop at the
            // next pass.
            while (isVoiceActive && sent < VOICE_MAX_BYTES) {
                val read = audioRecord?.read(buffer, 0, buffer.size) ?: break
                // A null recorder, or a read of zero or a negative error code, ends the recording
                // as a normal finish.
                if (read <= 0) break
                // Only the bytes actually read are sent. A copy is needed because the next read
                // overwrites the same buffer.
                activity?.let { viewModel.sendVoiceData(it, buffer.copyOf(read)) }
                sent += read
            }
            // Reached after any normal end, so the completion step always runs on the main thread.
            // An exception anywhere in the loop, including a failed buffer allocation, takes the
            // error continuation instead.
            lifecycleScope.launch(Dispatchers.Main, block = PerformInputContinuation(this))
        } catch (e: Exception) {
            lifecycleScope.launch(Dispatchers.Main, block = PerformInputErrorContinuation(e, this))
        }
    }

    fun stopVoiceMode() {
        // stop is called only while recording, but the recorder is released in either case. It is
        // then dropped, so a later call leaves it alone.
        audioRecord?.let { if (it.recordingState == AudioRecord.RECORDSTATE_RECORDING) it.stop(); it.release() }
        audioRecord = null
        binding?.cardEleven?.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends the recording loop, and the continuation then handles the end as
        // it would a normal finish.
        setVoiceActive(false)
    }

    companion object {
        /** 16-bit mono at 8000 Hz: 5 seconds. */
        private const val VOICE_MAX_BYTES = 8000 * 2 * 5

        fun getViewModelOf(fragment: AndroidTvRemoteFragment) = fragment.viewModel
    }
}
