/*
 * Shows a grid of extra remote keys plus a touchpad, and turns taps and swipe gestures into key
 * presses sent through an activity-scoped ControllerViewModel. Views are inflated into
 * ExtraKeysBinding in onCreateView, wired in onViewCreated and released in onDestroyView, so every
 * handler reaches them through the nullable binding. Taps go through onClick, which reads the key
 * code from the view's tag, or through inline lambdas; gestures go through a lazily built
 * GestureListener. Every path ends in sendKey, which debounces by 300 ms through lastClickTime and
 * asks for a reconnect when the view model is not connected. Some paths first call
 * showPremiumIfDue, which counts actions in viewModel.gridPosition and may open the premium dialog
 * instead of sending.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import logging.Logger
import app.binding.ExtraKeysBinding
import ads.appopen.navigateToFragment
import app.codec.AppPreferences
import app.codec.ConnectionState
import app.codec.NetworkUtils
import ads2.isPremiumUser
import viewmodels.ControllerViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import gesture.GestureListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import keyboard.KeyboardUtils
import bravilia.android.tv.universal.remotecontrollerapp.R

class TouchPadFragment : Fragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the private setter lets other classes
     * read it but not replace it.
     */
    var binding: ExtraKeysBinding? = null
        private set
    /**
     * Shared by isClickAllowed and onClick: onClick compares it before and after sendKey to learn
     * whether the key passed the debounce.
     */
    private var lastClickTime: Long = 0

    // View model scoped to the hosting activity
    private val viewModel: ControllerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ControllerViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    val logTag: String = "AndroidTouchPadFragment"

    /**
     * Uses elapsedRealtime, which is unaffected by wall-clock changes. Rejected calls leave
     * lastClickTime alone, so rapid taps don't extend the window. Example: last accepted at 1000
     * ms; a call at 1250 returns false; a call at 1300 returns true and stores 1300.
     */
    private fun isClickAllowed(): Boolean {
        val onClick = SystemClock.elapsedRealtime()

        if (onClick - lastClickTime < 300) {
            return false
        }
        lastClickTime = onClick
        return true
    }

    /**
     * Returns true only when it has just opened the premium dialog, so callers skip their own
     * action. It returns false when offline, when the context is gone, for premium users, when
     * viewModel.isConnected is false, or on any exception.
     */
    private fun showPremiumIfDue(): Boolean {
        try {


            // The network check comes first, so offline calls neither read preferences nor change
            // the counter.
            val isNetConnected = NetworkUtils.isNetworkConnected(context)
            val sayNo = if (isNetConnected) {
                val context = context ?: return false
                val isPremiumContent = context.isPremiumUser()
                if (!isPremiumContent && viewModel.isConnected) {
                    val prefStore =
                        AppPreferences.getInstance(activity?.applicationContext)
                            .getString("lastPremiumShownDate")

                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val currentDate = sdf.format(Date())
                    val dateExists = prefStore == currentDate
                    // Example: counter at 15 and the stored date is yesterday, so the dialog
                    // opens, the counter resets to 0 and today's date is stored. With today
                    // already stored, the else branch runs instead and the counter becomes 16.
                    val isToShowPremium =
                        (viewModel.gridPosition == 15 && !dateExists)
                    if (isToShowPremium) {
                        viewModel.gridPosition = 0
                        AppPreferences.getInstance(activity?.applicationContext)
                            .putString2("lastPremiumShownDate", currentDate)
                        activity?.navigateToFragment(R.id.premium_dialog_fragment)
                        true
                    } else {
                        viewModel.gridPosition++
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }

            return sayNo
        } catch (e: java.lang.Exception) {
            Logger.i("isToShowPremium: ex $e")
            return false
        }
    }

    /**
     * Built on first access in onViewCreated, when the fragment has a context. One instance serves
     * all five touch views. Each direction handler follows the same order: premium check, network
     * check with toast, vibration, then a key only if cardSixteen is visible.
     */
    private val touchListener by lazy { object : GestureListener(context) {

        @SuppressLint("ClickableViewAccessibility")
        override fun onOk() {
            Logger.i(logTag)
            if (!showPremiumIfDue()) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returning here skips super.onOk(); the premium path and the normal path both
                    // reach it.
                    return
                }

                vibrateIfEnabled()
                // The key is sent only while cardSixteen is visible, whichever of the five views
                // was touched, and sendKey may still drop it inside the debounce window.
                if (binding?.cardSixteen?.isVisible == true) {
                    binding?.cardSixteen?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    sendKey(KeyEvent.KEYCODE_DPAD_CENTER, R.id.card_sixteen)
                }
            }
            super.onOk()
        }


        override fun onDown() {
            Logger.i(logTag)
            if (!showPremiumIfDue()) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                vibrateIfEnabled()
                if (binding?.cardSixteen?.isVisible == true) {

                    binding?.cardSixteen?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    // Each direction passes its own view id; the id only travels on to
                    // viewModel.sendKeyPress with the key code.
                    sendKey(KeyEvent.KEYCODE_DPAD_DOWN, R.id.card_eighth)


                }
            }
            super.onDown()
        }

        override fun onLeft() {
            Logger.i(logTag)
            if (!showPremiumIfDue()) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                vibrateIfEnabled()
                if (binding?.cardSixteen?.isVisible == true) {

                    binding?.cardSixteen?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                    sendKey(KeyEvent.KEYCODE_DPAD_LEFT, R.id.card_tenth)


                }
            }
            super.onLeft()
        }

        override fun onRight() {
            Logger.i(logTag)
            if (!showPremiumIfDue()) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                vibrateIfEnabled()
                if (binding?.cardSixteen?.isVisible == true) {
                    binding?.cardSixteen?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                    sendKey(KeyEvent.KEYCODE_DPAD_RIGHT, R.id.dpad_right)
                }
            }

            super.onRight()
        }

        override fun onUp() {
            Logger.i(logTag)
            if (!showPremiumIfDue()) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                vibrateIfEnabled()
                if (binding?.cardSixteen?.isVisible == true) {
                    binding?.cardSixteen?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    sendKey(KeyEvent.KEYCODE_DPAD_UP, R.id.card_fourth)
                }
            }
            super.onUp()
        }

        /**
         * Runs for every touch on the five views before the base class handles gestures. It sets
         * muteState false on press and true on release, and returns whatever the base class
         * returns.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            Logger.i(logTag)
            if (event?.action == MotionEvent.ACTION_DOWN) {
                viewModel.muteState.value = false
            } else if (event?.action == MotionEvent.ACTION_UP) {
                viewModel.muteState.value = true
            }
            return super.onTouch(v, event)
        }
    } }


    /**
     * Only sets the shared state to Reconnect; whatever observes viewModel.state performs the
     * reconnect.
     */
    fun requestReconnect() {
      viewModel .state.value=ConnectionState.Reconnect

    }

    /**
     * Both sides get 14% of the screen width. Example: 1080 px wide gives 1080 × 0.14 = 151.2,
     * truncated to 151 × 151. If the activity is gone, the metrics stay 0 and the size becomes 0 ×
     * 0.
     */
    fun applySquareSize(view: View?) {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val layoutParams = view?.layoutParams

        layoutParams?.height = (displayMetrics.widthPixels * 0.14).toInt()
        layoutParams?.width = (displayMetrics.widthPixels * 0.14).toInt()

        view?.layoutParams = layoutParams
    }

    /**
     * Sends nothing inside the 300 ms debounce window. When viewModel.isConnected is false, it
     * asks for a reconnect instead of sending the key. Exceptions are printed, not rethrown.
     */
    fun sendKey(keyCode: Int, viewID: Int) {
        try {
            if (isClickAllowed()) {
                if (viewModel.isConnected) {
                    // A detached fragment has no activity, so the key is silently skipped. The
                    // debounce timestamp has already been updated by then.
                    activity?.let {
                        viewModel.sendKeyPress(it, keyCode, viewID)
                    }
                    if (activity != null && view != null) {
                        view?.id
                    }
                } else {
                    requestReconnect()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For card_eleventh the key code is chosen from the selected state. Every other view carries
     * its key code as a numeric tag.
     */
    override fun onClick(v: View?) {
        // Without viewModel.isConnected, the tap requests a reconnect instead of vibrating or
        // sending.
        if (viewModel.isConnected) {
            vibrateIfEnabled()
            try {
                // This haptic comes on top of vibrateIfEnabled above and only fires when the
                // key_vibration preference is true.
                if (v != null && v.id == R.id.card_eleventh) {
                    if (AppPreferences.getInstance(context)
                            .getBoolean("key_vibration")
                    ) v.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY
                    )

                    // The snapshot shows whether sendKey got past the debounce: only if
                    // lastClickTime changed does the play/pause toggle flip. A double tap inside
                    // 300 ms therefore leaves the state matching what was last sent.
                    val lastSent = lastClickTime
                    // Selected means play was last sent, so this tap sends pause and clears the
                    // state.
                    if (v.isSelected) {
                        sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE, R.id.card_eleventh)
                        if (lastClickTime != lastSent) v.isSelected = false
                    } else {
                        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY, R.id.card_eleventh)
                        if (lastClickTime != lastSent) v.isSelected = true

                    }

                } else {
                    if (AppPreferences.getInstance(context)
                            .getBoolean("key_vibration") && v != null
                    ) {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                    // A non-numeric or missing tag makes parseInt throw, and a null view makes the
                    // !! throw. The empty catch below swallows both, so the tap does nothing.
                    sendKey(
                        Integer.parseInt(v?.tag.toString()),
                        v?.id!!
                    )
                }
            } catch (_: Exception) {
            }
        } else {
            requestReconnect()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ExtraKeysBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. Handlers use binding?. and so do nothing if
        // they fire after this point.
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        KeyboardUtils.hideKeyboardOnTouch(view)

        // viewTwo and viewOne go through the premium check, unlike cardTop and cardThird. All four
        // pass a fixed id rather than the clicked view's own id.
        binding?.viewTwo?.setOnClickListener { view1 ->
            if (!showPremiumIfDue()) {
                sendKey(Integer.parseInt(view1.tag.toString()), R.id.textView_two)
            }
        }
        binding?.viewOne?.setOnClickListener { view1 ->
            if (!showPremiumIfDue()) {
                sendKey(Integer.parseInt(view1.tag.toString()), R.id.textView_one)
            }
        }
        binding?.cardTop?.setOnClickListener { view1 ->
            sendKey(Integer.parseInt(view1.tag.toString()), R.id.textView_top)
        }

        binding?.cardThird?.setOnClickListener { view1 ->
            sendKey(Integer.parseInt(view1.tag.toString()), R.id.shortcut_buttons)
        }

        // These views use onClick, so each must carry a numeric tag, except cardEleventh, which
        // toggles play and pause.
        binding?.imageTop?.setOnClickListener(this)
        binding?.imageThird?.setOnClickListener(this)
        binding?.cardFourth?.setOnClickListener(this)
        binding?.cardTenth?.setOnClickListener(this)
        binding?.cardNinth?.setOnClickListener(this)
        binding?.cardEleventh?.setOnClickListener(this)
        binding?.cardSecond?.setOnClickListener(this)

        // Resized here, after the views are created, because the size depends on the activity's
        // display metrics.
        applySquareSize(binding?.cardEleventh)
        applySquareSize(binding?.cardFourth)
        applySquareSize(binding?.cardNinth)
        applySquareSize(binding?.cardSecond)
        applySquareSize(binding?.cardTenth)

        // The first access to touchListener here creates the shared GestureListener.
        binding?.imageEighth?.setOnTouchListener(touchListener)
        binding?.imageFifth?.setOnTouchListener(touchListener)
        binding?.imageSeventh?.setOnTouchListener(touchListener)
        binding?.imageSixth?.setOnTouchListener(touchListener)
        binding?.cardSixteen?.setOnTouchListener(touchListener)
    }
}
