/*
 * Runs a TV search screen that shows one of six layouts at a time (ensure-wifi, no-wifi,
 * searching, loading, devices, no-devices), starts discovery through
 * viewModel.loadDiscoveredDevices, and lets the user connect by tapping a found device or typing
 * an IP address. Discovery results go from the view model into deviceAdapter and then through
 * onDevicesUpdated to the show* helpers, while a 10 s timeout moves an empty search to the
 * no-devices layout. The fragment is the ConnectCallback handed to viewModel.connect and
 * connectByIp, so it receives PIN, authorization, success, failure and connection-lost events and
 * answers with dialogs, toasts or navigation. binding and deviceAdapter exist only between
 * onCreateView and onDestroyView, while activity-scoped view models keep values such as fromRecent
 * and nativeAd across view recreation. onViewCreated needs the binding inflated in onCreateView,
 * and onDestroyView clears observers, views and pending timers in the reverse direction.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import adviews.hideShimmer
import ads2.removeViewOnDestroy
import ads2.AdCounter as ShowCount
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ConnectCallback
import listener.DeviceClickListener
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import ads.appopen.showBottomBannerAd
import ads.appopen.populateNativeAdView
import ads.appopen.backPressed as BackPressed
import ads.appopen.btnCancel as BtnCancel
import ads.appopen.btnConnect as BtnConnect
import ads.appopen.btnConnect2 as BtnConnect2
import ads.appopen.btnEnterIp as BtnEnterIp
import ads.appopen.bntRefresh as BtnRefresh
import ads.appopen.btnWifiSettings as BtnWifiSettings
import ads.appopen.controllerScrEvent as ControllerNativeAdId
import ads.appopen.deviceFoundSrv as DevicesListScr
import ads.appopen.dialogEnterIp as DialogEnterIp
import ads.appopen.ensureWifiScr as EnsureWifiScr
import ads.appopen.noWifiScr as NoConnectionScr
import ads.appopen.noDeviceFoundSrc as NoDevicesScr
import ads.appopen.wifiRemoteSelect as WifiRemoteSelectScr
import ads.appopen.createNoDeviceDialog
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.showAllowAuthDialog
import ads.appopen.preventDoubleClick
import app.firetv.connection.SharedConnectionManager
import app.binding.DetailScrollBinding
import effects.addClickEffect
import keyboard.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.SearchDeviceAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.codec.AppPreferences
import app.codec.ConnectionState
import app.codec.DeviceConstants
import app.codec.NetworkUtils
import ads2.isPremiumUser
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import watchers.IpTextWatcher

/**
 * Passed as `this` to viewModel.connect and viewModel.connectByIp, so the ConnectCallback
 * overrides near the end are where connection progress comes back into the screen.
 */
class SearchDeviceFragment : Fragment(), ConnectCallback {

    /**
     * Exposed to other classes through logTag at the end of the class.
     */
    private val TAG = SearchDeviceFragment::class.java.simpleName
    private val TAGTimeOut = "tagTimeOut"
    /**
     * sharedViewModel takes the view model from the hosting activity, so fields such as
     * fromRecent, nativeAd, nativeAdLoaded and savedDevice outlive this view and are seen by other
     * fragments of the same activity.
     */
    internal val viewModel: ControllerViewModel by sharedViewModel()
    private val repository: HomeActivityViewModel by sharedViewModel()
    /**
     * Set in onCreateView and nulled in onDestroyView; the show* helpers dereference its layouts
     * with !!, so they may only run while the view exists.
     */
    internal var binding: DetailScrollBinding? = null
    /**
     * Created in onViewCreated and nulled in onDestroyView; its currentDevices() is the list
     * reused by the delayed refresh and passed to connectByIp.
     */
    private var deviceAdapter: SearchDeviceAdapter? = null


    // Timeout handling
    private var scanTimedOut = false

