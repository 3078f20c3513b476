package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.RemoteControlBinding
import app.codec.ConnectionState
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodels.ControllerViewModel

/**
 * The Remote tab of AndroidTVControllerFragment (named RemoteFragment there). The D-pad sends the
 * direction keys and OK; a button whose tag holds an Android key code sends that key. With no TV
 * connected a press asks the screen to reconnect, as the touchpad does.
 */
class AndroidTvRemoteFragment : Fragment(), View.OnClickListener {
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
            listOf(cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, cardSeven, cardEight, cardNine, cardTen,
                cardEleven, cardTwelve, cardThirteen, buttonOne, buttonTwo, buttonThree, buttonFour)
                .filter { it.tag != null }
                .forEach { it.setOnClickListener(this@AndroidTvRemoteFragment) }
            dPadView.setOnDirectionClickListener { direction ->
                val keyCode = when (direction) {
                    DPadView.DPadDirection.UP -> KeyEvent.KEYCODE_DPAD_UP
                    DPadView.DPadDirection.DOWN -> KeyEvent.KEYCODE_DPAD_DOWN
                    DPadView.DPadDirection.LEFT -> KeyEvent.KEYCODE_DPAD_LEFT
                    DPadView.DPadDirection.RIGHT -> KeyEvent.KEYCODE_DPAD_RIGHT
                    DPadView.DPadDirection.CENTER -> KeyEvent.KEYCODE_DPAD_CENTER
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
        val keyCode = v?.tag?.toString()?.toIntOrNull() ?: return
        vibrateIfEnabled()
        sendKey(keyCode, v.id)
    }

    private fun sendKey(keyCode: Int, viewId: Int) {
        if (viewModel.dialogVisible) {
            activity?.let { viewModel.sendKeyPress(it, keyCode, viewId) }
        } else {
            viewModel.state.value = ConnectionState.Reconnect
        }
    }
}
