/*
 * Runs the TV controller screen: a connection card above a pager with remote, touchpad and gallery
 * tabs, plus a native ad slot. The fragment is the ConnectCallback2 for the shared view model's
 * connect and reconnect calls. Those callbacks write ConnectionState values into viewModel.state,
 * and an observer set up in onViewCreated turns each value into card icon, text and spinner
 * changes. Network loss, the Reconnect state and back presses go through reconnectAskFor or
 * navigateWithInterstitial, which shows the saved-remote interstitial first when one is ready and
 * otherwise navigates at once. Two broadcast receivers are registered in onStart and unregistered
 * in onDestroy, and both trigger that same navigation.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import connection.ConnectCallback2
import ads.appopen.populateNativeAdView
import ads.appopen.showBottomBannerAd
import ads.appopen.appsScr
import ads.appopen.backPressed
import ads.appopen.btnSettings
import ads.appopen.connectionBtn
import ads.appopen.controllerScrEvent
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.remoteScrEvent
import ads.appopen.showAllowAuthDialog
import ads.appopen.showConnectDeviceDialog
import ads.appopen.touchPadScr
import ads2.AdConfigManager
import ads2.AdCounter
import ads2.AdManager as AdsManagerX
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.binding.MainScreenBinding
import app.codec.ConnectionState
import app.codec.RemotePrefs
import ads2.isPremiumUser
import app.codec.NetworkUtils
import viewmodels.ControllerViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import extensions.hide
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import keyboard.KeyboardUtils
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.TabPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Controller screen that hosts the remote, touchpad and gallery tabs and receives connection
 * callbacks. ControllerViewModel is shared with the activity, so flags such as isConnected and
 * fromRecent outlive this fragment.
 */
class AndroidTVControllerFragment : Fragment(), ConnectCallback2 {
    private val viewModel: ControllerViewModel by sharedViewModel()

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. and becomes a
     * no-op when a callback or delayed runnable arrives after the view is gone.
     */
    var binding: MainScreenBinding? = null
        private set

    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Makes onShowRequested act only on its first call for this fragment instance; nothing resets
     * it.
     */
    private var navigationStarted = false
    /**
     * onStart runs each time the fragment becomes visible, so this flag keeps the two receivers
     * from being registered twice. It is never cleared, not even in onDestroy, which unregisters
     * them.
     */
    private var receiversRegistered = false

    private val tag: String = AndroidTVControllerFragment::class.java.simpleName


