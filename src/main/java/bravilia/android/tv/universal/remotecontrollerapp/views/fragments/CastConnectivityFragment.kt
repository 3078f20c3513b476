/*
 * Lists cast devices found on the current network, lets the user pick one, and runs the connection
 * and PIN pairing before opening an image or video screen chosen by the shared view model's media
 * type. The fragment is the ConnectionCallback given to the view model, so pairing, connect and
 * disconnect events come back here and are handled on the main dispatcher. Discovery runs
 * refreshDevices, then refreshDevicesOnActivity, then getAvailableDevices; results are copied into
 * devices, and a refreshRunnable delayed by 2 s later pushes that list into the adapter and picks
 * between the list and the empty header. Most handlers sit in the companion object, take the
 * fragment as an argument and work on its binding, which exists only between onCreateView and
 * onDestroyView. Connectivity changes decide which of the search panel, device list and header is
 * visible.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import app.binding.ItemTileBinding
import app.binding.ScreenRemoteBinding
import ads.appopen.animateViewVisibility
import ads.appopen.applyStatusBarColor
import ads.appopen.isServiceRunning
import ads.appopen.navigateToFragment
import keyboard.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.DeviceClickListener
import listeners.ConnectionCallback
import logging.Logger
import app.codec.MediaType
import app.codec.NetworkUtils
import app.controller.CastingViewModel
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.DeviceAdapter
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.WrapContentLinearLayoutManager
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.Toast
import java.lang.ref.WeakReference

class CastConnectivityFragment : Fragment(), ConnectionCallback {
    /**
     * Holds the inflated screen from onCreateView until onDestroyView clears it; callbacks posted
     * with delays read it through ?. and can find it null.
     */
    var binding: ScreenRemoteBinding? = null
    /**
     * Dialog handed back by showPermissionDialog; onPause dismisses it, and updateConnectivityUi
     * checks whether it is showing so a second one is not opened.
     */
    private var pinDialog: Dialog? = null
    private var deviceAdapter: DeviceAdapter? = null
    /**
     * Adapter position of the tapped device, kept so onConnected can redraw that row.
     */
    var selectedIndex: Int = 0
    /**
     * The PIN entry dialog; createEnterPinDialog sets it, and onPinSubmitted clears it after
     * dismissing it, so later dismiss calls skip a dialog already used.
     */
    var enterPinDialog: AlertDialog? = null
    val logTag = "CastConnectivityFragment"

    /**
     * Shared with the host activity, so selectedDevice and mediaType set here are the same values
     * other screens read.
     */
    val viewModel: CastingViewModel by sharedViewModel()
    /**
     * Filled by onDevicesLoaded; the adapter only sees these contents when refreshRunnable runs.
     */
    var devices: ArrayList<ConnectableDevice>? = ArrayList<ConnectableDevice>()

    /**
     * Bound to the main looper so refreshRunnable touches views on the UI thread; its pending
     * callback is removed in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so removeCallbacks can drop a pending refresh before it is posted again.
     */
    private val refreshRunnable = Runnable { runRefresh(this) }

    companion object {
        /**
         * Runs 300 ms after the panel starts sliding in; it stops if the context is gone or the
         * panel was hidden during the delay, so a panel closed in the meantime is not dimmed.
         */
        private fun applyPanelBackground(
            fragment: CastConnectivityFragment,
            q: ItemTileBinding,
        ) {
            if (fragment.context == null || q.root.visibility != View.VISIBLE) return
            fragment.activity?.applyStatusBarColor(R.color.pin_background)
            q.root.setBackgroundColor(fragment.context?.let { ContextCompat.getColor(it, R.color.dim_background) }!!)
        }

        /**
         * Back arrow handler; pops one destination, the same move the back callback makes when the
         * panel is hidden.
         */
        private fun navigateBack(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            fragment.findNavController().navigateUp()
        }

        /**
         * Online, the refresh icon turns half a turn and a full refresh resets the list to
         * loading; offline, the search panel with the Wi‑Fi icon is shown instead.
         */
        private fun onConnectClicked(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            if (NetworkUtils.isNetworkConnected(fragment.context)) {
                fragment.rotateView(fragment.binding?.imageView3!!)
                fragment.refreshDevices(true)
            } else {
                fragment.updateConnectivityUi(false)
            }
        }

        /**
         * Navigates to the app's nav_settings destination; only openDeviceSettings calls
         * NetworkUtils.openWifiSettings.
         */
        private fun openWifiSettings(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            fragment.activity?.navigateToFragment(R.id.nav_settings)
        }

        private fun openNetworkSettings(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            fragment.activity?.navigateToFragment(R.id.nav_settings)
        }

        private fun openDeviceSettings(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            NetworkUtils.openWifiSettings(fragment.context)
        }

        /**
         * Body of refreshRunnable; runOnActivity supplies the activity that becomes the receiver
         * passed to updateDeviceList.
         */
        private fun runRefresh(
            fragment: CastConnectivityFragment,
        ) {
            fragment.runOnActivity {
                updateDeviceList(fragment, this)
            }
        }

        /**
         * Pushes devices into the adapter, lets updateDeviceListState show the list and write the
         * count, then switches to the empty header when there are no devices. If the binding was
         * already cleared, a !! throws and the empty catch ends the update.
         */
        private fun updateDeviceList(
            fragment: CastConnectivityFragment,
            activity: Activity,
        ) {
            try {
                fragment.deviceAdapter?.updateDevices(fragment.devices)
                fragment.updateDeviceListState()

                if (fragment.deviceAdapter?.getDeviceCount() == 0) { // the count just given; itemCount follows only after the list diff
                    // updateDeviceListState has just shown the list, so here it is swapped back
                    // for the header; setting GONE after the animation call hides the list at
                    // once.
                    animateViewVisibility(fragment.binding?.includeHeaderBinding?.root!!, true)
                    animateViewVisibility(fragment.binding?.constraintLayout2!!, false)
                    fragment.binding?.constraintLayout2?.visibility = View.GONE
                } else {
                    animateViewVisibility(fragment.binding?.includeHeaderBinding?.root!!, false)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * With refresh true the screen resets to loading: list shown, header gone, adapter
         * loading, counter "(0)". The pending refresh is then replaced with one 2000 ms out, so
         * several calls close together give one list update: calls at 0 ms and 1500 ms update once
         * at 3500 ms.
         */
        private fun refreshDevicesOnActivity(
            fragment: CastConnectivityFragment,
            refresh: Boolean,
            activity: Activity,
        ) {
            if (NetworkUtils.isNetworkConnected(fragment.context)) {
                if (refresh) {
                    fragment.binding?.constraintLayout2?.visibility = View.VISIBLE
                    fragment.binding?.includeHeaderBinding?.root?.visibility = View.GONE
                    fragment.deviceAdapter?.showLoading()
                    fragment.binding?.textView2?.text = ""
                    // The counter reads (0) while loading; updateDeviceListState writes the real
                    // count when the refresh runs.
                    fragment.binding?.textView2?.text = "(0)"
                }

                fragment.handler.removeCallbacks(fragment.refreshRunnable)
                fragment.handler.postDelayed(fragment.refreshRunnable, 2000)

                // Discovery results reach devices through onDevicesLoaded; they appear only if
                // they arrive before the 2 s refresh runs.
                fragment.getAvailableDevices(refresh)
            } else {
                fragment.updateConnectivityUi(false)
            }
        }

        /**
         * Reached from the cancel button, any dismissal not preceded by a submitted PIN, and the
         * back key, all through submitPairingPin. It hides the pairing animation and keyboard,
         * cancels the pairing in the view model and closes the PIN dialog.
         */
        private fun onPairingPinAccepted(
            fragment: CastConnectivityFragment,
            pairingPinEntry: View,
            activity: Activity,
        ) {
            (fragment.activity as MainActivity).showPairingAnimation(false) { doNothing() }
            KeyboardUtils.hideKeyboard(pairingPinEntry)

            fragment.viewModel.cancelPairing()
            fragment.enterPinDialog?.dismiss()
        }

        private fun doNothing() {}

        /**
         * Hides the keyboard, shows the pairing animation if the activity is still alive, and
         * passes the typed code to onEnterSecret with the cancel flag false.
         */
        private fun onPinSubmitted(
            text: EditText,
            activity: Activity?,
            onEnterSecret: (Boolean, String) -> Unit,
            fragment: CastConnectivityFragment,
            pairingPinEntry: View,
        ) {
            KeyboardUtils.hideKeyboard(text)
            if (activity != null && !activity.isFinishing) {
                (activity as MainActivity).showPairingAnimation(true) {
                    doNothingOnPinDismiss()
                }
            }
            onEnterSecret(false, text.text.toString())
            fragment.enterPinDialog?.setOnDismissListener(null) // the PIN is sent: closing must not cancel the pairing
            fragment.enterPinDialog?.dismiss()
            // Nulled so later calls such as onDisconnected's dismiss find no dialog to close.
            fragment.enterPinDialog = null
        }

        private fun doNothingOnPinDismiss() {}

        /**
         * The cancel button reaches onPairingPinAccepted through submitPairingPin, so the pairing
         * is cancelled and the dialog closed.
         */
        private fun onPinCancelClicked(
            fragment: CastConnectivityFragment,
            text: EditText,
            it: View,
        ) {
            fragment.submitPairingPin(text)
        }

        /**
         * Fires on every dismissal except after a submitted PIN, whose handler removes this
         * listener first; each such close cancels the pairing.
         */
        private fun onPinDismissed(
            fragment: CastConnectivityFragment,
            text: EditText,
            it: DialogInterface,
        ) {
            fragment.submitPairingPin(text)
        }

        /**
         * Only the key-up of BACK is consumed; returning true there keeps the dialog's own back
         * handling from also running, and every other key passes on with false.
         */
        private fun onPinKeyBack(
            fragment: CastConnectivityFragment,
            text: EditText,
            dialog: DialogInterface,
            i: Int,
            keyEvent: KeyEvent,
        ): Boolean {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                fragment.submitPairingPin(text)
                return true
            }
            return false
        }

        /**
         * Moves to the main dispatcher before touching the list. Results are kept only while the
         * view exists and the empty header is not showing; while the header shows they are dropped
         * until a refresh with true hides it. Clearing and adding replaces the list in place, and
         * the adapter sees it at the next refreshRunnable.
         */
        private fun onDevicesLoaded(
            fragment: CastConnectivityFragment,
            listOfDevices: java.util.ArrayList<ConnectableDevice>,
        ) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                if (fragment.binding != null) {
                    if (fragment.binding?.includeHeaderBinding?.root?.visibility != View.VISIBLE) {
                        try {
                            fragment.devices?.clear()
                            fragment.devices?.addAll(listOfDevices)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }

        /**
         * Runs 100 ms after onResume. Offline shows the Wi‑Fi icon; online hides the search panel
         * and calls updateConnectivityUi(true), which can open the permission dialog. A running
         * ForegroundService is stopped either way. If the fragment is detached during the delay,
         * context!! throws and the catch prints it.
         */
        private fun onResumeCheckInternet(
            fragment: CastConnectivityFragment,
        ) {
            try {
                if (!NetworkUtils.isNetworkConnected(fragment.context)) {
                    fragment.binding?.lottieAnimationView2?.visibility = View.GONE
                    fragment.binding?.imageView5?.visibility = View.VISIBLE
                    fragment.binding?.imageView5?.setImageResource(R.drawable.wifi_icon)
                } else {
                    fragment.binding?.includeSearchBinding?.root?.visibility = View.GONE
                    fragment.binding?.lottieAnimationView2?.visibility = View.VISIBLE
                    fragment.binding?.imageView5?.visibility = View.GONE
                    fragment.updateConnectivityUi(true)
                }

                if (fragment.context!!.isServiceRunning(ForegroundService::class.java)) {
                    val intent = Intent(fragment.context, ForegroundService::class.java)
                    fragment.activity?.stopService(intent)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Same as onConnectClicked but without turning the icon.
         */
        private fun onRefreshClicked(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            if (NetworkUtils.isNetworkConnected(fragment.context)) {
                fragment.refreshDevices(true)
            } else {
                fragment.updateConnectivityUi(false)
            }
        }

        /**
         * The header's card goes to the same nav_settings destination as the other settings
         * handlers.
         */
        private fun openHelp(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            fragment.activity?.navigateToFragment(R.id.nav_settings)
        }

        /**
         * Receives loadingLive values and applies them only while the fragment is resumed; a null
         * value makes !! throw, which the empty catch drops.
         */
        private fun onOnlineChanged(
            fragment: CastConnectivityFragment,
            isOnline: Boolean?,
        ) {
            try {
                Logger.log("ChooseDevice isOnline: $isOnline")

                if (fragment.isResumed) {
                    fragment.updateConnectivityUi(isOnline!!)
                } else {
                    Logger.log("ChooseDevice isResume failed")
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Opened from imageView4; a tap on the panel root closes it through hidePinPanel.
         */
        private fun showPinPanel(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            fragment.togglePinPanel(true)
        }

        private fun hidePinPanel(
            fragment: CastConnectivityFragment,
            it: View,
        ) {
            fragment.togglePinPanel(false)
        }

        /**
         * Keeps the permission dialog so onPause and updateConnectivityUi can reach it;
         * openSettings true also opens the system Wi‑Fi settings.
         */
        private fun onDialogCreated(
            fragment: CastConnectivityFragment,
            openSettings: Boolean,
            dialog: Dialog?,
        ) {
            fragment.pinDialog = dialog
            if (openSettings) {
                NetworkUtils.openWifiSettings(fragment.context)
            }
        }

        /**
         * Posted 500 ms after view creation; refreshDevices(false) starts discovery and schedules
         * the list update without the loading reset, so the adapter stays in the loading state set
         * in onViewCreated until then.
         */
        private fun delayedPanelUpdate(
            fragment: CastConnectivityFragment,
        ) {
            fragment.refreshDevices(false)
        }

        /**
         * Same work as onDialogCreated, used for the dialog opened from updateConnectivityUi.
         */
        private fun onPinDialogCreated(
            fragment: CastConnectivityFragment,
            openSettings: Boolean,
            dialog: Dialog?,
        ) {
            fragment.pinDialog = dialog
            if (openSettings) {
                NetworkUtils.openWifiSettings(fragment.context)
            }
        }
    }

    /**
     * Turns the view half a turn counter-clockwise about its centre over one second at constant
     * speed; without fillAfter it snaps back to its start angle when done.
     */
    fun rotateView(view: View) {
        val rotate =
            RotateAnimation(
                0f,
                -180f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        rotate.duration = 1000
        rotate.interpolator = LinearInterpolator()
        view.startAnimation(rotate)
    }

    /**
     * Hides the header and search panel, shows the list and writes the adapter's count in
     * parentheses, padded to two digits from 1 to 9: 0 gives "(0)", 7 gives "(07)", 12 gives
     * "(12)". A null adapter or binding throws on !!, and the empty catch leaves the labels as
     * they were.
     */
    fun updateDeviceListState() {
        try {
            animateViewVisibility(binding?.includeHeaderBinding?.root!!, false)
            animateViewVisibility(binding?.constraintLayout2!!, true)
            animateViewVisibility(binding?.includeSearchBinding?.root!!, false)
            binding?.includeSearchBinding?.root?.visibility = View.GONE
            binding?.textView2?.text = ""
            if (deviceAdapter?.getDeviceCount()!! < 10) {
                if (deviceAdapter?.getDeviceCount() == 0) {
                    binding?.textView2?.text = "(${deviceAdapter?.getDeviceCount()})"
                } else {
                    binding?.textView2?.text = "(0${deviceAdapter?.getDeviceCount()})"
                }
            } else {
                binding?.textView2?.text = "(${deviceAdapter?.getDeviceCount()})"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Slides the panel in or out from the bottom over 250 ms, with only the panel root as the
     * transition target. Showing sets the dim status bar and background afterwards; hiding clears
     * them first so the panel does not leave dimmed.
     */
    fun togglePinPanel(show: Boolean) {
        if (show) {
            if (!activity?.isFinishing!!) {
                binding?.itemTileBinding?.let { q ->
                    val transition: Transition =
                        Slide(
                            Gravity.BOTTOM,
                        ).apply {
                            addTarget(q.root)
                            duration = 250
                        }

                    // Must come before the visibility change so the transition captures and
                    // animates it.
                    TransitionManager.beginDelayedTransition(binding?.root, transition)

                    if (q.root.visibility == View.GONE) {
                        q.root.visibility = View.VISIBLE
                    }

                    // The 300 ms delay is longer than the 250 ms slide, so the dim background
                    // appears after the panel has arrived.
                    Handler(Looper.getMainLooper()).postDelayed({ applyPanelBackground(this, q) }, 300)
                }
            }
        } else {
            binding?.itemTileBinding?.let { q ->

                activity?.applyStatusBarColor(R.color.transparent)

                // Cleared before the slide starts, so the panel leaves without the dim colour.
                q.root.setBackgroundColor(context?.let { ContextCompat.getColor(it, android.R.color.transparent) }!!)

                if (!activity?.isFinishing!!) {
                    val transition: Transition =
                        Slide(
                            Gravity.BOTTOM,
                        ).apply {
                            addTarget(q.root)
                            duration = 250
                        }

                    TransitionManager.beginDelayedTransition(binding?.root, transition)

                    if (q.root.visibility == View.VISIBLE) {
                        q.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The default false keeps the current list; true resets it to the loading state first.
     */
    fun refreshDevices(refresh: Boolean = false) {
        runOnActivity {
            refreshDevicesOnActivity(this@CastConnectivityFragment, refresh, this)
        }
    }

    /**
     * Offline, the search panel replaces the list and shows the Wi‑Fi icon. Online, the list
     * returns unless the empty header is showing, the text names the current network, and a
     * permission dialog may open. The refresh flag shows the list even while the header is
     * visible.
     */
    fun updateConnectivityUi(
        isWifiEnabled: Boolean,
        refresh: Boolean = false,
    ) {
        binding?.includeSearchBinding?.let { p ->
            if (!isWifiEnabled) {
                animateViewVisibility(p.root, true)
                animateViewVisibility(binding?.constraintLayout2!!, false)
                binding?.textView3?.text = getString(R.string.searching)
                binding?.imageView5?.visibility = View.VISIBLE
                binding?.imageView5?.setImageResource(R.drawable.wifi_icon)
                binding?.lottieAnimationView2?.visibility = View.GONE
                // INVISIBLE keeps the list's space in the layout, unlike the GONE used in
                // updateDeviceList.
                binding?.constraintLayout2?.visibility = View.INVISIBLE
            } else {
                // Online but not on mobile data (isOnWifi tests TYPE_MOBILE): any open permission
                // dialog is closed.
                if (!NetworkUtils.isOnWifi(context)) pinDialog?.dismiss()
                binding?.imageView5?.visibility = View.GONE
                binding?.lottieAnimationView2?.visibility = View.VISIBLE
                binding?.includeSearchBinding?.root?.visibility = View.GONE
                // Leaves the empty header in place during a connectivity update; only refresh true
                // brings the list back over it.
                if (binding?.includeHeaderBinding?.root?.visibility != View.VISIBLE) animateViewVisibility(binding?.constraintLayout2!!, true)
                if (refresh) animateViewVisibility(binding?.constraintLayout2!!, true)

                val ssid = NetworkUtils.getWifiName(context)
                // The network name goes inside a green font tag, and the two <br> tags add blank
                // lines below it.
                binding?.textView3?.text =
                    Html.fromHtml(
                        getString(R.string.connect_to_wifi) + "<font color=\"#0bba69\">" + ssid + "</font><br><br>",
                    )

                rotateView(binding?.imageView3!!)

                // The opposite case of the check above; the early return stops a second permission
                // dialog while one is still showing.
                if (NetworkUtils.isOnWifi(context)) {
                    if (pinDialog != null && pinDialog?.isShowing!!) {
                        return
                    }
                    activity?.let { activity ->
                        activity.showPermissionDialog(
                            ConsentType.DataPackage,
                            0,
                        ) { openSettings, dialog ->
                            onPinDialogCreated(this, openSettings, dialog)
                        }
                    }
                }
            }
        }
    }

    /**
     * The view is used only to hide the keyboard; the work is cancelling the pairing in
     * onPairingPinAccepted.
     */
    fun submitPairingPin(pairingPinEntry: View) {
        try {
            runOnActivity {
                onPairingPinAccepted(this@CastConnectivityFragment, pairingPinEntry, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the dialog only while this fragment is the current navigation destination, so a
     * request arriving after leaving the screen shows nothing and onEnterSecret is not called. The
     * keyboard is raised 500 ms later, after the dialog is on screen.
     */
    private fun showEnterPinDialog(onEnterSecret: (Boolean, String) -> Unit) {
        try {
            val navController = (activity as MainActivity).navController
            if (navController?.currentDestination?.id == R.id.castConnectivityFragment) {
                // createEnterPinDialog has already shown the dialog; this show() on a showing
                // dialog opens nothing new.
                enterPinDialog = createEnterPinDialog(activity, onEnterSecret)
                enterPinDialog?.show()
                Handler(Looper.getMainLooper()).postDelayed({ binding?.root?.let { KeyboardUtils.showKeyboard(it) } }, 500)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the PIN dialog with PinDialogTheme and stops touches outside it from closing it. It
     * is shown before the window is sized, then widened to 90% of the screen with a transparent
     * background; a 1080 px wide screen gives 972 px. Buttons, text watcher and dismiss and key
     * listeners are attached after that.
     */
    private fun createEnterPinDialog(
        activity: Activity?,
        onEnterSecret: (Boolean, String) -> Unit,
    ): AlertDialog? {
        val builder = activity?.let { AlertDialog.Builder(it, R.style.PinDialogTheme) }
        val view = layoutInflater.inflate(R.layout.dialog_enter_pin, null)
        builder?.setView(view)
        enterPinDialog = builder?.create()
        enterPinDialog?.setCanceledOnTouchOutside(false)
        if (enterPinDialog != null) {
            if (!activity?.isFinishing!!) {
                enterPinDialog?.show()
            }
            val displayMetrics = resources.displayMetrics
            val widthPixels = displayMetrics.widthPixels
            val params = enterPinDialog?.window?.attributes
            params!!.width = (widthPixels * 0.9).toInt()
            enterPinDialog?.window?.attributes = params
            enterPinDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            enterPinDialog?.show()
        }

        val text = view.findViewById<EditText>(R.id.pairing_pin_entry)
        val button = view.findViewById<AppCompatButton>(R.id.btn_connect)
        text.requestFocus()
        // Uppercases input and colours the connect button by PIN length.
        text.addTextChangedListener(PinTextWatcher(text, this, button, activity))
        button.setOnClickListener {
            onPinSubmitted(text, activity, onEnterSecret, this, it)
        }
        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            onPinCancelClicked(this, text, it)
        }
        // Closing the dialog by any path other than a submitted PIN cancels the pairing.
        enterPinDialog?.setOnDismissListener {
            onPinDismissed(this, text, it)
        }
        enterPinDialog?.setOnKeyListener { dialog, keyCode, event ->
            onPinKeyBack(this, text, dialog, keyCode, event)
        }
        return enterPinDialog
    }

    /**
     * The weak reference is read at once, so this only checks that a context exists now; a
     * detached fragment skips discovery. Offline shows the search panel and stops; otherwise
     * results go to onDevicesLoaded.
     */
    private fun getAvailableDevices(refresh: Boolean) {
        val context = WeakReference(context).get()
        if (context != null) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                updateConnectivityUi(false)
                return
            }
            viewModel.getAvailableDevices(context) { listOfDevices ->
                onDevicesLoaded(this, listOfDevices)
            }
        }
    }

    /**
     * Keeps the PIN field uppercase, centres its text once something is typed, and gives the
     * connect button active colours from four characters on.
     */
    class PinTextWatcher(
        private val text: EditText,
        private val fragment: CastConnectivityFragment,
        private val button: AppCompatButton,
        private val activity: Activity?,
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }

        /**
         * setText here calls this watcher again; the second pass finds the text already uppercase
         * and does not reset it, so there is no loop. Typing "ab12" becomes "AB12" with the cursor
         * at the end.
         */
        override fun afterTextChanged(s: Editable) {
            var source = s.toString()
            if (source != source.uppercase()) {
                source = source.uppercase()
                text.setText(source)
                text.setSelection(text.length())
            }
            if (source.isNotEmpty()) {
                text.gravity = Gravity.CENTER
            } else {
                text.gravity = Gravity.START
            }

            // Four or more characters give the active colours; fewer give the hint colours.
            if (source.length >= 4) {
                fragment.context?.let { button.setTextColor(ContextCompat.getColor(it, R.color.white)) }
                button.backgroundTintList = fragment.resources.getColorStateList(R.color.new_app_color, activity?.theme)
            } else {
                fragment.context?.let { button.setTextColor(ContextCompat.getColor(it, R.color.hint_text)) }
                button.backgroundTintList = fragment.resources.getColorStateList(R.color.btn_bg_color, activity?.theme)
            }
        }
    }

    override fun onCancel() {
    }

    /**
     * Stores the device and its position, redraws that row, then starts the connection with this
     * fragment as the callback for pairing and connection events.
     */
    fun onDeviceSelected(
        device: ConnectableDevice,
        index: Int,
    ) {
        viewModel.selectedDevice = device
        selectedIndex = index
        deviceAdapter?.notifyItemChanged(index)

        viewModel.startConnection(WeakReference<Activity?>(activity).get(), this)
    }

    fun onClosed() {
    }

    /**
     * Only PIN_CODE and MIXED pairing open the PIN dialog; other types get no prompt here. The
     * lambda adapts the view model's nullable-code callback to the dialog's non-null one.
     */
    override fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String?) -> Unit,
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            runOnActivity {
                when (pairingType) {
                    DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> {
                        showEnterPinDialog { isCancelled, pairingCode ->
                            onEnterSecret(isCancelled, pairingCode)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Confirms the connection, records the device, redraws the row at selectedIndex and stops the
     * pairing animation. The next screen follows mediaType: IMAGE opens nav_image, VIDEO and AUDIO
     * both open nav_video.
     */
    override fun onConnected(device: ConnectableDevice?) {
        lifecycleScope.launch(Dispatchers.Main) {
            runOnActivity {
                try {
                    Toast.makeText(context?.applicationContext, getString(R.string.connected), Toast.LENGTH_SHORT).show()
                    viewModel.selectedDevice = device
                    deviceAdapter?.notifyItemChanged(selectedIndex)
                    (activity as MainActivity).showPairingAnimation(false) {
                        doNothing()
                    }

                    when (viewModel.mediaType) {
                        MediaType.IMAGE -> {
                            logTag
                            activity?.navigateToFragment(R.id.nav_image)
                        }

                        MediaType.VIDEO -> {
                            activity?.navigateToFragment(R.id.nav_video)
                        }

                        MediaType.AUDIO -> {
                            activity?.navigateToFragment(R.id.nav_video)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stops the pairing animation and closes any open PIN dialog, which cancels the pairing
     * through its dismiss listener unless a PIN was already submitted. The row of the lost device
     * is redrawn, or the whole list if the device is not in it.
     */
    override fun onDisconnected(device: ConnectableDevice?) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                runOnActivity {
                    (activity as MainActivity).showPairingAnimation(false) {
                        doNothing()
                    }
                    enterPinDialog?.dismiss()

                    // indexOf gives -1 for a device not in the list and null when there is no
                    // adapter; both lead to the else branch, where a null adapter does nothing.
                    val index = deviceAdapter?.currentList?.indexOf(device)

                    if (index != null && index > -1) {
                        deviceAdapter?.notifyItemChanged(index)
                    } else {
                        deviceAdapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ScreenRemoteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Detaches the adapter and the loadingLive observers before the binding is nulled. The pending
     * refresh is removed because the handler outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding?.constraintLayout5?.removeAllViews()
        binding?.animatedRecyclerView?.adapter = null
        deviceAdapter = null
        viewModel.appRepository.loadingLive.removeObservers(viewLifecycleOwner)
        binding = null

        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Closes the permission dialog; the check 100 ms after resume can open it again.
     */
    override fun onPause() {
        super.onPause()
        pinDialog?.dismiss()
    }

    override fun onResume() {
        // Delayed by 100 ms so the check runs after the fragment has resumed.
        Handler(Looper.getMainLooper()).postDelayed({ onResumeCheckInternet(this) }, 100)
        super.onResume()
    }

    /**
     * Sets the initial connectivity state, wires the buttons and device list, observes
     * loadingLive, hides the PIN panel, installs the back handling, may show the permission
     * dialog, and starts the first discovery after 500 ms.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val connectedDevice = viewModel.selectedDevice
        // A device already connected sends the user straight back; the setup below still runs for
        // this view.
        if (connectedDevice != null && connectedDevice.isConnected) {
            findNavController().navigateUp()
        }

        binding?.apply {
            if (!NetworkUtils.isNetworkConnected(context)) {
                lottieAnimationView2.visibility = View.GONE
                imageView5.visibility = View.VISIBLE
                imageView5.setImageResource(R.drawable.wifi_icon)
            } else {
                includeSearchBinding.root.visibility = View.GONE
                lottieAnimationView2.visibility = View.VISIBLE
                imageView5.visibility = View.GONE
            }

            imageView.setOnClickListener {
                navigateBack(this@CastConnectivityFragment, it)
            }

            constraintLayout3.setOnClickListener {
                onConnectClicked(this@CastConnectivityFragment, it)
            }

            animatedRecyclerView.setLayoutManager(WrapContentLinearLayoutManager(context))
            deviceAdapter =
                DeviceAdapter(
                    object : DeviceClickListener {
                        // The previously selected device is disconnected before the new one is
                        // stored and its row redrawn; onDeviceSelected then stores it again and
                        // starts the connection.
                        override fun onDeviceClick(
                            device: ConnectableDevice,
                            position: Int,
                        ) {
                            val connectedDevice = viewModel.selectedDevice
                            connectedDevice?.disconnect()
                            viewModel.selectedDevice = device
                            deviceAdapter?.notifyItemChanged(position)

                            onDeviceSelected(
                                device,
                                position,
                            )
                        }
                    },
                )
            animatedRecyclerView.setAdapter(deviceAdapter)
            // The list shows loading until the first refresh replaces it with devices or the empty
            // header.
            deviceAdapter?.showLoading()

            materialCardView.setOnClickListener {
                openWifiSettings(this@CastConnectivityFragment, it)
            }

            includeSearchBinding.apply {
                leftFrame.setOnClickListener {
                    openNetworkSettings(this@CastConnectivityFragment, it)
                }

                rightFrame.setOnClickListener {
                    openDeviceSettings(this@CastConnectivityFragment, it)
                }
            }
        }

        binding?.includeHeaderBinding?.apply {
            frame.setOnClickListener {
                onRefreshClicked(this@CastConnectivityFragment, it)
            }

            card.setOnClickListener {
                openHelp(this@CastConnectivityFragment, it)
            }
        }

        // Tied to the view lifecycle so no updates arrive after the view is gone; each value goes
        // to onOnlineChanged as the online flag.
        viewModel.appRepository.loadingLive.observe(viewLifecycleOwner) { isOnline ->
            onOnlineChanged(this@CastConnectivityFragment, isOnline)
        }

        // Starts with the panel hidden, which also resets the status bar colour.
        togglePinPanel(false)

        // Registered with the view's lifecycle so it goes away with the view. Back closes the PIN
        // panel when it is showing and otherwise navigates up.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding?.itemTileBinding?.let { q ->
                    if (q.root?.visibility == View.VISIBLE) {
                        togglePinPanel(false)
                    } else {
                        findNavController().navigateUp()
                    }
                } ?: findNavController().navigateUp()
            }
        })

        binding?.imageView4?.setOnClickListener {
            showPinPanel(this, it)
        }

        binding?.itemTileBinding?.root?.setOnClickListener { hidePinPanel(this, it) }

        // The same network check as in updateConnectivityUi, made once at start.
        if (NetworkUtils.isOnWifi(context)) {
            activity?.let { activity ->
                activity.showPermissionDialog(
                    ConsentType.DataPackage,
                    0,
                ) { openSettings, dialog ->
                    onDialogCreated(
                        this,
                        openSettings,
                        dialog,
                    )
                }
            }
        }

        // The first discovery starts 500 ms after view creation, without the loading reset.
        Handler(Looper.getMainLooper()).postDelayed({
            delayedPanelUpdate(
                this,
            )
        }, 500)
    }
}