    /**
     * Bound to the main looper so the posted runnable touches views on the UI thread.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * True from a refresh tap until refreshRunnable runs 2 s later; readable from outside through
     * isRefreshPending.
     */
    private var refreshPending = false
    /**
     * Re-applies whatever the adapter already holds instead of rescanning: a non-empty list shows
     * the devices layout, an empty one keeps the searching layout.
     */
    private val refreshRunnable = Runnable {
        try {
            refreshPending = false
            val list = deviceAdapter?.currentDevices()
            if (list != null) {
                onDevicesUpdated(list)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Fires 10 s after startDiscovery; the no-devices layout appears only if the adapter is still
     * empty, so a scan that found even one device stays on the devices layout.
     */
    private val timeoutRunnable = Runnable {
        try{
            scanTimedOut = true
            if (deviceAdapter?.currentList?.isEmpty()!!) {
                showNoDevicesLayout()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Supplied from outside through setWifiDialog and counted by isAnyDialogShowing, which makes
     * back presses wait while it is open.
     */
    internal var wifiDialog: AlertDialog? = null   // Ensure Wifi dialog
    /**
     * Guards onAuthorizationRequired so the allow-auth dialog appears at most once per attempt; a
     * device tap and the interstitial path in onConnectionLost reset it to false.
     */
    private var shownOnce = false // prevent multiple popups
    /**
     * Built by createPinDialog; the internet-status observer dismisses it on every status change.
     */
    private var pairDialog: AlertDialog? = null   // PIN dialog
    /**
     * Built in showEnterIpDialog and set back to null after a confirmed address.
     */
    private var enterIpDialog: AlertDialog? = null // Enter IP dialog
    /**
     * Counts passes of retryRunnable. Starting from 0, runs at counts 0 to 4 each re-post
     * themselves, so the sixth run, about 12 s after scheduleRetry, hands over to delayRunnable 5
     * s later.
     */
    private var retryCount = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment instance and not again when only the
        // view is recreated.
        logEvent("Search_device_scr_shown")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData redelivers its last value to a new observer; clearing it to null means the next
        // view's observer, which ignores null, does not reload an ad from a stale trigger.
        viewModel.getAdRefreshTrigger().value = null
        // Drops observers tied to this view's lifecycle before binding goes away, so an
        // internet-status change cannot reach updateWifiUi with no layouts.
        viewModel.repository.getInternetStatus().removeObservers(viewLifecycleOwner)
        binding?.toolbar?.setNavigationOnClickListener(null)
        binding?.adFrame?.removeAllViews()
        // From here on every binding?. access is a no-op, which is why the cleanup that needs
        // views comes before this line.
        binding = null
        try {
            // Wrapped in try so a failure here does not skip nulling the adapter and cancelling
            // the timers below.
            viewModel.refreshDeviceList()
        }catch (e: Exception){
            e.printStackTrace()
        }

        deviceAdapter = null
        // Cancels pending timeout and refresh runs, which would otherwise fire against a null
        // binding and adapter after the view is gone.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        refreshHandler.removeCallbacks(refreshRunnable)


    }



    private var receiverRegistered = false

    override fun onStart() {
        // From Android 13 a receiver registered at run time must declare whether it is exported.
        // RECEIVER_EXPORTED also accepts this action from other apps. It is registered once.
        if (!receiverRegistered) {
        // The flag is set before registering and is not reset in this class, so onStart registers
        // the receiver at most once per fragment instance; onDestroy unregisters it.
        receiverRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(wifiReceiver, IntentFilter("showHomeFragment"), Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(wifiReceiver, IntentFilter("showHomeFragment"))
        }
        }
        super.onStart()
    }

    /**
     * Hides any progress overlay, calls stopScanSafely and unregisters the receiver; the try also
     * absorbs the IllegalArgumentException that unregisterReceiver throws when the receiver is not
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            (activity as? MainActivity)?.hideProgress()
            stopScanSafely()
            activity?.unregisterReceiver(wifiReceiver)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Any "showHomeFragment" broadcast pops this fragment off the navigation back stack.
     */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findNavController().popBackStack()
        }
    }

    private var retryHandler = Handler(Looper.getMainLooper())
    private var delayHandler = Handler(Looper.getMainLooper())

    /**
     * Hides progress on every pass; while retryCount is below 5 it increments and re-posts itself
     * after 2 s, otherwise it replaces any pending delayRunnable with one due in 5 s.
     */
    private var retryRunnable = Runnable {
        // Make sure progress bar is hidden before retry
        (activity as? MainActivity)?.hideProgress()

        if (retryCount < 5) {
            retryCount++
            scheduleRetry()
        } else {
            delayHandler.removeCallbacks(delayRunnable)
            delayHandler.postDelayed(delayRunnable, 5000)
        }
    }

    /**
     * Final step of the retry chain: sets exitRequested and hides the progress overlay.
     */
    private var delayRunnable = Runnable {
        exitRequested = true
        (activity as? MainActivity)?.hideProgress()
    }

    private var exitRequested = false

    /**
     * Starts or continues the retry chain: retryRunnable runs 2 s after each call.
     */
    fun scheduleRetry(){
        retryHandler.postDelayed(retryRunnable, 2000)
    }

    // ---------- lifecycle ----------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes any soft keyboard left open by the previous screen.
        KeyboardUtils.hideKeyboard(view)

        // Starts false each time the view is created; only a saved LG connection in onDeviceClick
        // sets it true, and the back handler and PIN confirm branch on it.
        viewModel.fromRecent = false
        // Initialises the Connect SDK DiscoveryManager with the context before any discovery is
        // requested.
        DiscoveryManager.init(context)

        //remove the tool bar shadow
        activity?.actionBar?.setElevation(0f)

        //initialize main acitvity and set the custom tool bar
        (activity as MainActivity).setSupportActionBar(binding?.toolbar)

        //show and set navigation icon in tool bar
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs on each view creation; the ad refresh trigger observer at the end of onViewCreated
        // calls it again later.
        showAdIfReady()

        binding?.toolbar?.setNavigationIcon(R.drawable.ic_back)

        // Routes the toolbar arrow through the activity's back handling, so it reaches the same
        // onBackPressedCallback as the system back key.
        binding?.toolbar?.setNavigationOnClickListener {
            if (activity != null) {
                activity?.onBackPressed()
            }
        }


        // Enabled from the start and registered with viewLifecycleOwner, so it intercepts every
        // back press only while this view exists.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Checks run in order: loading visible ignores back; ensure-wifi while offline
                    // moves to the no-wifi layout; no-wifi leaves and broadcasts; an open dialog
                    // ignores back; otherwise the screen is left.
                    viewModel.refreshDeviceList()
                    logScreenView(WifiRemoteSelectScr, BackPressed)
                    // While the loading layout is visible the press is consumed and nothing else
                    // happens.
                    if (binding?.loadingLayout?.root?.isVisible == true) return
                    // Passes forceShowNoWifi = true because the plain call would keep the
                    // ensure-wifi layout that is showing.
                    if (binding?.ensureWifiLayout?.root?.isVisible == true && !NetworkUtils.isNetworkConnected(context)) {
                        showNoWifiState(forceShowNoWifi = true)
                        return
                    }
                    if (binding?.noWifiLayout?.root?.isVisible == true) {
                        // Pops this screen, then sends "forceFinishForWifi" for whatever listens
                        // to it.
                        findNavController().popBackStack()
                        val intent = Intent("forceFinishForWifi")
                        activity?.sendBroadcast(intent)
                        return
                    }

                    // Ignore back while a dialog is showing
                    if (isAnyDialogShowing()) {
                        return
                    }

                    // Reset before leaving; the state ends up Disconnected a few lines down once
                    // navigation has been requested.
                    viewModel.getConnectionState().value = ConnectionState.IDEAL
                    // After a saved-device connection, the exit goes home, through an interstitial
                    // when an ad unit is stored (the stored ad is cleared in its callback) or
                    // directly through HomeBroadcastHelper; otherwise the back stack is popped.
                    if (viewModel.fromRecent) {
                        repository.getAdsModel().let { myAdsModel ->
                            val adUnitId = myAdsModel.getInterstitialAd()
                            if (adUnitId != null) {
                                this@SearchDeviceFragment.showInterstitialAd(
                                    targetScreen = RemoteFeature.BP_IR_REMOTE_CONTROLLER,
                                    interstitialAd = adUnitId
                                ){
                                    repository.getAdsModel().setInterstitialAd(null)
                                    HomeBroadcastHelper.broadcastShowHome(this@SearchDeviceFragment)
                                }
                            }else{
                                HomeBroadcastHelper.broadcastShowHome(this@SearchDeviceFragment)
                            }
                        }
                    } else {
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            viewModel.getConnectionState().value = ConnectionState.IDEAL
                        }
                        findNavController().popBackStack()
                    }
                    (activity as? MainActivity)?.hideProgress()
                    // Marks the connection inactive after navigation has been requested, whichever
                    // exit was taken.
                    viewModel.getConnectionState().value = ConnectionState.Disconnected
                    viewModel.setConnectionActive(false)

                    // Keep the current session when a device is still connected
                    try {
                        // Failures here are caught and ignored, so the scan is still stopped
                        // below.
                        val sharedConnectionManager = SharedConnectionManager.getInstance(context)

                        val currentConnected = sharedConnectionManager?.getConnectedDevice()

                        // Returning early skips stopScanSafely only when a device is connected and
                        // the view model reports an active session.
                        if (currentConnected != null && viewModel.isSessionActive()) {
                            return
                        }
                    } catch (e: Exception) {
                    }

                    stopScanSafely()
                }catch (e: Exception){
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)


        // Tapping a device stores it in the view model, re-allows the auth dialog, resets
        // fromRecent, then resolves the brand through getProvider before connecting.
        deviceAdapter = SearchDeviceAdapter(object : DeviceClickListener {

            override fun onDeviceClick(device: ConnectableDevice, position: Int) {
                viewModel.setSelectedDevice(device)
                setShownOnce(false)
                viewModel.fromRecent = false
                viewModel.getProvider(activity) { brand ->

                    fun handleDeviceClick(brand: String) {
                        logEvent("Device_click_$brand")

                        // This brand value means the device cannot be reached, so a dialog is
                        // shown instead of a connection attempt.
                        if (brand == "no_connectivity_found") {
                            (activity as? MainActivity)?.let { mainActivity ->
                                mainActivity.showDialog(mainActivity.createNoDeviceDialog())
                            }
                        } else {

                            // Exceptions from the saved-device lookup or the connect call are
                            // swallowed, leaving the screen as it was.
                            try {
                                // Only for LG brands: a saved connection sets fromRecent and, if
                                // none is set yet, fills savedDevice with the saved entry whose
                                // ipAddress matches the tapped device.
                                if (brand == "lgNetcast" || brand == "lgWebos") {
                                    if (viewModel.isSavedConnection(activity, device)) {
                                        viewModel.fromRecent = true
                                        if (viewModel.savedDevice == null) {
                                            viewModel.savedDevice = viewModel.savedDevices.find { it.ipAddress == device.ipAddress }
                                            viewModel.savedDevice
                                        }
                                    }
                                }
                                // Proceed with normal connection (device or IPTV)
                                viewModel.connect(activity, this@SearchDeviceFragment)

                            } catch (e: Exception) {
                            }
                        }

                    }
                    // The brand string is logged and used in the checks above, while connect reads
                    // the device already stored by setSelectedDevice.
                    handleDeviceClick(brand)
                }
            }
        })


        // Vertical, non-reversed list of discovered devices.
        binding?.devicesLayout?.rvDevices?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.devicesLayout?.rvDevices?.adapter = deviceAdapter

        // Until the "EnsureWifiDisplayed" preference is true, the ensure-wifi layout is shown
        // first; updateWifiUi is the place that sets it.
        if (!AppPreferences.getInstance(context).getBoolean("EnsureWifiDisplayed")){
            showEnsureWifiLayout()
        }
        // Buttons are wired once per view, after the adapter exists, because refresh and enter-IP
        // read deviceAdapter.
        bindButtonListeners()

        // Offline at start shows the no-wifi layout, unless the ensure-wifi layout just shown
        // takes precedence.
        if (!NetworkUtils.isNetworkConnected(context)){
            showNoWifiState()
        }

        // LiveData delivers its current value on observe, so when a status is already known this
        // runs immediately and starts discovery through updateWifiUi; a null value throws on !!
        // and is caught, and every change also closes the PIN dialog.
        viewModel.repository.getInternetStatus().observe(viewLifecycleOwner) {  internetBroadcast ->
            try {
                updateWifiUi(internetBroadcast!!)
                pairDialog?.dismiss()
            }catch (_: Exception){}
        }

        // A null trigger is skipped, matching the null written in onDestroyView.
        viewModel.getAdRefreshTrigger().observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            showAdIfReady()
        })
    }
    /**
     * True when any of the wifi, pair or enter-IP dialogs is showing; a stale (dismissed) one does
     * not hide an open one behind it.
     */
    fun isAnyDialogShowing(): Boolean {
        wifiDialog?.let { if (it.isShowing) return true }
        pairDialog?.let { if (it.isShowing) return true }
        enterIpDialog?.let { if (it.isShowing) return true }
        return false
    }

    /**
     * Loads an ad only when ShowCount allows it, the network is up and the user is not premium;
     * the native ad is kept in the activity view model and reused across view recreations.
     */
    private fun showAdIfReady() {
        if (ShowCount.canShowAd()) {
            context?.let { appContext ->
                if (appContext.isNetworkAvailable()) {
                    if (!appContext.isPremiumUser()) {
                        // nativeAdLoaded is set before the request so a second call during loading
                        // takes the else branch instead of starting another load.
                        if (viewModel.nativeAd == null && !viewModel.nativeAdLoaded) {
                            viewModel.nativeAdLoaded = true
                            context?.showShimmerAd(
                                binding?.shimmerContainer,
                                R.layout.shimmer_native_ad
                            )
                            // Ties the shimmer container to this view's lifecycle owner.
                            removeViewOnDestroy(binding?.shimmerContainer, viewLifecycleOwner)
                            this@SearchDeviceFragment.showBottomBannerAd(
                                ControllerNativeAdId,
                                "Controller_Bottom_Native",
                                binding?.bannerAdView,
                                getString(R.string.good_businesses_have_good_digital),
                                getString(R.string.yooo_enjoy_remote_earn_rewards_now),
                                binding?.root,
                                binding?.nativeAdContainer?.nativeAdView,
                                false,
                                onAdImpression = {
                                    viewModel.nativeAdActive = true

                                }
                            ) { nativeAd, isTestMode ->
                                viewModel.nativeAd = nativeAd
                                // After a load, nativeAd is non-null, so later calls reuse it
                                // through the else branch whatever this flag holds.
                                viewModel.nativeAdLoaded = isTestMode
                                binding?.shimmerContainer?.hideShimmer()

                                val context = context?.applicationContext
                                populateNativeAdView(
                                    context, binding?.root,
                                    viewModel.nativeAd,
                                    binding?.nativeAdContainer?.nativeAdView
                                )
                            }
                        } else {
                            // Reuse path: the shimmer is dropped at once and the stored ad is
                            // placed into the native ad view 250 ms later.
                            binding?.shimmerContainer?.hideShimmer()
                            Handler(Looper.getMainLooper()).postDelayed({
                                // binding and context are read when the post runs, so a view
                                // destroyed within those 250 ms yields null arguments here.
                                val context = context?.applicationContext
                                populateNativeAdView(
                                    context, binding?.root,
                                    viewModel.nativeAd,
                                    binding?.nativeAdContainer?.nativeAdView
                                )
                            },250)

                        }
                    }
                }
            }
        }
    }

    /**
     * Wires every button across the six layouts; nothing is attached if the view is already gone.
     */
    private fun bindButtonListeners() {
        if (binding != null) {
            binding?.ensureWifiLayout?.btnContinue?.addClickEffect()
            // The ensure-wifi layout is hidden first because showSearchingState returns early
            // while it is visible, so the switch to searching would not happen otherwise.
            binding?.ensureWifiLayout?.btnContinue?.setOnClickListener {
                binding?.ensureWifiLayout?.root?.visibility = View.GONE
                if (!NetworkUtils.isNetworkConnected(context)) {
                    showNoWifiState()
                    return@setOnClickListener
                }
                showSearchingState()
                startDiscovery()
            }
            // Tapping the info banner simply hides it.
            binding?.devicesLayout?.infoBanner?.setOnClickListener {
                binding?.devicesLayout?.infoBanner?.visibility = View.GONE
            }
            binding?.devicesLayout?.btnRefresh?.addClickEffect()
            binding?.devicesLayout?.btnEnterIp?.addClickEffect()
            // Example: discovery starts, devices appear at 4 s and refresh is tapped at 6 s;
            // scanTimedOut is false, so the searching layout shows for 2 s and then the adapter's
            // list returns. Tapped after the 10 s timeout, a full new discovery runs.
            binding?.devicesLayout?.btnRefresh?.setOnClickListener {
                logEvent("srch_scr_refresh_click")
                logScreenView(WifiRemoteSelectScr, BtnRefresh)
                // A tap during an ongoing search is ignored.
                if (binding?.searchingLayout?.root?.isVisible == true) return@setOnClickListener
                if (NetworkUtils.isNetworkConnected(context)) {
                    showSearchingState()
                    if (scanTimedOut) {
                        scanTimedOut = false
                        viewModel.refreshDeviceList()
                        startDiscovery()
                    } else {
                        // Any earlier pending refresh is cancelled so only the latest tap's 2 s
                        // re-read runs.
                        refreshPending = true
                        refreshHandler.removeCallbacks(refreshRunnable)
                        refreshHandler.postDelayed(refreshRunnable, 2000)
                    }
                } else {
                    updateWifiUi(false)
                }
            }
            // The no-devices layout is hidden before showSearchingState because that helper
            // returns early while no-devices is visible.
            binding?.noDevicesLayout?.btnRetry?.setOnClickListener {
                logEvent("srch_scr_refresh_click")
                logScreenView(WifiRemoteSelectScr, BtnRefresh)
                if (NetworkUtils.isNetworkConnected(context)) {
                    binding?.noDevicesLayout?.root?.visibility = View.GONE
                    showSearchingState()
                    startDiscovery()
                } else {
                    updateWifiUi(false)
                }
            }
            // Each layout's back button logs its own screen name, then goes through the same back
            // handling as the system key.
            binding?.noDevicesLayout?.btnBack?.setOnClickListener {
                logScreenView(NoDevicesScr, BackPressed)
                activity?.onBackPressed()
            }
            binding?.searchingLayout?.btnBack?.setOnClickListener {
                logScreenView(WifiRemoteSelectScr, BackPressed)
                activity?.onBackPressed()
            }
            binding?.ensureWifiLayout?.btnBack?.setOnClickListener {
                logScreenView(EnsureWifiScr, BackPressed)
                activity?.onBackPressed()
            }
            binding?.devicesLayout?.btnBack?.setOnClickListener {
                logScreenView(DevicesListScr, BackPressed)
                activity?.onBackPressed()
            }
            binding?.noWifiLayout?.btnBack?.setOnClickListener {
                logScreenView(NoConnectionScr, BackPressed)
                activity?.onBackPressed()
            }
            // The dialog's spinner position is mapped to a brand label only for the log event;
            // connectByIp receives the position itself. Example: position 3 logs
            // "IP_ad_cnct_click_samsung".
            binding?.noDevicesLayout?.btnEnterIp?.setOnClickListener { view ->
                logScreenView(NoConnectionScr, BtnEnterIp)
                logEvent("srch_scr_enter_IP_click")
                // Applied to the tapped view before the dialog opens.
                view!!.preventDoubleClick()
                runOnActivity {
                    showEnterIpDialog { into, ip, position ->
                        if (into) {
                            val brand = when (position) {
                                1 -> "android"
                                2 -> "roku"
                                3 -> "samsung"
                                4 -> "fireTv"
                                5 -> DeviceConstants.IpTv
                                6 -> DeviceConstants.CustomTv
                                else -> ""
                            }
                            logEvent("IP_ad_cnct_click_$brand")
                            // ip is non-null here because the dialog only reports into = true
                            // together with the trimmed address.
                            viewModel.connectByIp(activity, ip!!, position, this@SearchDeviceFragment, deviceAdapter?.currentDevices())
                        }
                    }
                }
            }
            // Same flow as the no-devices enter-IP button, except that the dialog does not open
            // while the searching layout is visible.
            binding?.devicesLayout?.btnEnterIp?.setOnClickListener { view ->
                logEvent("srch_scr_enter_IP_click")
                logScreenView(DevicesListScr, BtnEnterIp)
                view!!.preventDoubleClick()
                runOnActivity {
                    if (binding?.searchingLayout?.root?.visibility != View.VISIBLE) {
                        showEnterIpDialog { into, ip, position ->
                            if (into) {
                                val brand = when (position) {
                                    1 -> "android"
                                    2 -> "roku"
                                    3 -> "samsung"
                                    4 -> "fireTv"
                                    5 -> DeviceConstants.IpTv
                                    6 -> DeviceConstants.CustomTv
                                    else -> ""
                                }
                                logEvent("IP_ad_cnct_click_$brand")
                                viewModel.connectByIp(activity, ip!!, position, this@SearchDeviceFragment, deviceAdapter?.currentDevices())
                            }
                        }
                    }
                }
            }
            // Opens the system Wi-Fi settings through NetworkUtils.
            binding?.noWifiLayout?.btnWifiSettings?.setOnClickListener {
                logScreenView(NoConnectionScr, BtnWifiSettings)
                NetworkUtils.openWifiSettings(context)
            }
        }
    }

    /**
     * Online and first time: shows ensure-wifi and stores the flag, so the next online status
     * starts discovery. Online afterwards: searching layout plus a new discovery. Offline:
     * refreshes the view-model list and shows no-wifi.
     */
    private fun updateWifiUi(available: Boolean) {
        if (available) {
            if (!AppPreferences.getInstance(context).getBoolean("EnsureWifiDisplayed")) {
                showEnsureWifiLayout()
                AppPreferences.getInstance(context).putBoolean2("EnsureWifiDisplayed", true)
            } else {
                showSearchingState()
                startDiscovery()
            }
        } else {
            viewModel.refreshDeviceList()
            showNoWifiState()
        }
    }


    // ---------- PIN flow ----------
    // Show the pairing PIN dialog
    override fun onPinRequired(onEnterSecret: (Boolean , String?) -> Unit) {
        // Ignored unless the fragment is visible and not being removed; the dialog is built in the
        // view lifecycle scope so it stops with the view.
        runOnActivity {
            if (isVisible && !isRemoving) {
                viewLifecycleOwner.lifecycleScope.launch {
                    showPairDialogIfNeeded(onEnterSecret)
                }
            }
        }
    }

    /**
     * Builds the PIN dialog, stores it in pairDialog and returns it. Width is 90% of the screen,
     * e.g. 1080 px gives 972 px; the window attributes are applied once the dialog has been shown.
     */
    private fun createPinDialog(activity: Activity?, onEnterSecret: (Boolean , String?) -> Unit): AlertDialog? {
        val builder = activity?.let { AlertDialog.Builder(it, R.style.MyDialogTheme) }
        val dialogView = layoutInflater.inflate(R.layout.dialog_pair_device_new, null)
        builder?.setView(dialogView)

        pairDialog = builder?.create()
        pairDialog?.setCanceledOnTouchOutside(false)
        if (pairDialog != null) {
            if (!activity?.isFinishing!!)
                pairDialog?.show()
            val displayMetrics = resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.9).toInt() // 90% of screen width
            val params = pairDialog?.window?.attributes
            params!!.width = width
            pairDialog?.window?.attributes = params
            pairDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            pairDialog?.show()
        }

        val dialogInput = dialogView.findViewById<EditText>(R.id.dialog_input)
        val confirm = dialogView.findViewById<AppCompatButton>(R.id.btn_confirm_pair)
        dialogInput.requestFocus()

        val cancel = dialogView.findViewById<AppCompatButton>(R.id.btn_cancel_pair)




        // Confirm is enabled with white text and the theme tint only while the trimmed input is
        // non-empty; blank input disables it with faded text.
        fun enableDisableButton(editText: EditText) {
            if (editText.text!!.trim().isNotEmpty()) {
                confirm.isEnabled = true
                confirm.setTextColor(activity?.let { ContextCompat.getColor(it, R.color.white) }!!)
                val colorStateList = activity?.let { context -> ResourcesCompat.getColorStateList(resources, R.color.theme_button_color, context.theme) }
                confirm.setBackgroundTintList(colorStateList)
            } else {
                confirm.isEnabled = false
                confirm.setTextColor(activity?.let { ContextCompat.getColor(it, R.color.transparent_white) }!!)
                val colorStateList = activity?.let { context -> ResourcesCompat.getColorStateList(resources, R.color.disabledButton, context.theme) }
                confirm.setBackgroundTintList(colorStateList)
            }
        }


        // Create a custom TextWatcher class
        class UpperCaseTextWatcher(private val editText: EditText) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used but required by the interface
            }

            /**
             * Each edit replaces the whole text with an uppercase copy, e.g. "ab1" becomes "AB1",
             * moves the cursor to the end and then re-checks the confirm button.
             */
            override fun afterTextChanged(s: Editable?) {
                editText.removeTextChangedListener(this) // Prevent recursion
                s?.toString()?.uppercase()?.let { editText.setText(it) }
                editText.setSelection(editText.text?.length ?: 0) // Set cursor to the end
                editText.addTextChangedListener(this) // Re-add TextWatcher
                enableDisableButton(editText)
            }
        }

        dialogInput.addTextChangedListener(UpperCaseTextWatcher(dialogInput))

        // Progress is shown only for a fresh connection (fromRecent false) and a live activity;
        // the PIN goes back through onEnterSecret with false as the first argument, and the dialog
        // is dismissed and released.
        confirm.setOnClickListener {
            logEvent("pair_click")
            KeyboardUtils.hideKeyboard(dialogInput)
            if (activity?.isFinishing == false && viewModel.fromRecent == false) {
                (activity as MainActivity).updateProgress(true) {}
            }
            onEnterSecret(false , dialogInput.text.toString())
            pairDialog?.dismiss()
            pairDialog = null
        }

        // Runs CancelPairing against the view model, reloads the native ad and hides progress;
        // pairDialog is dismissed but left set, which is why isAnyDialogShowing checks isShowing.
        cancel.setOnClickListener {
            try {
                logEvent("Pair_cancel_click")
                activity?.let { app.controller.CancelPairing(it, viewModel).run() }
                viewModel.loadNativeAd(activity)
                if (activity?.isFinishing == false ){
                    (activity as MainActivity).updateProgress(false) {}
                }
                KeyboardUtils.hideKeyboard(dialogInput)
                pairDialog?.dismiss()
            } catch (_: Exception) { }
        }

        pairDialog?.setOnDismissListener {
        }

        // Only the release of the back key is handled and consumed, mirroring cancel without
        // CancelPairing; every other key returns false and keeps default handling.
        pairDialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                try {
                    if (activity?.isFinishing == false){
                        (activity as MainActivity).updateProgress(false) {}
                    }
                    KeyboardUtils.hideKeyboard(dialogInput)
                    viewModel.loadNativeAd(activity)

                    pairDialog?.dismiss()

                    return@setOnKeyListener true
                } catch (_: Exception) { }
                return@setOnKeyListener true
            }
            false
        }
        return pairDialog
    }

    /**
     * Navigation runs in the view lifecycle scope, so it does not happen once the view is
     * destroyed.
     */
    override fun onIrConnected() {
        runOnActivity {
            viewLifecycleOwner.lifecycleScope.launch {
                findNavController().navigate(R.id.action_searchDeviceFragment_to_connectedFragment)
            }
        }
    }

    // ---------- IP flow ----------
    private fun showEnterIpDialog(onDone: (Boolean, String?, Int) -> Unit) {
        runOnActivity {
            try {
                val builder = activity?.let { AlertDialog.Builder(it, R.style.MyDialogTheme) }
                val dialogView = layoutInflater.inflate(R.layout.dialog_enter_ip, null)
                builder?.setView(dialogView)

                enterIpDialog = builder?.create()
                // Unlike the PIN dialog, a touch outside closes this one, and in that case onDone
                // is not called.
                enterIpDialog?.setCanceledOnTouchOutside(true)

                // Find views
                val ipEditText = dialogView.findViewById<EditText>(R.id.ip_edit_text)
                val spinner = dialogView.findViewById<AppCompatSpinner>(R.id.devices_spinner)
                activity?.let { activity ->
                    val devices = resources.getStringArray(R.array.devices_array)
                    // The spinner's list comes from R.array.devices_array; position 0 is treated
                    // as no choice by confirm.
                    spinner?.adapter = DeviceSpinnerAdapter(activity, devices, spinner)
                }

                // Show the dialog at 90% of the screen width with a transparent background
                runOnActivity {
                    if (enterIpDialog != null) {
                        if (!activity?.isFinishing!!)
                            enterIpDialog?.show()
                        val displayMetrics = resources.displayMetrics
                        val width = (displayMetrics.widthPixels * 0.9).toInt() // 90% of screen width
                        val params = enterIpDialog?.window?.attributes
                        params!!.width = width
                        enterIpDialog?.window?.attributes = params
                        enterIpDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        enterIpDialog?.show()
                    }
                }

                val confirm = dialogView.findViewById<AppCompatButton>(R.id.btn_confirm_IP)
                val expandContainer =
                    dialogView.findViewById<ConstraintLayout>(R.id.expand_container)
                val expandButton = dialogView.findViewById<ImageView>(R.id.expand_button)
                val expandHeadingButton =
                    dialogView.findViewById<ImageView>(R.id.expand_button_hanging)
                val headingMessageToExpand =
                    dialogView.findViewById<TextView>(R.id.heading_to_expand)
                // The heading toggles the expandable section, and its selected state records
                // whether the section is open; both arrow icons forward their clicks here.
                headingMessageToExpand.setOnClickListener { v ->
                    logScreenView(DialogEnterIp, BtnConnect2)
                    expandButton.setRotation(180f)
                    if (v.isSelected) {
                        collapseView(expandContainer)
                        expandButton.setImageResource(R.drawable.expand_icon)
                        v.isSelected = false // Update button state
                    } else {
                        // Expand the view
                        expandView(expandContainer)
                        expandButton.setImageResource(R.drawable.collapse_icon)
                        v.isSelected = true // Update button state
                    }
                }
                expandButton.setOnClickListener {
                    headingMessageToExpand.performClick()
                }
                expandHeadingButton.setOnClickListener {
                    headingMessageToExpand.performClick()
                }

                // Receives the count that IpTextWatcher reports; 11 or more enables confirm, so 10
                // keeps it disabled and 11 enables it.
                val validateCount: (Int) -> Unit = { count ->
                    if (count >= 11) {
                        confirm.setEnabled(true)
                        context?.let {
                            confirm.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.white
                                )
                            )
                        }
                        val colorStateList = resources.getColorStateList(
                            R.color.theme_button_color,
                            activity?.theme
                        )
                        confirm.setBackgroundTintList(colorStateList)
                    } else {
                        confirm.setEnabled(false)
                        context?.let {
                            confirm.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.transparent_white
                                )
                            )
                        }
                        val colorStateList = resources.getColorStateList(
                            R.color.disabledButton,
                            activity?.theme
                        )
                        confirm.setBackgroundTintList(colorStateList)
                    }
                }

                // The same watcher handles text changes and focus changes of the IP field.
                val textWatcher = IpTextWatcher(ipEditText, validateCount)
                ipEditText.addTextChangedListener(textWatcher)
                ipEditText.onFocusChangeListener = textWatcher

                confirm.setOnClickListener { v ->
                    runOnActivity {
                        logScreenView(DialogEnterIp, BtnConnect)
                        val text = ipEditText.text
                        val ipAddress = text.trim().toString()
                        // Trimmed input shorter than four characters, e.g. "1.2", gets the
                        // invalid-address toast and the dialog stays open.
                        if (ipAddress.isNotEmpty() && text.trim().toString().length >= 4) {
                            // Position 0 means no device type was picked, so a toast asks for one
                            // and the dialog stays open.
                            if (spinner.selectedItemPosition == 0) {
                                Toast.makeText(activity, activity?.getString(R.string.please_select_the_devices_operation_system), Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                KeyboardUtils.hideKeyboard(ipEditText)
                                onDone(true, ipAddress, spinner.selectedItemPosition)
                                enterIpDialog?.dismiss()
                                enterIpDialog = null
                            }
                        } else {
                            Toast.makeText(activity, getString(R.string.please_enter_valid_device_ip_or_connect_code), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                val cancel = dialogView.findViewById<TextView>(R.id.btn_cancel_pair)
                cancel.setOnClickListener { v ->
                    runOnActivity {
                        logScreenView(DialogEnterIp, BtnCancel)
                        KeyboardUtils.hideKeyboard(ipEditText)
                        // Cancel reports false with a null address; both callers act only on true.
                        onDone(false, null, spinner.selectedItemPosition)
                        enterIpDialog?.dismiss()
                    }
                }

                if (enterIpDialog?.isShowing!!) enterIpDialog?.dismiss()

                enterIpDialog?.show()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Offline goes straight to the no-wifi layout. Otherwise the 10 s timeout is restarted, so
     * each new scan gets its full window, and results are handed to the adapter and the layout
     * switch on the view's lifecycle scope.
     */
    private fun startDiscovery() {
        context?.let { context ->
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                showNoWifiState()
                return
            }
            // Start timeout timer
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(timeoutRunnable, 10000)

            viewModel.loadDiscoveredDevices(context) { listOfDevices ->
                viewLifecycleOwner.lifecycleScope.launch {
                    deviceAdapter?.updateDevices(listOfDevices)
                    onDevicesUpdated(listOfDevices)
                }
            }
        }
    }

    /**
     * Chooses the layout from the list: any device shows the devices layout, an empty list keeps
     * searching; nothing happens when the view is gone.
     */
    private fun onDevicesUpdated(discoveryList: ArrayList<ConnectableDevice>) {
        binding?.run {
            if (discoveryList.isNotEmpty()) {
                showDevicesLayout()
            } else {
                showSearchingState()
            }
        }
    }

    /**
     * Lets outside code register the ensure-wifi dialog so back presses respect it.
     */
    fun setWifiDialog(dialog: AlertDialog?) {
        wifiDialog = dialog
    }

    /**
     * Reset to false lets the next onAuthorizationRequired show its dialog again.
     */
    fun setShownOnce(shown: Boolean) {
        shownOnce = shown
    }

    /**
     * Makes ensure-wifi the only visible layout; an early return avoids redoing the switch when it
     * is already shown.
     */
    fun showEnsureWifiLayout() {
        //if already showing layout return
        if (binding?.ensureWifiLayout?.root?.isVisible == true) return
        showView(binding?.ensureWifiLayout?.root!!, true)
        showView(binding?.devicesLayout?.root!!, false)
        showView(binding?.noWifiLayout?.root!!, false)
        showView(binding?.searchingLayout?.root!!, false)
        showView(binding?.loadingLayout?.root!!, false)
        showView(binding?.noDevicesLayout?.root!!, false)
    }

    /**
     * With forceShowNoWifi false, an ensure-wifi screen is kept. The back handler passes true so
     * that leaving ensure-wifi offline goes to the no-wifi layout.
     */
    fun showNoWifiState(forceShowNoWifi: Boolean = false) {
        if (!forceShowNoWifi){
            if (binding?.ensureWifiLayout?.root?.isVisible == true) return
        }

        showView(binding?.noWifiLayout?.root!!, true)
        showView(binding?.searchingLayout?.root!!, false)
        showView(binding?.devicesLayout?.root!!, false)
        showView(binding?.ensureWifiLayout?.root!!, false)
        showView(binding?.loadingLayout?.root!!, false)
        showView(binding?.noDevicesLayout?.root!!, false)
    }

    private fun stopScanSafely() {
    }

    /**
     * Offline redirects to no-wifi. While ensure-wifi or no-devices is visible this does nothing,
     * so callers hide those layouts first.
     */
    fun showSearchingState() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            showNoWifiState()
            return
        }
        if (binding?.ensureWifiLayout?.root?.isVisible == true) return
        if (binding?.noDevicesLayout?.root?.isVisible == true) return

        showView(binding?.searchingLayout?.root!!, true)
        showView(binding?.loadingLayout?.root!!, false)
        showView(binding?.ensureWifiLayout?.root!!, false)
        showView(binding?.devicesLayout?.root!!, false)
        showView(binding?.noWifiLayout?.root!!, false)
        showView(binding?.noDevicesLayout?.root!!, false)
    }

    /**
     * Devices arriving while ensure-wifi or no-devices is showing do not replace it.
     */
    fun showDevicesLayout() {
        if (binding?.ensureWifiLayout?.root?.isVisible == true) return
        if (binding?.noDevicesLayout?.root?.isVisible == true) return

        showView(binding?.devicesLayout?.root!!, true)
        showView(binding?.noWifiLayout?.root!!, false)
        showView(binding?.searchingLayout?.root!!, false)
        showView(binding?.ensureWifiLayout?.root!!, false)
        showView(binding?.loadingLayout?.root!!, false)
        showView(binding?.noDevicesLayout?.root!!, false)
    }

    /**
     * Reached from the scan timeout; it leaves ensure-wifi in place and does nothing if no-devices
     * already shows.
     */
    fun showNoDevicesLayout() {
        if (binding?.ensureWifiLayout?.root?.isVisible == true) return
        if (binding?.noDevicesLayout?.root?.isVisible == true) return

        showView(binding?.noDevicesLayout?.root!!, true)
        showView(binding?.searchingLayout?.root!!, false)
        showView(binding?.loadingLayout?.root!!, false)
        showView(binding?.ensureWifiLayout?.root!!, false)
        showView(binding?.devicesLayout?.root!!, false)
        showView(binding?.noWifiLayout?.root!!, false)
    }

    /**
     * GONE rather than INVISIBLE, so hidden layouts take no space.
     */
    fun showView(view: View, show: Boolean) {
        if (show) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Collapses from the current measured height, with the duration in ms equal to the height in
     * dp; e.g. 300 px at density 2.0 lasts 150 ms.
     */
    fun collapseView(v: View) {
        val initialHeight = v.measuredHeight
        val collapseAnimation = CollapseAnimation(v, initialHeight)
        collapseAnimation.duration =
            (initialHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(collapseAnimation)
    }

    /**
     * Measures the view at the parent's exact width with unlimited height to find its full content
     * height, starts it at 1 px and animates open; e.g. 480 px at density 3.0 lasts 160 ms.
     */
    fun expandView(v: View) {
        val parent = v.parent as View
        v.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val targetHeight = v.measuredHeight
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE

        val expandAnimation = ExpandAnimation(v, targetHeight)
        expandAnimation.duration =
            (targetHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(expandAnimation)
    }

    // ---------- lifecycle ----------
    override fun onResume() {
        super.onResume()

        // On first run the ensure-wifi layout is shown and nothing else in onResume runs.
        if (!AppPreferences.getInstance(context).getBoolean("EnsureWifiDisplayed")){
            showEnsureWifiLayout()
            return
        }else{
            AppPreferences.getInstance(context).putBoolean2("EnsureWifiDisplayed", true)
        }

        if (NetworkUtils.isNetworkConnected(context)) {
            binding?.ensureWifiLayout?.root?.let { view ->
                if (view.visibility == View.GONE) {
                    deviceAdapter?.currentList?.isEmpty()!!
                }
            }
        }
    }

    /**
     * Skipped when the fragment is being removed or a dialog is open; otherwise the brand is
     * logged, the remote screen replaces this one and PerformTransactionCoroutine runs in the
     * fragment's lifecycleScope.
     */
    override fun onConnected() {
        runOnActivity {
            if (!isRemoving && !isAnyDialogShowing()) {
                viewModel.getProvider(activity) { brand ->
                    fun logConnectedBrand(brand: String) {
                        logEvent("Remote_cncted_sucesful_$brand")
                    }
                    logConnectedBrand(brand)
                }
                showAfterActivityReady()
                lifecycleScope.launch { PerformTransactionCoroutine() }
            }
        }

    }

    /**
     * Refreshes the view-model list first; navigation happens only while the fragment is visible
     * and not being removed.
     */
    private fun showAfterActivityReady() {
        runOnActivity {
            viewModel.refreshDeviceList()
            if (isVisible && !isRemoving) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The remote takes the search screen's place (PerformTransactionCoroutine pops it back).
                    findNavController().navigate(R.id.action_searchDeviceFragment_to_connectedFragment, null,
                        androidx.navigation.NavOptions.Builder().setPopUpTo(findNavController().currentDestination!!.id, true).build())
                }
            }
        }
    }

    /**
     * Logs the brand at once; 1 s later the progress overlay is hidden and an "unable to connect"
     * toast appears. Any exception thrown while setting this up is swallowed.
     */
    override fun failedToConnect() {
        try {
            viewModel.getProvider(activity) { brand ->
                fun logNotConnected(brand: String) {
                    logEvent("Remote_not_cncted_$brand")
                }
                logNotConnected(brand)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnActivity {
                        (activity as MainActivity).updateProgress(false) {}
                        Toast.makeText(context?.applicationContext, getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show()
                    }
                }, 1000)
            }

        }catch (e: Exception){

        }
    }

    /**
     * Lets outside code see whether a 2 s refresh re-read is still due.
     */
    fun isRefreshPending(): Boolean = refreshPending

    /**
     * Shows the allow-auth dialog at most once until shownOnce is reset; show = true passes 1,
     * false passes 0.
     */
    override fun onAuthorizationRequired(show: Boolean) {
        if (shownOnce) return
        shownOnce = true
        runOnActivity { val activity = this
            if (isVisible && !isRemoving) {
                viewLifecycleOwner.lifecycleScope.launch {
                    activity.showAllowAuthDialog(if (show) 1 else 0) {}
                }

            }
        }

    }

    override fun onPairingCancelled() {
        try {
            // Clears the pairing flag; exceptions from the view model are ignored.
            viewModel.setPairingInProgress(false)
        } catch (e: Exception) {
        }
    }

    override fun onDisconnected() {
    }
    /**
     * Goes home through an interstitial when an ad unit is stored, clearing it and re-allowing the
     * auth dialog, or straight home otherwise; every exception is swallowed.
     */
    override fun onConnectionLost() {
        runOnActivity { val activity = this
            try {
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        repository.getAdsModel().let { myAdsModel ->
                            val adUnitId = myAdsModel.getInterstitialAd()
                            if (adUnitId != null) {
                                this@SearchDeviceFragment.showInterstitialAd(
                                    targetScreen = RemoteFeature.BP_IR_REMOTE_CONTROLLER,
                                    interstitialAd = adUnitId){
                                    repository.getAdsModel().setInterstitialAd(null)
                                    setShownOnce(false)
                                    (activity as MainActivity).showHomeFragment()
                                }
                            }else{
                                (activity as MainActivity).showHomeFragment()
                            }
                        }
                    }catch (_: Exception){}
                }
            } catch (_: Exception) {}
        }

    }

    /**
     * Shows the PIN dialog only while the navigation graph's current destination is this search
     * screen, so PIN requests that arrive after navigating away are dropped; the keyboard opens
     * 500 ms after the dialog.
     */
    private fun showPairDialogIfNeeded(onEnterSecret: (Boolean , String?) -> Unit) {
        try {
            val navController = (activity as MainActivity).navController
            if (navController != null) {
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.searchDeviceFragment) {
                    pairDialog = createPinDialog(getActivity(), onEnterSecret)
                    pairDialog?.show()
                    logEvent("Pair_dialog_shown")
                    Handler(Looper.getMainLooper()).postDelayed({
                        val layout = binding?.root
                        if (layout != null) KeyboardUtils.showKeyboard(layout)
                    }, 500)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Nullable accessors for outside code; both return null once the view or dialog is gone.
     */
    fun getBinding() = binding
    fun getWifiDialog() = wifiDialog

    // wifi: called by ShowDevicesCoroutine, PinRequestCoroutine and SamsungAuthCoroutine
    internal val logTag get() = TAG
    /**
     * Null outside the view's lifetime, same as deviceAdapter.
     */
    internal val adapter get() = deviceAdapter
    /**
     * Lets outside callers push a device list through the same layout switch that discovery
     * results use.
     */
    internal fun updateDeviceList(list: ArrayList<ConnectableDevice>) = onDevicesUpdated(list)
    /**
     * Adapts the nullable PIN callback to a non-null one, passing "" when no PIN is given.
     */
    internal fun invokeOnEnterSecret(onEnterSecret: (Boolean, String) -> Unit) = onPinRequired { b, pin -> onEnterSecret(b, pin ?: "") }
    /**
     * Starts a connection for the device already stored in the view model, with this fragment as
     * the callback.
     */
    internal fun onConnectClicked() = viewModel.connect(activity, this)
}