    /**
     * On a "forceFinishForWifi" broadcast it pops this screen off the back stack, after the
     * interstitial if one is ready.
     */
    private val forceFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            navigateWithInterstitial(shouldPop = true, isNavigation = false)
        }
    }
    /**
     * On a "showHomeFragment" broadcast it also pops this screen, with the same interstitial
     * handling as forceFinishReceiver.
     */
    private val showHomeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            println("showHomeReciever")
            navigateWithInterstitial(shouldPop = true, isNavigation = false)
        }
    }


    /**
     * resume = true skips the pending-secret toast, so onResume never nags. No new connection
     * starts while isConnected is set, which onConnected sets.
     */
    fun connectDevice(resume: Boolean = false) {
        // A retry through onRetryRequested passes resume = false, so a retry while a secret is
        // still pending only shows the toast and does not reconnect.
        if (viewModel.secretPending && !resume) {
            Toast.makeText(context?.applicationContext, getString(R.string.please_enter_secret), Toast.LENGTH_SHORT)
                .show()
        } else {
            val alreadyConnected = viewModel.isConnected
            if (!alreadyConnected) {
                // Passing this fragment as the callback means the result comes back through
                // onConnecting, onConnected, onConnectFailed or onDisconnected, which update
                // viewModel.state.
                viewModel.connectRemote(this.activity, this)
            }

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("Remote_scr_shown")
    }

    /**
     * Only takes effect because onViewCreated calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_bar, menu)

        val menuItem = menu.findItem(R.id.item_anim)
        // Replacing the item with a custom action view means taps reach the view's own click
        // listener instead of onOptionsItemSelected.
        menuItem.setActionView(R.layout.animation_item)

        val view = menu.findItem(R.id.item_anim).actionView
        // If the action view is null, no listener is attached and the animated item does nothing
        // when tapped.
        view?.setOnClickListener {
            onMenuActionClick(it)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The !! throws a NullPointerException if the fragment has no context when this runs.
        activity?.window?.statusBarColor =
            context?.let { ContextCompat.getColor(it, R.color.black) }!!

        binding = MainScreenBinding.inflateTabs(layoutInflater, container, false)

        return binding?.root
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. The catch
     * absorbs it, but the reset of appIdle and the discovery restart that follow are then skipped.
     */
    override fun onDestroy() {

        super.onDestroy()
        try {

            viewModel.recentRemoteChecked = false
            activity?.unregisterReceiver(showHomeReceiver);
            activity?.unregisterReceiver(forceFinishReceiver);

            viewModel.appIdle = false
            // Discovery restarts whenever the controller is destroyed, so the device list has
            // fresh results when it opens again.
            viewModel.startDiscovery(activity)

        } catch (e: Exception) {

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is cleared before the binding is dropped, so the pager no longer holds the
        // child tab fragments.
        pagerAdapter?.clear()
        pagerAdapter = null
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.repository.networkState().removeObservers(viewLifecycleOwner)
        viewModel.muteState.removeObservers(viewLifecycleOwner)
        // Any later reference to binding resolves to null, and the ?. chains in the callbacks then
        // do nothing.
        binding = null
        pagerAdapter = null
    }

    /**
     * No item id is matched here, so every selection falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {


            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        try {

            // Each resume retries the connection. resume = true suppresses the secret toast, and
            // connectDevice does nothing while isConnected is true.
            connectDevice(true)

        } catch (e: Exception) {

        }
    }

    override fun onStart() {
        if (!receiversRegistered) {
        receiversRegistered = true
        // On Android 13 and above, registerReceiver takes an export flag. RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach both receivers as well.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                showHomeReceiver,
                IntentFilter("showHomeFragment"),
                Context.RECEIVER_EXPORTED
            );
            activity?.registerReceiver(
                forceFinishReceiver,
                IntentFilter("forceFinishForWifi"),
                Context.RECEIVER_EXPORTED
            );
        } else {
            activity?.registerReceiver(showHomeReceiver, IntentFilter("showHomeFragment"));
            activity?.registerReceiver(forceFinishReceiver, IntentFilter("forceFinishForWifi"));
        }
        }


        // super.onStart runs only after registration, so both receivers are active before the
        // fragment is started.
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.keyboardVisible = true
        // Without this call onCreateOptionsMenu is never invoked, and the animated action item
        // never appears.
        setHasOptionsMenu(true)
        KeyboardUtils.setupKeyboardHiding(view)

        // Order matters. Back first returns a non-first tab to tab 0. Then fromRecent or
        // isConnected broadcasts show-home, and tvDetected reopens this screen.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logScreenView(controllerScrEvent, backPressed)
                // The !! throws if binding is null. The callback is tied to viewLifecycleOwner,
                // though, so it is active only while the view exists.
                val currentPosition = binding?.viewPager?.currentItem!!
                if (currentPosition > 0) {
                    binding?.viewPager?.setCurrentItem(0)
                    return
                } else if (viewModel.fromRecent) {
                    navigateWithInterstitial(shouldPop = false, isNavigation = false)
                    return
                } else if (viewModel.isConnected) {
                    navigateWithInterstitial(shouldPop = false, isNavigation = false)
                    return
                } else if (viewModel.tvDetected) {
                    navigateWithInterstitial(shouldPop = false, isNavigation = true)
                    return
                } else if (!viewModel.isConnected && !viewModel.fromRecent) {
                    navigateWithInterstitial(shouldPop = true, isNavigation = false)
                    return
                }


            }
        }

        // Registering with viewLifecycleOwner removes the callback automatically when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)



        // Internet
        viewModel.repository.networkState().observe(viewLifecycleOwner) {
            // isConnected must be cleared before reconnectAskFor, which returns at once while it
            // is true.
            if (it.not()) {         // internet is not connected
                viewModel.isConnected = false
            }



            // reconnectAskFor decides from isConnected, fromRecent and connectivity only. The
            // ConnectionState passed in does not change which branch runs.
            if (it.not()) reconnectAskFor(ConnectionState.InterNetCallBack)

        }

        binding?.cardView?.setOnClickListener {

            logEvent("device_connection_click")
            logScreenView(controllerScrEvent,connectionBtn)
            // While connected, confirming the dialog restarts discovery
            // and reopens this screen; otherwise the device list opens.
            if (viewModel.isConnected) {
                logEvent("disconect_dialogue_show")
                // The true argument and the device name choose the dialog's disconnect wording.
                // The lambda runs with the user's choice.
                activity?.showConnectDeviceDialog(viewModel.connectedDevice?.name.toString(), true) { isOk ->
                    run {
                        if (isOk) {
                            logEvent("Remote_disconnect_click")
                            viewModel.startDiscovery(activity)
                            binding?.let {
                                it.imageButton.apply {
                                    setImageResource(R.drawable.connect)
                                }
                            }
                            activity?.navigateToFragment(R.id.aAndroidTVControllerFragment)


                        }
                    }
                }
            } else {

                // With no connected device, a tap on the card only opens the device list.
                activity?.navigateToFragment(R.id.aDevicesFragment)

            }

        }


        // State
        viewModel.state.observe(viewLifecycleOwner) {


            try {

                when (it) {
                    // A connected device shows the disconnect icon and the device name, and the
                    // spinner is replaced by the button.
                    ConnectionState.Connected -> {
                        binding?.let { bind ->
                            bind.imageButton.apply { setImageResource(R.drawable.disconnect_button) }
                            bind.constraintLayout1.text = viewModel.connectedDevice?.name
                            bind.animationView.visibility = View.GONE
                            bind.imageButton.visibility = View.VISIBLE


                        }
                    }


                    // Disconnected and Failied render the same card: no-device text, connect icon,
                    // button visible and spinner hidden.
                    ConnectionState.Disconnected -> {
                        binding?.let { bind ->
                            bind.constraintLayout1.text = getString(R.string.no_devices_connected)
                            bind.animationView.visibility = View.GONE
                            bind.imageButton.apply { setImageResource(R.drawable.connect) }
                            bind.imageButton.visibility = View.VISIBLE


                        }


                    }

                    ConnectionState.Failied -> {
                        binding?.apply {
                            animationView.visibility = View.GONE
                            constraintLayout1.text = getString(R.string.no_devices_connected)
                            animationView.visibility = View.GONE
                            imageButton.apply { setImageResource(R.drawable.connect) }
                            imageButton.visibility = View.VISIBLE
                        }

                    }

                    // While connecting, the button is hidden behind the spinner. Its icon is reset
                    // to connect so it is correct when shown again.
                    ConnectionState.Connecting -> {
                        binding?.let { bind ->
                            bind.imageButton.apply { setImageResource(R.drawable.connect) }
                            bind.imageButton.visibility = View.GONE
                            bind.animationView.visibility = View.VISIBLE
                        }


                    }

                    ConnectionState.Reconnect -> {
                        // recentRemoteChecked is cleared before the reconnect attempt so later
                        // checks treat the recent remote as unchecked.
                        viewModel.recentRemoteChecked = false
                        reconnectAskFor(ConnectionState.Reconnect)
                    }


                    else -> {}
                }


            } catch (ex: Exception) {
                // Rendering errors are printed and dropped, so one failed update does not stop the
                // observer from handling later states.
                ex.printStackTrace()
            }


        }







        // The ad is shown only when the counter allows it, the network is up and the user is not
        // premium. A null result from isNetworkAvailable or isPremiumUser (no context) counts as a
        // failed check.
        val isEnabled = AdCounter.canShowAd()
        if (isEnabled) {
            val networkAvailable = context?.let { it.isNetworkAvailable() }
            if (networkAvailable == true) {
                val premiumUser = context?.let { it.isPremiumUser() }
                if (premiumUser == false) {
                    // A cached ad is reused unless the region is "ru". For example, region "ru"
                    // with a cached ad still takes the loading branch below.
                    if ((viewModel.nativeAd != null || viewModel.nativeAdLoaded || context?.let { it.isNetworkAvailable() } != true)
                        && viewModel.repository.remoteAdValues.regionModel.region != "ru"
                    ) {
                        // The cached ad is drawn 250 ms later on the main looper. The delayed
                        // runnable is not tied to the view lifecycle.
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed(Runnable {
                            showNativeAd()
                        }, 250)
                    } else {

                        // nativeAdLoaded is set before loading starts, so the next time this view
                        // is created it takes the cached-ad branch, even if this load has not
                        // finished yet.
                        viewModel.nativeAdLoaded = true;

                        // The shimmer placeholder fills frameLayout2 until onNativeAdLoaded hides
                        // it.
                        context?.let { it.showShimmerAd(binding?.frameLayout2, R.layout.shimmer_large) }
                        binding?.frameLayout3?.show()
                        binding?.frameLayout2?.show()

                        // The loaded ad is stored in the shared view model through
                        // onNativeAdLoaded. It therefore outlives this view and is reused by the
                        // branch above.
                        showBottomBannerAd(
                            screenName = controllerScrEvent,
                            placement = "Controller_Bottom_Native",
                            yandexBannerView = binding?.adView,
                            adId = getString(R.string.debugAdUnit),
                            yandexId = getString(R.string.releaseAdUnit),
                            rootView = binding?.root,
                            nativeAdObject = binding?.panelBinding?.nativeAdView,
                            onAdImpression = ::resetConnectionState,
                            loadCallBack = ::onNativeAdLoaded
                        )
                    }
                }
            }
        }

        // Action bar
        activity?.actionBar?.elevation = 0F
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.imageView?.setOnClickListener(::onBackClick)
        binding?.constraintLayout1?.text = viewModel.connectedDevice?.name
        // When no device is connected, the name is null and TextView.setText(null) shows empty
        // text. isEmpty() is then true and the no-device label is set. The !! throws if the
        // binding is already null.
        if (binding?.constraintLayout1?.text == "" || binding?.constraintLayout1?.text?.isEmpty()!!) {
            binding?.constraintLayout1?.text = getString(R.string.no_devices_connected)
            binding?.animationView?.visibility = View.GONE
        }

        // View pager
        setupViewPager(binding?.viewPager!!)

        // frameLayout1 starts hidden. Its settings click listener only fires once other code shows
        // it.
        binding?.frameLayout1?.let { it.hide() }
        binding?.frameLayout1?.setOnClickListener(::onSettingsClick)



        // View model
        viewModel.muteState.observe(viewLifecycleOwner) {
            // Each muteState value is passed straight to the pager's setCanScroll, so mute state
            // decides whether the tabs can be swiped.
            binding?.viewPager?.setCanScroll(it)
        }
        // Repeats the name assignment when connected, after the empty-text fallback above has run.
        if (viewModel.isConnected) binding?.constraintLayout1?.text = viewModel.connectedDevice?.name
    }

    /**
     * The activity parameter is not read. The dialog is built on the main thread from the current
     * MainActivity and handed to setAuthDialog, and nothing happens if the activity is not a
     * MainActivity.
     */
    private fun onActivityReady(activity: Activity) {
        lifecycleScope.launch(Dispatchers.Main) {
            (getActivity() as? MainActivity)?.let { mainActivity ->
                mainActivity.setAuthDialog(mainActivity.showAllowAuthDialog(0) { })
            }
        }
    }

    /**
     * Takes a View only so it can be attached as a click listener. Every tap opens the remote
     * settings screen.
     */
    private fun onMenuActionClick(view: View) {
        openRemoteScreen()
    }

    private fun onSettingsClick(view: View) {
        logScreenView(controllerScrEvent, btnSettings)
        // Settings open only with a live connection or a recent remote. Otherwise the user gets
        // the no-device toast.
        if (viewModel.isConnected || viewModel.fromRecent) {
            logEvent("Remote_settings_click")
            openRemoteScreen()
        } else {
            Toast.makeText(
                context?.applicationContext, getText(R.string.no_devices_connected), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Used as the ad impression callback. Its only effect is to mark the native ad as active in
     * the view model.
     */
    private fun resetConnectionState() {
        viewModel.nativeAdActive = true
    }

    /**
     * The ad, its loaded flag and loadingState are written to the shared view model before
     * anything is drawn, so other screens see the result even if this view is gone.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd?, loaded: Boolean) {
        viewModel.nativeAd = nativeAd
        viewModel.nativeAdLoaded = loaded
        viewModel.loadingState.value = loaded
        binding?.frameLayout2?.hide()
        this.runOnActivity {
            populateNativeAdView(
                context?.applicationContext, binding?.root, viewModel.nativeAd, binding?.panelBinding?.nativeAdView
            )
        }
    }

    /**
     * Draws whatever viewModel.nativeAd currently holds, after the shimmer container is hidden.
     */
    private fun showNativeAd() {
        binding?.frameLayout2?.hide()
        populateNativeAdView(
            context?.applicationContext, binding?.root, viewModel.nativeAd, binding?.panelBinding?.nativeAdView
        )
    }

    private fun onBackClick(view: View) {
        logScreenView(controllerScrEvent, backPressed)
        // Goes through the activity's back handling, so the OnBackPressedCallback registered in
        // onViewCreated decides what happens, including the tab reset.
        activity?.onBackPressed()
    }

    /**
     * The show argument is not read. Only the first request shows the authorisation dialog.
     */
    override fun onShowRequested(show: Boolean) {
        if (navigationStarted) return
        navigationStarted = true
        this.runOnActivity(::onActivityReady)
    }

    override fun onConnected() {
        logEvent("Remote_already_connected_${viewModel.providerName}")
        // isConnected is set before state becomes Connected, so an observer reacting to Connected
        // already sees the flag. It also makes connectDevice and reconnectAskFor return early from
        // now on.
        viewModel.isConnected = true
        viewModel.state.value = ConnectionState.Connected
        if (viewModel.isRokuDevice()) {
            viewModel.fetchInstalledApps()
        }
        try {
            if (viewModel.connectedDevice?.isSamsung == true) {
                // The token key is the device's friendly name plus "_token". For example, a saved
                // token "abc" has length 3 > 0, so updateRecord(address, "abc") is called.
                val savedToken =
                    RemotePrefs.getInstance(activity?.applicationContext).getString(
                        "${viewModel.connectedDevice?.friendlyName}_token"
                    )
                // A null token makes !! throw. The catch below absorbs it, and no record is
                // updated.
                if (savedToken!!.length > 0) {

                    viewModel.updateRecord(viewModel.connectedDevice?.address.toString(), savedToken)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onDisconnected() {
        viewModel.state.value = ConnectionState.Disconnected
    }

    /**
     * The listener passed in is ignored, so secret entry is never wired through this fragment.
     */
    override fun setOnEnterSecretListener(onEnterSecret: (Boolean, String) -> Unit) {
    }

    /**
     * Both delayed handlers in reconnectAskFor end on the device list.
     */
    private fun onDelayedConnected() {
        activity?.navigateToFragment(R.id.aDevicesFragment)
    }

    private fun onDelayedConnectedFallback() {
        activity?.navigateToFragment(R.id.aDevicesFragment)
    }

    override fun onRetryRequested() {
        // Uses resume = false, so a pending secret blocks the retry and shows the toast instead.
        connectDevice()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        try {
            pagerAdapter = TabPagerAdapter(childFragmentManager).apply {
                // Tab order fixes positions 0, 1 and 2. Back handling relies on position 0 being
                // the remote tab, and the tab listener logs by position.
                addFragment(AndroidTvRemoteFragment(), getString(R.string.remote))
                addFragment(TouchPadFragment(), getString(R.string.touchpad))
                addFragment(AndroidAppsFragment(), getString(R.string.gallery))
            }
            viewPager.adapter = pagerAdapter
            // With three pages, a limit of 3 keeps every tab fragment alive while switching.
            viewPager.offscreenPageLimit = 3
            binding?.tabLayout?.apply {
                setupWithViewPager(viewPager)
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The selected position, or null if no tab is given, is published so tab
                        // fragments can react. Reselecting a tab publishes it again.
                        viewModel.channelState.value = tab?.position
                        if (tab != null) {
                            if (tab.position == 0) logScreenView(controllerScrEvent, remoteScrEvent)
                        }
                        if (tab != null) {
                            if (tab.position == 1) logScreenView(controllerScrEvent, touchPadScr)
                        }
                        if (tab != null) {
                            if (tab.position == 2) logScreenView(controllerScrEvent, appsScr)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        viewModel.channelState.value = tab?.position

                    }


                })
                // make the first tab's title bold
                val vg = getChildAt(0) as ViewGroup
                // Relies on TabLayout's inner layout: a strip as child 0 and, in each tab view,
                // the title TextView as child 1. A different structure throws ClassCastException,
                // which the catch absorbs after the adapter is already attached.
                val child = (vg.getChildAt(0) as LinearLayout).getChildAt(1) as TextView
                child.setTypeface(child.typeface, Typeface.BOLD)
            }
        } catch (e: Exception) {
        }
    }

    override fun onConnectFailed() {
        // The toast and state change run on the main thread through lifecycleScope, because the
        // connection layer may call back from elsewhere.
        lifecycleScope.launch(Dispatchers.Main) {
            this@AndroidTVControllerFragment.runOnActivity {
                Toast.makeText(context, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show()
                viewModel.state.value = ConnectionState.Failied
            }
        }
    }

    override fun onConnecting() {
        viewModel.state.value = ConnectionState.Connecting
    }

    override fun onSecretEntered() {}

    /**
     * For example, with fromRecent true, internet up and state Disconnected, this sets Connecting
     * and then calls reconnectRemote. A second call while still Connecting only shows the secret
     * toast. Without internet, or without fromRecent, the device list opens after 250 ms.
     */
    fun reconnectAskFor(connectionStatus: ConnectionState) {

        if (viewModel.isConnected) return
        val availableInternet = NetworkUtils.isNetworkConnected(context)

        if (viewModel.fromRecent) {
            if (availableInternet) {
                if (viewModel.state.value != ConnectionState.Connecting) {

                    onConnecting()
                    activity?.let { viewModel.reconnectRemote(it, this) }
                } else {
                    Toast.makeText(
                        context?.applicationContext,
                        getString(R.string.please_enter_secret),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            } else {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    onDelayedConnected()
                }, 250)
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                onDelayedConnectedFallback()
            }, 250)
        }

    }

    private fun openRemoteScreen() {
        // remoteReady is set before navigating, so the settings screen finds it already true.
        viewModel.remoteReady = true
        activity?.navigateToFragment(R.id.aAndroidTVSettingsScreen)
    }
    private fun navigateWithInterstitial(shouldPop: Boolean = false, isNavigation: Boolean = false) {
        // Does nothing unless the host is a MainActivity.
        val activity = getActivity() as? MainActivity ?: return
        val isReady = AdsManagerX.isInterstitialReady(AdConfigManager.SAVED_REMOTE_INTER_AD)

        // Show interstitial if available
        if (isReady) {
            AdsManagerX.showInterstitialAd(
                activity = activity,
                adConfigManager = AdConfigManager.SAVED_REMOTE_INTER_AD,
                onAdClose = { afterInterstitialShown(shouldPop, isNavigation) },
                funBlock = { afterInterstitialFailed(shouldPop, isNavigation) },
            )
            // Returning here means navigation happens only once, from whichever ad callback runs.
            // Both callbacks pick the destination the same way.
            return
        }

        // If not ready, do immediate navigation
        if (shouldPop) {
            // Same order as after an ad: pop takes priority over isNavigation, and the show-home
            // broadcast is the fallback.
            findNavController().popBackStack()
        } else if (isNavigation) {
            getActivity()?.navigateToFragment(R.id.aAndroidTVControllerFragment)
        } else {
            HomeBroadcastHelper.broadcastShowHome(this)
        }
    }

    /**
     * The shown ad is discarded only after a successful show; the failure path does not discard it.
     */
    private fun afterInterstitialShown(shouldPop: Boolean, isNavigation: Boolean) {
        // Always discard the shown ad after popup
        AdsManagerX.discardInterstitialAd(AdConfigManager.SAVED_REMOTE_INTER_AD)

        if (shouldPop) {
            findNavController().popBackStack()
        } else if (isNavigation) {
            activity?.navigateToFragment(R.id.aAndroidTVControllerFragment)
        } else {
            HomeBroadcastHelper.broadcastShowHome(this)
        }
    }

    private fun afterInterstitialFailed(shouldPop: Boolean, isNavigation: Boolean) {
        // Just do navigation if ad fails
        if (shouldPop) {
            // For example, coming from the back handler with tvDetected set, shouldPop is false
            // and isNavigation is true, so the controller destination is opened again even though
            // the ad failed.
            findNavController().popBackStack()
        } else if (isNavigation) {
            activity?.navigateToFragment(R.id.aAndroidTVControllerFragment)
        } else {
            HomeBroadcastHelper.broadcastShowHome(this)
        }
    }


}
