/*
 * Runs the web-cast screen. It renders each service state from the activity's `serviceStates` flow
 * into the start/stop button, the server URL views and the error text, and it sends `IntentAction`
 * messages to the service to start, stop or report its state. On Android 13+, start and stop first
 * need notification permission; a dialog sends the user to settings or asks again. The
 * screen-capture prompt goes through the activity's launcher. After layout, a native ad and a
 * back-press interstitial are requested, and the interstitial is shown before the back stack is
 * popped. `lastServiceMessage` and `lastError` skip repeated renders and are cleared when the view
 * is destroyed.
 */
package bravilia.android.tv.universal.remotecontrollerapp.webcast

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ads2.AdConfigManager as AdConfig
import ads2.AdManager
import ads2.isNetworkAvailable
import ads2.isPremiumUser
import common.AppError
import net.obvara.formatHostAddress
import net.obvara.formatLogLine
import databinding.WebcastBinding
import ads.appopen.animateViewVisibility
import ads.appopen.logEvent
import ads.appopen.logEventValue
import ads.appopen.webCastScr
import ads.appopen.notifPermissionDialogShown
import ads.appopen.notifDialogBtnAllow
import ads.appopen.btnStop
import ads.appopen.btnStart
import ads.appopen.btnCopyIp
import ads.appopen.backPressed
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import mjpeg.AddressInUseError
import mjpeg.AddressNotFoundError
import mjpeg.BindError
import mjpeg.CastSecurityError
import mjpeg.ClientInfo
import model.ClientInfo as MjpegClient
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.shouldShowRateDialog
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.showRateDialog
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.WebcastService
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper.IntentAction
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper.WebcastHelper as ServiceHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import settingsstore.SettingsStoreApi
import utils.RootViewHelper
import app.codec.NetworkUtils
import app.controller.HomeActivityViewModel as GalleryViewModel

class WebCastFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. The `!!` uses below therefore need a
     * live view.
     */
    private var binding: WebcastBinding? = null
    /**
     * Error last passed to showError. An equal error is not rendered again.
     */
    private var lastError: AppError? = null
    /**
     * Last ServiceState fully rendered. It is set to null on the no-interface path and in
     * onDestroyView, so the next message is always drawn.
     */
    private var lastServiceMessage: WebcastService.ServiceState? = null
    /**
     * Resolved on first access, which needs the fragment to be attached to a context at that
     * moment.
     */
    private val tintColor by lazy(LazyThreadSafetyMode.NONE) { ContextCompat.getColor(requireContext(), R.color.greenText) }
    /**
     * getSystemService can return null, so copyTextOnClick reaches the clipboard through a safe
     * call.
     */
    private val clipboardManager by lazy(LazyThreadSafetyMode.NONE) { ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) }
    /**
     * Koin-injected settings store. The first value of its `serverPortFlow` becomes the port in
     * the displayed URLs.
     */
    private val castViewModel: SettingsStoreApi by inject()

    /**
     * Holds the most recent notification-permission dialog so its buttons can dismiss it. Each
     * showMandatoryDialog call replaces it.
     */
    private var mandatoryDialog: AlertDialog? = null
    /**
     * Scoped to the activity, so the native-ad loading flag in its repository outlives this
     * fragment's view.
     */
    val adViewModel: GalleryViewModel by sharedViewModel()

    private fun copyTextOnClick(view: TextView?) {
        // The view's text serves as both the clip label and the copied text. A null view gives a
        // clip with null text.
        val clipData = ClipData.newPlainText(view?.text, view?.text)
        clipboardManager?.setPrimaryClip(clipData)

        // The toast appears only up to API 32, because Android 13 and later show their own
        // confirmation when the clipboard changes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Toast.makeText(requireContext(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show()
        }
    }

    private fun onStreamIdle() {
    }

    private fun openBrowserSettings() {
        // Target of the "open settings" button on the no-internet overlay.
        NetworkUtils.openWifiSettings(context)
    }

    private fun onRetryClick() {
        // The back button in the layout takes the same path as system back. Any exception from the
        // ad call is dropped, and nothing else runs.
        try {
            showInterstitialAd()
        } catch (e: Exception) {
        }
    }

    /**
     * Reacts to the shared repository's `loadingLive` value and is ignored unless the fragment is
     * resumed. True hides the no-internet overlay and asks the service for its state; false shows
     * the overlay.
     */
    private fun onCastingStateChanged(it: Boolean) {
        if (!isResumed) return

        if (it) {
            if (binding?.noInternetLayout?.root?.visibility == View.VISIBLE) {
                animateViewVisibility(binding?.noInternetLayout?.root!!, false)
            }
            // The service's reply arrives on `serviceStates` and reaches updateServiceState.
            IntentAction.GetServiceState.sendToAppService(requireContext(), "GetServiceState")
        } else {
            animateViewVisibility(binding?.noInternetLayout?.root!!, true)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // On a grant, this re-clicks the session button, so the start or stop listener
            // installed by updateServiceState runs again now that the permission is held.
            binding?.sessionButton?.performClick()
        } else {
            Logger.d(formatLogLine("requestPermissionLauncher", "registerForActivityResult: $isGranted"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // After a denial, the rationale check returns false when the system will no longer
                // prompt. The dialog then points to the settings screen instead of asking again.
                val deniedAndDisabled = !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                Logger.d(formatLogLine("requestPermissionLauncher", "deniedAndDisabled: $deniedAndDisabled"))
                showMandatoryDialog(deniedAndDisabled)
            }
        }
    }

    private fun underlineText(text: String, start: Int = 0, end: Int = text.length): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    private fun showInterstitialAd() {
        // When an interstitial is ready, goBack runs from the close callback or `funBlock`;
        // otherwise it runs at once. The ad is shown only when the host is MainActivity.
        if (AdManager.isInterstitialReady(AdConfig.WEB_BROWSER_BP_INTER_AD)) {
            (activity as? MainActivity)?.let { activity ->
                AdManager.showInterstitialAd(activity = activity, adConfigManager = AdConfig.WEB_BROWSER_BP_INTER_AD, onAdShow = { logInterstitialShown() }, onAdClose = { onInterstitialClosed(this) }, funBlock = { onInterstitialDismissed(this) })
            }
        } else {
            goBack()
        }
    }

    private fun logInterstitialShown() {
        logEvent("Web_bp_int_shown")
    }

    private fun onInterstitialClosed(fragment: WebCastFragment) {
        // Removes the shown ad from AdManager before leaving, so it is not shown again.
        AdManager.removeFullScreenAd(AdConfig.WEB_BROWSER_BP_INTER_AD)
        logEvent("Web_bp_int_closed")
        fragment.goBack()
    }

    private fun onInterstitialDismissed(fragment: WebCastFragment) {
        // Also pops the back stack, so leaving the screen does not depend on the close callback
        // alone.
        fragment.goBack()
    }

    private fun showError(appError: AppError?) {
        // Equality against the last error prevents redundant text updates from repeated service
        // states.
        if (lastError == appError) return

        if (appError == null) {
            // INVISIBLE keeps the error area's space in the layout, so other views do not shift.
            binding?.errorLayout?.visibility = View.INVISIBLE
        } else {
            binding?.errorText?.text = when (appError) {
                is AddressInUseError -> getString(R.string.error_address_in_use)
                is AddressNotFoundError -> getString(R.string.error_address_not_found)
                is BindError -> getString(R.string.error_bind)
                is CastSecurityError -> getString(R.string.error_cast_security)
                else -> appError.toString()
            }
            binding?.errorLayout?.visibility = View.VISIBLE
        }
        lastError = appError
    }

    private fun showMandatoryDialog(deniedAndDisabled: Boolean = false) {
        "showMandatoryDialogCalled: $deniedAndDisabled"
        // Any failure while building or showing the dialog is caught, and no dialog appears.
        try {
            val myActivity = activity ?: return
            val dialogBuilder = AlertDialog.Builder(myActivity, R.style.CustomAlertDialog)
            val inflater = myActivity.layoutInflater
            val dialogView = inflater.inflate(R.layout.mandatory_permission_dialog, null)
            dialogBuilder.setView(dialogView)
            mandatoryDialog = dialogBuilder.create()
            mandatoryDialog?.setCanceledOnTouchOutside(true)
            mandatoryDialog?.setCancelable(true)
            logEventValue(webCastScr, notifPermissionDialogShown)
            // Showing is skipped while the activity is finishing, because showing a window then
            // can fail.
            if (activity != null && !myActivity.isFinishing) {
                mandatoryDialog?.show()
            }
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val params = mandatoryDialog?.window?.attributes
            // The width is set after show() so the window exists. At 1080 px screen width the
            // dialog is 972 px wide.
            params!!.width = (width * 0.9).toInt()
            mandatoryDialog?.setCanceledOnTouchOutside(true)
            mandatoryDialog?.window?.setAttributes(params)
            mandatoryDialog?.window!!.setGravity(Gravity.CENTER)
            // A transparent window background lets the layout's own card shape show.
            mandatoryDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The OK card only closes the dialog.
            dialogView.findViewById<CardView>(R.id.common_card_ok).setOnClickListener {
                dismissDialog(this)
            }
            dialogView.findViewById<FrameLayout>(R.id.common_framelayout_ok).setOnClickListener {
                // The confirm area either opens notification settings or asks for the permission
                // again, depending on `deniedAndDisabled`.
                onSettingsConfirmClick(deniedAndDisabled, this, myActivity)
            }
        } catch (e: Exception) {
        }
    }

    private fun dismissDialog(fragment: WebCastFragment) {
        fragment.mandatoryDialog?.dismiss()
    }

    private fun onSettingsConfirmClick(
        deniedAndDisabled: Boolean, fragment: WebCastFragment, myActivity: FragmentActivity
    ) {
        try {
            logEventValue(webCastScr, notifDialogBtnAllow)
            // When the system will no longer prompt, the app's notification settings screen is
            // opened. This is only on API 26+, where that screen exists.
            if (deniedAndDisabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fragment.startActivity(serviceHelper.createNotificationSettingsIntent())
                }
            } else {
                // Otherwise the system prompt is shown again, and its answer returns through
                // onPermissionResult.
                fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } catch (e: Exception) {
        }
        // The dialog is dismissed even if the navigation above threw.
        if (fragment.mandatoryDialog != null && fragment.activity != null && !myActivity.isFinishing) {
            fragment.mandatoryDialog?.dismiss()
        }
    }

    private class IpAddressComparator : Comparator<ClientInfo> {
        override fun compare(lhs: ClientInfo, rhs: ClientInfo): Int {
            return compareValues(lhs.address.formatHostAddress(), rhs.address.formatHostAddress())
        }
    }

    private val serviceHelper: ServiceHelper by inject()
    /**
     * Registered in a field initializer, because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> onPermissionResult(isGranted) }

    protected fun isNotificationPermissionGranted(): Boolean {
        // Returns false when detached. Callers check this only on API 33+, where
        // POST_NOTIFICATIONS is a runtime permission.
        val ctx = context ?: return false
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    private fun countUnblockedClients(message: WebcastService.ClientsMessage) {
        // Each element is cast to the model ClientInfo, so the list must hold that type or a
        // ClassCastException is thrown.
        message.clients.count { !(it as MjpegClient).isBlocked }
    }

    /**
     * Suspends while reading the port from `serverPortFlow`. Because the collector in
     * onViewCreated calls it inline, messages are handled one at a time.
     */
    private suspend fun updateServiceState(message: WebcastService.ServiceState) {
        // With no network interfaces, both address views show the Wi-Fi-off message and the
        // session button is hidden. This path returns before the duplicate check and clears the
        // recorded message, so the next state with interfaces is always rendered.
        if (message.netInterfaces.isEmpty()) {
            // INVISIBLE hides the button but keeps its space, so the address views stay in place.
            binding?.sessionButton?.visibility = View.INVISIBLE
            val addressText = binding?.addressText
            addressText?.text = ""
            addressText?.setText(R.string.device_wifi_off_message)
            addressText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.redText))
            val addressTextSecondary = binding?.addressTextSecondary
            addressTextSecondary?.text = ""
            addressTextSecondary?.setText(R.string.device_wifi_off_message)
            addressTextSecondary?.setTextColor(ContextCompat.getColor(requireContext(), R.color.redText))
            // Errors are still shown when there are no network interfaces.
            showError(message.appError)
            lastServiceMessage = null
            return
        }

        // Made visible before the duplicate check, so a button hidden by the no-interface path
        // comes back even when the state is unchanged.
        binding?.sessionButton?.visibility = View.VISIBLE
        // An equal ServiceState, by its own equality, skips all further rendering, including the
        // permission handling below.
        if (lastServiceMessage == message) return

        if (message.isStreaming) {

            binding?.sessionButtonText?.text = getString(R.string.stop_session)

            // Swaps the streaming and idle panels with animation. Both panels must exist in the
            // current binding.
            animateViewVisibility(binding?.streamingLayout!!, true)
            animateViewVisibility(binding?.idleLayout!!, false)

            binding?.startIcon?.visibility = View.GONE
            binding?.stopIcon?.visibility = View.VISIBLE

            binding?.sessionButton?.backgroundTintList = resources.getColorStateList(R.color.red)
        } else {

            binding?.startIcon?.visibility = View.VISIBLE
            binding?.stopIcon?.visibility = View.GONE

            animateViewVisibility(binding?.streamingLayout!!, false)
            animateViewVisibility(binding?.idleLayout!!, true)

            binding?.sessionButtonText?.text = getString(R.string.start_session)

            binding?.sessionButton?.backgroundTintList = resources.getColorStateList(R.color.greenBtnBg)
        }
        // The button's description, tint and click action are set together here, so the listener
        // always matches the state just drawn.
        val startStopSessionBtn = binding?.sessionButton!!
        startStopSessionBtn.visibility = View.VISIBLE
        startStopSessionBtn.contentDescription = if (message.isStreaming) {
            binding?.sessionButton?.backgroundTintList = startStopSessionBtn.resources.getColorStateList(R.color.red)
            // While streaming, a tap stops the stream; otherwise it starts it.
            startStopSessionBtn.setOnClickListener {
                onStopStreamClick(this, startStopSessionBtn)
            }
            getString(R.string.stop_session)
        } else {
            binding?.sessionButton?.backgroundTintList = startStopSessionBtn.resources.getColorStateList(R.color.greenBtnBg)
            startStopSessionBtn.setOnClickListener {
                onStartStreamClick(this, startStopSessionBtn)
            }
            getString(R.string.start_session)
        }
        // Recorded before the suspending address loop. A repeated state arriving later is skipped
        // even if that loop has not finished.
        lastServiceMessage = message
        showError(message.appError)
        val addresses: List<ClientInfo> = message
                .netInterfaces
                .sortedWith(IpAddressComparator())
        for (clientInfo in addresses) {
            // Both address views get the interface name first, then the underlined server URL
            binding?.addressText?.also { port ->
                port.text = getString(R.string.port, clientInfo.name)
                val localUrl = "http://" + clientInfo.address.formatHostAddress() + ':' + castViewModel.serverPortFlow.first()
                port.text = underlineText(localUrl)
                binding?.addressContainer?.setOnClickListener { clickAddressRow() }
                binding?.copyButton?.setOnClickListener { copyAddressOnClick(port) }
                binding?.copyIconButton?.setOnClickListener { copyUrlOnClick(port) }
                // The text itself takes no taps or focus, so touches go to the container and copy
                // buttons.
                port.isFocusable = false
                port.isClickable = false
            }
            val secondary = binding?.addressTextSecondary
            secondary?.text = getString(R.string.port, clientInfo.name)
            val secondaryUrl = "http://" + clientInfo.address.formatHostAddress() + ':' + castViewModel.serverPortFlow.first()
            secondary?.text = underlineText(secondaryUrl)
            binding?.addressContainer?.setOnClickListener { clickPortRow() }
            binding?.copyButton?.setOnClickListener { copyPortOnClick(secondary) }
            binding?.addressContainer?.setOnClickListener { clickStatusRow() }
            binding?.copyIconButton?.setOnClickListener { copyPortOnClick(secondary) }
            secondary?.isClickable = false
            secondary?.isFocusable = false
        }
        // Requires the fragment to be attached to a MainActivity; otherwise the cast throws.
        val activity = this.activity as MainActivity
        // When the service is not waiting for capture permission, the pending flag is cleared so a
        // later request can prompt again.
        if (!message.waitingCastPermission) {
            activity.castPermissionsPending = false
            return
        }
        // While a prompt is already pending, repeated states that still wait for permission do not
        // open a second prompt.
        if (activity.castPermissionsPending) {
            Logger.i(activity.formatLogLine("onServiceMessage", "Ignoring: castPermissionsPending == true"))
            return
        }
        activity.onCastPermissionRequest()
        // The flag is set before launching, so a state arriving during the prompt is ignored.
        activity.castPermissionsPending = true
        try {
            val mediaProjectionManager = ContextCompat.getSystemService(activity, MediaProjectionManager::class.java)!!
            // The activity's launcher receives the result of the screen-capture prompt.
            activity.castPermissionLauncher.launch(mediaProjectionManager.createScreenCaptureIntent())
        } catch (cause: ActivityNotFoundException) {
            // If no activity can handle the capture intent, the service is told permission was
            // denied, so it does not keep waiting.
            IntentAction.CastPermissionsDenied.sendToAppService(activity, "CastPermissionsDenied")
        }
    }

    private fun onStopStreamClick(fragment: WebCastFragment, images: FrameLayout) {
        logEventValue(webCastScr, btnStop)
        // On API 33+ without notification permission, the dialog is shown and the stream keeps
        // running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !fragment.isNotificationPermissionGranted()
        ) {
            fragment.showMandatoryDialog()
            return
        }
        // A rate dialog may be shown first; the stop request is sent either way.
        val showRateDialog = images.context?.let { it.shouldShowRateDialog() }
        if (showRateDialog!!) {
            fragment.activity?.let { it.showRateDialog(true) { } }
        }
        IntentAction.StopStream.sendToAppService(images.context, "StopStream")
    }

    private fun onStartStreamClick(fragment: WebCastFragment, images: FrameLayout) {
        logEventValue(webCastScr, btnStart)
        // Uses the same notification gate as stopping. The start request is sent only once the
        // permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !fragment.isNotificationPermissionGranted()
        ) {
            fragment.showMandatoryDialog()
        } else {
            IntentAction.StartStream.sendToAppService(images.context, "StartStream")
        }
    }

    private fun clickAddressRow() {
        // Tapping the address row acts like tapping the copy button.
        binding?.copyButton?.performClick()
    }

    private fun copyAddressOnClick(view: TextView) {
        // Logs the copy event, then copies the URL shown in the view.
        logEventValue(webCastScr, btnCopyIp)
        copyTextOnClick(view)
    }

    private fun copyUrlOnClick(view: TextView) {
        copyTextOnClick(view)
    }

    private fun clickPortRow() {
        binding?.copyButton?.performClick()
    }

    private fun copyPortOnClick(view: TextView?) {
        copyTextOnClick(view)
    }

    private fun clickStatusRow() {
        binding?.copyButton?.performClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching. The parent attaches the returned root.
        binding = WebcastBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers tied to this view are removed before the binding is dropped.
        adViewModel.appRepository.loadingLive.removeObservers(viewLifecycleOwner)
        binding = null
        // Clearing both render caches makes a recreated view draw the next state and error from
        // scratch.
        lastServiceMessage = null
        lastError = null

        // A requested native ad is destroyed and the shared loading flag is reset, so the next
        // view can request a fresh ad.
        if (AdManager.isAdRequested(AdConfig.WEB_BROWSER_NATIVE_AD)) {
            adViewModel.appRepository.setNativeAdLoading(false)
            AdManager.destroyNativeAd(AdConfig.WEB_BROWSER_NATIVE_AD)
        }
        if (AdManager.isAdRequested(AdConfig.WEB_BROWSER_BP_INTER_AD)) {
            AdManager.removeFullScreenAd(AdConfig.WEB_BROWSER_BP_INTER_AD)
        }
    }

    /**
     * Checks connectivity on each resume. The overlay is animated away only when it is visible,
     * and shown when there is no connection.
     */
    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isNetworkConnected(context)) {
            if (binding?.noInternetLayout?.root?.visibility == View.VISIBLE) {
                animateViewVisibility(binding?.noInternetLayout?.root!!, false)
            }
        } else {
            animateViewVisibility(binding?.noInternetLayout?.root!!, true)
        }
    }

    override fun onStart() {
        super.onStart()
        if (NetworkUtils.isNetworkConnected(context)) {
            // Asks for the current state only when online. The reply is collected by the flow
            // started in onViewCreated, which is active from STARTED.
            IntentAction.GetServiceState.sendToAppService(requireContext(), "GetServiceState")
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so the ad work runs after the first layout pass, once the ad container is
        // measured.
        binding?.root?.post {
            onViewCreatedPost(this)
        }

        binding?.sessionButton?.also { rootView ->
            RootViewHelper.applyTo(rootView)
        }

        binding?.noInternetLayout?.openSettingsButton?.setOnClickListener {
            openBrowserSettings()
        }
        if (!NetworkUtils.isOnWifi(context)) {
            // Placeholder text until a ServiceState with interfaces replaces it.
            binding?.addressText?.text = getString(R.string.no_internet)
        }

        // Enabled from the start and tied to the view lifecycle, so the callback is removed with
        // the view.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showInterstitialAd()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        binding?.backButton?.setOnClickListener {
            onRetryClick()
        }

        val activity = requireActivity() as MainActivity
        // Collects only while the view is at least STARTED, and the collection is cancelled when
        // the view's scope ends. Messages of other kinds are ignored.
        activity.serviceStates.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED).onEach { message ->
            "onViewCreated:Loop $message"
            when (message) {
                is WebcastService.ServiceState -> updateServiceState(message)
                is WebcastService.ClientsMessage -> countUnblockedClients(message)
                is WebcastService.StreamIdle -> onStreamIdle()
                is WebcastService.Idle -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // `loadingLive` drives the no-internet overlay through onCastingStateChanged.
        adViewModel.appRepository.loadingLive.observe(viewLifecycleOwner) { onCastingStateChanged(it) }
    }

    private fun onViewCreatedPost(fragment: WebCastFragment) {
        val context = fragment.context
        // The first stage applies to non-premium users who are online. When no native ad is loaded
        // or loading, it requests both ads and returns.
        if (context != null && !context.isPremiumUser()) {
            val onlineContext = fragment.context
            if (onlineContext != null && onlineContext.isNetworkAvailable()) {
                // Load a new native ad only when none is loaded or loading
                if (!AdManager.isAdLoaded2(AdConfig.WEB_BROWSER_NATIVE_AD) && !fragment.adViewModel.appRepository.isNativeAdLoading()) {
                    fragment.binding?.nativeAdContainer?.visibility = View.VISIBLE
                    // The loading flag lives in the shared view model, so another view of this
                    // screen does not request a second ad meanwhile.
                    fragment.adViewModel.appRepository.setNativeAdLoading(true)
                    // Each outcome clears the loading flag. A failure or a denied request also
                    // hides the container.
                    AdManager.loadNative(lifecycleOwner = fragment.viewLifecycleOwner, adConfigManager = AdConfig.WEB_BROWSER_NATIVE_AD, bannerAdContainer = fragment.binding?.nativeAdContainer, onAdLoaded = { onNativeAdClosed(fragment) }, onAdFailed = { onNativeAdError(fragment, it) }, onAdRequestDenied = { onNativeAdDismissed(fragment) })
                    // The interstitial loaded here is the one showInterstitialAd uses on back.
                    AdManager.loadInterstitial(lifecycleOwner = fragment.viewLifecycleOwner, adConfigManager = AdConfig.WEB_BROWSER_BP_INTER_AD, onAdLoaded = { onNoAdAction() })
                    return
                }
            }
        }
        val premiumContext = fragment.context
        // The second stage is reached when a native ad is already loaded or still loading. Only a
        // loaded ad is placed into the container.
        if (premiumContext != null && !premiumContext.isPremiumUser()) {
            val onlineContext = fragment.context
            if (onlineContext != null && onlineContext.isNetworkAvailable()) {
                // Show an already loaded native ad
                if (AdManager.isAdLoaded2(AdConfig.WEB_BROWSER_NATIVE_AD)) {
                    fragment.binding?.nativeAdContainer?.visibility = View.VISIBLE
                    AdManager.showAdInContainer(AdConfig.WEB_BROWSER_NATIVE_AD, fragment.binding?.nativeAdContainer)
                }
            }
        }
    }

    private fun onNativeAdClosed(fragment: WebCastFragment) {
        // Runs as the native ad's loaded callback and clears the loading flag.
        fragment.adViewModel.appRepository.setNativeAdLoading(false)
    }

    private fun onNativeAdError(fragment: WebCastFragment, it: String) {
        // GONE removes the container's space when no ad can be shown.
        fragment.binding?.nativeAdContainer?.visibility = View.GONE

        fragment.adViewModel.appRepository.setNativeAdLoading(false)
    }

    private fun onNativeAdDismissed(fragment: WebCastFragment) {
        fragment.binding?.nativeAdContainer?.visibility = View.GONE

        fragment.adViewModel.appRepository.setNativeAdLoading(false)
    }

    private fun onNoAdAction() {

    }

    /**
     * Logs the back event and pops this screen. Any exception, such as a missing NavController, is
     * caught and the screen stays.
     */
    private fun goBack() {
        try {
            logEventValue(webCastScr, backPressed)
            findNavController().popBackStack()
        } catch (e: Exception) {
            "goBack: ${e.stackTraceToString()}"
        }
    }
}
