/*
 * Runs the home screen: a three-page ViewPager, a hand-drawn tab bar whose colours and icons
 * follow the current page, a title that tracks the page and the chosen language, and a back-press
 * flow. Pages and tabs share fixed indices: 0 remote, 1 mirroring, 2 settings. When the
 * connectivity flow reports a connection, it waits 500 ms and, for non-premium users with network,
 * starts loading an IR interstitial and an exit native ad into the shared repository of the
 * activity view model. The region in the remote ad settings picks Google Mobile Ads or Yandex
 * Mobile Ads. Binding-dependent code reads the binding through null checks because onDestroyView
 * clears it.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdConfigManager
import ads2.setAdPaidEventListener
import ads2.AdManager as AdsController
import ads2.isNetworkAvailable
import ads2.showToast
import androidx.activity.OnBackPressedCallback
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import ads.appopen.backPressed
import ads.appopen.btnHelp
import ads.appopen.checkForUpdate
import ads.appopen.homeScreen
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.navBtnRemote
import ads.appopen.navBtnSettings
import ads.appopen.navBtnSm
import ads.appopen.navigateToFragment
import ads.appopen.showFaqSelection
import app.connectivity.ConnectivityViewModel
import app.connectivity.ConnectivityViewModelFactory
import connectivity.NetworkMonitor
import app.binding.HomeFragmentBinding
import app.calronia.CalroNiaDialogFragment
import keyboard.KeyboardUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import localization.LocaleHelper
import logging.Logger
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.TabPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.codec.AppPreferences
import app.codec.FragmentType
import app.codec.NetworkUtils
import ads2.isPremiumUser
import app.controller.CastingViewModel
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import java.util.Locale

/**
 * Listens to shared preferences so that a change to selectedLanguage re-applies the locale and
 * sets the visible page's title again; onViewCreated registers it on the default preferences.
 */
class HomeFragmentNew : Fragment(), OnSharedPreferenceChangeListener {
    /**
     * Delayed ad check started by the latest connected event; it is cancelled and replaced on each
     * new connected emission, so a quick series of reconnects leads to a single check.
     */
    private var connectionJob: Job? = null
    /**
     * Obtained through ViewModelProvider scoped to the host activity, so the same instance
     * outlives this fragment's view.
     */
    private var connectionVm: ConnectivityViewModel? = null
    /**
     * Page fragments created in setupPager and given to the adapter; onDestroyView clears them
     * together with the binding.
     */
    private var remoteTab: RemoteHomeFragment? = null
    private var castTab: CastTabFragment? = null
    private var settingsTab: HelpFragment? = null

    /**
     * Armed by the first back press in handleBackPress and cleared 2000 ms later; a second press
     * while it is true finishes the activity.
     */
    private var exitPending = false
    /**
     * Copied from the isAlreadyRated preference in setupUi and onResume; handleExit uses it to
     * choose between the rating dialog and the two-press exit.
     */
    private var isRated = false
    /**
     * Holds the latest value observed from mainViewModel.irCheckState in setupUi.
     */
    private var irCheckedState = 0
    /**
     * Non-null only between onCreateView and onDestroyView; other classes can read it, and only
     * this class assigns it.
     */
    var binding: HomeFragmentBinding? = null
        private set
    /**
     * Koin's sharedViewModel resolves these three from the host activity, so sibling fragments see
     * the same instances and state.
     */
    private val mainViewModel: HomeActivityViewModel by sharedViewModel()

    private val stateViewModel: CastingViewModel by sharedViewModel()

    private val adViewModel: ControllerViewModel by sharedViewModel()

    private var pagerAdapter: TabPagerAdapter? = null


    /**
     * Adds the pages in a fixed order that onPageSelected, selectTab, the tab click handlers, the
     * back handler and onSharedPreferenceChanged all rely on: index 0 remote, 1 cast, 2 help.
     */
    private fun setupPager(viewPager: ViewPager) {
        try {
            remoteTab = RemoteHomeFragment()
            castTab = CastTabFragment()
            settingsTab = HelpFragment()
            // Uses the child fragment manager, so the pages are nested under this fragment and
            // follow its lifecycle.
            pagerAdapter = TabPagerAdapter(this@HomeFragmentNew.getChildFragmentManager())
            pagerAdapter?.addFragment(remoteTab!!, "")
            pagerAdapter?.addFragment(castTab!!, "")
            pagerAdapter?.addFragment(settingsTab!!, "")
            viewPager.setAdapter(pagerAdapter)
            // With three pages, no page is more than two positions from the current one, so a
            // limit of 3 keeps every page alive after it is first created.
            viewPager.setOffscreenPageLimit(3)
            showTitle()
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Fires when the page changes, whether by swipe or by setCurrentItem from a tab
                // button, so the tab highlight and header stay in step either way.
                override fun onPageSelected(position: Int) {
                    selectTab(position)
                    binding?.let { z ->
                        when (position) {
                            // Only the remote page shows the hint icon and its label, hides the
                            // divider, uses the styled app name and sets remoteTabSelected in the
                            // shared view model.
                            0 -> {
                                binding?.ivHint?.visibility = View.VISIBLE
                                binding?.root?.findViewById<View>(R.id.tv_hint_word)?.visibility = View.VISIBLE
                                binding?.headerDivider?.visibility = View.GONE
                                binding?.headerLayout?.setBackgroundResource(R.color.colorBackground)
                                showTitle()
                                mainViewModel.remoteTabSelected.value = true
                            }

                            // The mirroring and settings pages hide the hint, show the divider and
                            // use a plain string title.
                            1 -> {
                                binding?.ivHint?.visibility = View.INVISIBLE
                                binding?.root?.findViewById<View>(R.id.tv_hint_word)?.visibility = View.INVISIBLE
                                binding?.headerDivider?.visibility = View.VISIBLE
                                z.headerLayout.setBackgroundResource(R.color.colorBackground)
                                z.tvTitle.text = getString(R.string.mirroring)
                            }

                            2 -> {
                                binding?.ivHint?.visibility = View.INVISIBLE
                                binding?.root?.findViewById<View>(R.id.tv_hint_word)?.visibility = View.INVISIBLE
                                binding?.headerDivider?.visibility = View.VISIBLE
                                z.headerLayout.setBackgroundResource(R.color.colorBackground)
                                z.tvTitle.text = getString(R.string.settings)
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        } catch (exception: Exception) {
        }
    }

    /**
     * Two-press exit. For example, presses at 0 ms and 1500 ms finish the activity. Presses at 0
     * ms and 2500 ms do not, because the timer has already cleared the flag, so the second press
     * only re-arms it and shows the toast again.
     */
    private fun handleBackPress() {
        if (exitPending) {
            activity?.finish()
        } else {
            exitPending = true
            Toast.makeText(context, getString(R.string.double_back_press_exit), Toast.LENGTH_SHORT).show()
            Handler().postDelayed({ exitPending = false }, 2000)
        }
    }

    /**
     * A true argument forces the settings title; false shows the styled app name. The tab handlers
     * call it with false and then set their own page title where needed.
     */
    fun updateTitle(languageChanged: Boolean = false) {
        if (languageChanged) {
            binding?.tvTitle?.setText(R.string.settings)
        } else {
            showTitle()
        }
    }

    /**
     * Logs the screen view and the network state once for each fragment creation, not on each view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("Home_scr_shown")
        if (NetworkUtils.isNetworkConnected(context)) {
            logEvent("home_net_cncted")
        } else {
            logEvent("home_no_net_cncted")
        }
    }

    /**
     * Each time the view is created, marks the first session as over and resets the shared view
     * model to no selected position, no connected device and no selected device.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppPreferences.getInstance(context).putBoolean2("isFirstSession", false)
        mainViewModel.selectedPosition = -1
        mainViewModel.setDeviceConnected(false)
        mainViewModel.setSelectedDevice(null)
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The fragment can outlive its view, for example on the back stack. Clearing these stops the
     * old view tree and pages from being held, and turns later binding-dependent calls into
     * no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        pagerAdapter = null
        remoteTab = null
        castTab = null
        settingsTab = null
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.setAppInBackground(false)
        // Hides the soft keyboard 250 ms after resume; the binding is read when the task runs, so
        // a view destroyed in the meantime is skipped.
        Handler(Looper.getMainLooper()).postDelayed({
            runOnActivity {
                binding?.root?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }, 250)
        try {
            // Passes the forceUpdate value from the remote ad settings to the update check, then
            // refreshes all three shared view models.
            activity?.checkForUpdate(mainViewModel.getRepository().remoteAdValues.forceUpdate)
            refreshData()
            isRated = AppPreferences.getInstance(context).getBoolean("isAlreadyRated")
            try {
                // Restores the header for the page shown on return: any page after the first shows
                // the divider, and the remote page hides it.
                binding?.viewPager?.let { pager ->
                    if (pager.getCurrentItem() > 0) {
                        binding?.headerDivider?.visibility = View.VISIBLE
                        binding?.headerLayout?.setBackgroundResource(R.color.colorBackground)
                    } else {
                        binding?.headerDivider?.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only on the selectedLanguage key while a binding exists. It builds a Locale from the
     * stored language code with an empty country, then sets the title that matches the current
     * pager index.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        runOnActivity {
            if (key != null) {
                val views = binding
                if (views != null && key == "selectedLanguage") {
                    LocaleHelper.setLocale(Locale(AppPreferences.getInstance(getContext()).getString("selectedLanguage"), ""), getContext())
                    when (views.viewPager.getCurrentItem()) {
                        0 -> showTitle()
                        1 -> views.tvTitle.text = getString(R.string.mirroring)
                        2 -> views.tvTitle.text = getString(R.string.settings)
                    }
                }
            }
        }
    }

    /**
     * Order matters here: initConnectionObserver and registerBackHandler need viewLifecycleOwner,
     * which exists only from this point, and setupPager runs last, after the tab clicks are bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle()
        LocaleHelper.setLocale(Locale(AppPreferences.getInstance(getContext()).getString("selectedLanguage"), ""), getContext())
        initConnectionObserver()
        setupUi()
        registerBackHandler()
        updateTitle()
        bindTabClicks()
        context?.let {
            // Only writes to the default shared preferences file reach onSharedPreferenceChanged.
            PreferenceManager.getDefaultSharedPreferences(it).registerOnSharedPreferenceChangeListener(this)
        }

        binding?.viewPager?.let { setupPager(it) }

    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view. On any page
     * after the first (pageIndex > 0), back acts like tapping the remotes tab and returns to page
     * 0; on page 0 it goes to handleExit.
     */
    fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logScreenView(homeScreen, backPressed)
                val b = binding
                if (b != null && mainViewModel.pageIndex > 0) {
                    b.tvRemotes.performClick()
                    return
                }
                handleExit()
            }
        })
    }

    /**
     * Each tab handler logs, records the screen type in the shared view model, highlights its tab
     * and then moves the pager; the page change then runs onPageSelected, which repeats the
     * highlight and the header setup.
     */
    private fun bindTabClicks() {
        binding?.let { views ->
            views.tvRemotes.setOnClickListener {
                logScreenView(homeScreen, navBtnRemote)
                logEvent("remotes_tab_click")
                updateTitle(false)
                mainViewModel.screen = FragmentType.RemoteFragment
                this@HomeFragmentNew.selectTab(0)
                updateTitle(false)
                views.viewPager.setCurrentItem(0)
            }

            views.tvSettings.setOnClickListener {
                logEvent("settings_tab_click")
                logScreenView(homeScreen, navBtnSettings)
                updateTitle(false)
                mainViewModel.screen = FragmentType.SettingsFragment
                views.tvTitle.text = getString(R.string.settings)
                this@HomeFragmentNew.selectTab(2)
                views.viewPager.setCurrentItem(2)
            }

            views.tvMirroring.setOnClickListener {
                logEvent("mirroring_tab_click")
                logScreenView(homeScreen, navBtnSm)
                updateTitle(false)
                mainViewModel.screen = FragmentType.CastFragment
                views.tvTitle.text = getString(R.string.mirroring)
                this@HomeFragmentNew.selectTab(1)
                views.viewPager.setCurrentItem(1)
            }
        }
    }

    /**
     * Collects connectivity inside launchWhenStarted, so collection is suspended while the view is
     * below STARTED. Together with collectLatest, cancelling connectionJob means only the latest
     * connected emission leads to an ad check 500 ms later; disconnected emissions do nothing.
     */
    private fun initConnectionObserver() {
        activity?.let { hostActivity ->
            val networkMonitor = NetworkMonitor(hostActivity.applicationContext)
            val factory = ConnectivityViewModelFactory(networkMonitor)
            connectionVm = ViewModelProvider(hostActivity, factory).get(ConnectivityViewModel::class.java)
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    connectionVm?.isConnected?.collectLatest { isConnected ->
                        if (isConnected) {
                            connectionJob?.cancel()
                            connectionJob = viewLifecycleOwner.lifecycleScope.launch {
                                delay(500)
                                // Skips the ad step while MainActivity's toolbar include is on
                                // screen; if the host is not a MainActivity, the value falls back
                                // to false and does not block the step.
                                val isShowing = (activity as? MainActivity)
                                    ?.getBinding()
                                    ?.toolbarInclude?.root
                                    ?.isShown ?: false
                                context?.let {
                                    if (!it.isPremiumUser() && it.isNetworkAvailable() && !isShowing) {
                                        showInterstitialAd()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts loads rather than displaying anything: it may begin an IR interstitial load into the
     * repository, and then, whenever the binding exists, calls maybeShowCalroNia.
     */
    private fun showInterstitialAd() {
        if (binding == null) return
        // True when the device has no IR emitter, or has one and AlreadyCheckIR is not yet set. It
        // is false when an emitter exists and the check is recorded, or when there is no activity,
        // since both comparisons then fail.
        val irEnableNow = (activity?.hasIrEmitter2() == true &&
            !AppPreferences.getInstance(this.getContext()).getBoolean("AlreadyCheckIR")) ||
            activity?.hasIrEmitter2() == false

        // A missing remote config counts as permission to show the ad.
        val remote = AdConfigManager.IR_INTER_AD.adConfig.fetchAdConfigFromRemote("IR_INTER_AD")

        // Starts a load only when no IR interstitial is cached and none is loading, so repeated
        // connection events do not stack requests.
        if ((remote == null || remote.isAdShow) &&
            mainViewModel.getRepository().getIrInterstitialAd() == null &&
            !mainViewModel.getRepository().isIrInterstitialLoading() &&
            irEnableNow
        ) {
            // Marks the load as in flight. On the Google path the callback clears the flag on both
            // success (ad) and failure (null). On the Yandex path the failure listener clears the
            // flag directly without calling the callback.
            mainViewModel.getRepository().setIrInterstitialLoading(true)
            loadInterstitial(
                tagName = "Infrarred_Interstial_Id",
                adId = getString(R.string.controller_app_interstitial),
                yandexAdId = getString(R.string.ir_interstitial_yandex_id)
            ) {
                mainViewModel.getRepository().setIrInterstitialLoading(false)
                mainViewModel.getRepository().setIrInterstitialAd(it)
            }
        }

        maybeShowCalroNia()
    }

    /**
     * Stores the index in mainViewModel.pageIndex, which the back handler reads, then paints the
     * chosen tab blue and the other two white with purple icons. An index outside 0..2 updates
     * only pageIndex.
     */
    private fun selectTab(check: Int) {
        val binding = binding ?: return
        mainViewModel.pageIndex = check
        when (check) {
            0 -> {
                binding.tvSettings.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_settings_purple) },
                    null,
                    null
                )
                binding.tvMirroring.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_mirror_purple) },
                    null,
                    null
                )
                binding.tvRemotes.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_remote_blue) },
                    null,
                    null
                )
                getContext()?.let {
                    binding.tvRemotes.setTextColor(ContextCompat.getColor(it, R.color.colorBlue))
                    binding.tvSettings.setTextColor(ContextCompat.getColor(it, R.color.white))
                    binding.tvMirroring.setTextColor(ContextCompat.getColor(it, R.color.white))
                }

            }
            1 -> {
                getContext()?.let {
                    binding.tvRemotes.setTextColor(ContextCompat.getColor(it, R.color.white))
                    binding.tvSettings.setTextColor(ContextCompat.getColor(it, R.color.white))
                    binding.tvMirroring.setTextColor(ContextCompat.getColor(it, R.color.colorBlue))
                }
                binding.tvSettings.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_settings_purple) },
                    null,
                    null
                )
                binding.tvMirroring.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_mirror_blue) },
                    null,
                    null
                )
                binding.tvRemotes.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_remote_purple) },
                    null,
                    null
                )
            }
            2 -> {
                getContext()?.let {
                    binding.tvRemotes.setTextColor(ContextCompat.getColor(it, R.color.white))
                    binding.tvSettings.setTextColor(ContextCompat.getColor(it, R.color.colorBlue))
                    binding.tvMirroring.setTextColor(ContextCompat.getColor(it, R.color.white))
                }
                binding.tvSettings.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_settings_blue) },
                    null,
                    null
                )
                binding.tvMirroring.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_mirror_purple) },
                    null,
                    null
                )
                binding.tvRemotes.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getContext()?.let { ContextCompat.getDrawable(it, R.drawable.ic_remote_purple) },
                    null,
                    null
                )
            }
        }
    }


    /**
     * Does nothing without a binding; otherwise it hides the premium entry for premium users,
     * clears a pending state reset, wires the hint and premium buttons and observes irCheckState.
     */
    private fun setupUi() {
        if (binding == null) return

        // Premium logic
        if (context?.isPremiumUser() == true && binding?.ivPremium?.visibility == View.VISIBLE) {
            binding?.ivPremium?.visibility = View.GONE
            binding?.root?.findViewById<View>(R.id.tv_premium_word)?.visibility = View.GONE
        }

        if (stateViewModel.isStateResetPending()) {
            stateViewModel.setStateResetPending(false)
        }

        binding?.ivHint?.setOnClickListener {
            logScreenView(homeScreen, btnHelp)
            logEvent("home_hint_click")
            showFaqSelection()
        }

        binding?.ivPremium?.setOnClickListener {
            val ctx = context
            // The premium button opens helpFragment only when the network is available; otherwise
            // it shows a no-connection toast.
            if (ctx != null && ctx.isNetworkAvailable()) {
                activity?.navigateToFragment(R.id.helpFragment)
            } else {
                Toast.makeText(context?.applicationContext, getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
            }
        }

        // Each irCheckState emission is stored and resets the header background.
        mainViewModel.irCheckState.observe(viewLifecycleOwner) { checked ->
            irCheckedState = checked
            binding?.headerLayout?.setBackgroundResource(R.color.colorBackground)
        }
        isRated = AppPreferences.getInstance(context).getBoolean("isAlreadyRated")
    }


    /**
     * Colours the first two characters of app_name blue; for example, a name "AB Remote" shows
     * "AB" in blue. If building the span throws, for instance on text shorter than two characters,
     * the same styling is tried on a fixed literal, and a second failure leaves the title
     * unchanged.
     */
    fun showTitle() {
        val b = binding ?: return
        try {
            context?.let {
                val span = ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorBlue))
                val builder = SpannableStringBuilder(getString(R.string.app_name))
                builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                b.tvTitle.text = builder
            }
        } catch (e: Exception) {
            try {
                context?.let {
                    val span = ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorBlue))
                    val builder = SpannableStringBuilder("QR Scanner")
                    builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    b.tvTitle.text = builder
                }
            } catch (e2: Exception) {
            }
        }
    }

    /**
     * Called on every resume; refreshes each of the three activity-shared view models.
     */
    fun refreshData() {
        mainViewModel.refresh()
        stateViewModel.refresh()
        adViewModel.refresh()
    }


    /**
     * Premium users get no load and no callback. A region of exactly "ru" sends the request to
     * Yandex; any other region, including an empty one, goes to Google Mobile Ads.
     */
    private fun loadInterstitial(tagName: String, adId: String, yandexAdId: String, callback: (Any?) -> Unit) {
        if (activity?.isPremiumUser() == true) {
            return
        }

        if (mainViewModel.getRepository().remoteAdValues.regionModel.region == "ru") {
            loadYandexInterstitial(tagName, yandexAdId, callback)
        } else {
            loadAdInternal(tagName, adId, callback)
        }
    }

    private fun loadAdInternal(tagName: String, adId: String, callback: (Any?) -> Unit) {
        // A null context makes the network check fall back to true, so it does not block, but the
        // load below is still skipped because it needs applicationContext.
        if (activity?.isPremiumUser() == true || !(context?.isNetworkAvailable() ?: true)) {
            return
        }
        try {
            context?.let {
                it.showToast("Loading  $tagName")
            }
            // Only the wifi_interstitial tag sets and clears the repository's wifi loading flag;
            // other tags leave that flag alone.
            context?.applicationContext?.let { context ->
                if (tagName == "wifi_interstitial") {
                    mainViewModel.getRepository().setWifiInterstitialLoading(true)
                }
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    context,
                    adId,
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        // The paid-event label is the wifi tag itself for wifi loads; every other
                        // tag reports as ir_interstitial.
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            if (tagName == "wifi_interstitial") {
                                mainViewModel.getRepository().setWifiInterstitialLoading(false)
                                interstitialAd.setAdPaidEventListener(
                                    adId,
                                    "interstitial",
                                    tagName,
                                )
                            } else {
                                interstitialAd.setAdPaidEventListener(
                                    adId,
                                    "interstitial",
                                    "ir_interstitial",
                                )
                            }
                            callback(interstitialAd)
                        }

                        // A failed load is logged and reported to the callback as null, so callers
                        // can clear their own loading state.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Logger.log("AdFailedToLoad : " + adError.message)
                            if (tagName == "wifi_interstitial") {
                                mainViewModel.getRepository().setWifiInterstitialLoading(false)
                            }
                            callback(null)
                        }
                    },
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads, but never shows, the exit native ad, and is skipped while one is cached or loading.
     * The Yandex path runs only in region "ru" with exit_Dialog_Native.toShow set; for example,
     * "ru" with toShow false falls through to the AdsController path.
     */
    private fun maybeShowCalroNia() {
        if (mainViewModel.getRepository().getExitNativeAd() != null) {
            return
        }
        if (mainViewModel.getRepository().isExitNativeAdLoading()) {
            return
        }
        var regionYandex = mainViewModel.getRepository().remoteAdValues.regionModel.region == "ru"
        if (regionYandex) {
            regionYandex = mainViewModel.getRepository().remoteAdValues.exit_Dialog_Native.toShow
        }
        if (regionYandex) {
            loadNativeCalroNia(getString(R.string.exit_native_ad_yandex)) {
                mainViewModel.getRepository().setExitNativeAd(it)
                mainViewModel.getRepository().setExitNativeAdLoading(false)
                mainViewModel.getRepository().getExitNativeAdLoaded()?.value = true
            }
        } else {
            mainViewModel.getRepository().setExitNativeAdLoading(true)
            // On success this path stores true as the cached-ad marker, not an ad object, and sets
            // getExitNativeAdLoaded to true. On failure it stores null, and a denied request only
            // clears the loading flag.
            AdsController.loadNative(
                viewLifecycleOwner,
                AdConfigManager.EXIT_NATIVE_AD,
                onAdLoaded = {
                    mainViewModel.getRepository().setExitNativeAd(true)
                    mainViewModel.getRepository().setExitNativeAdLoading(false)
                    mainViewModel.getRepository().getExitNativeAdLoaded()?.value = true
                },
                onAdFailed = { error: String ->
                    mainViewModel.getRepository().setExitNativeAd(null)
                    mainViewModel.getRepository().setExitNativeAdLoading(false)
                },
                onAdRequestDenied = {
                    mainViewModel.getRepository().setExitNativeAdLoading(false)
                },
            )
        }
    }

    /**
     * Hands the request to loadNativeAd through runOnActivity, together with the activity it
     * requires.
     */
    fun loadNativeCalroNia(adId: String, loadCallBack: (Any) -> Unit) {
        runOnActivity {
            loadNativeAd(adId, loadCallBack, this)
        }
    }

    /**
     * Uses Yandex's NativeAdLoader. loadCallBack runs only with a loaded ad; the failure listener
     * does not call it and does not touch repository flags.
     */
    private fun loadNativeAd(adId: String, loadCallBack: (Any) -> Unit, activity: Activity) {
        if (binding == null) return
        try {
            if (context?.isPremiumUser() == true) {
                return
            }
            var nativeAdLoader: NativeAdLoader? = null
            context?.let {
                nativeAdLoader = NativeAdLoader(it).apply {
                    setNativeAdLoadListener(
                        object : NativeAdLoadListener {
                            override fun onAdFailedToLoad(p0: AdRequestError) {
                                runOnActivity {
                                }
                            }

                            override fun onAdLoaded(p0: NativeAd) {
                                loadCallBack(p0)
                            }
                        },
                    )
                }
            }

            nativeAdLoader?.loadAd(
                NativeAdRequestConfiguration
                    .Builder(adId)
                    .build(),
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Exit order: if AdsController reports the exit native ad as loaded and the user is known to
     * be non-premium, it shows CalroNiaDialogFragment and stops. Otherwise an unrated app shows
     * the rating dialog, and a rated one goes to the two-press exit. A null context makes the
     * premium check fail, so the dialog is skipped.
     */
    fun handleExit() {
        if (AdsController.isAdLoaded2(AdConfigManager.EXIT_NATIVE_AD)) {
            if (context?.isPremiumUser() == false) {
                val dialog = CalroNiaDialogFragment()
                dialog.show(childFragmentManager, "")
                return
            }
        }
        if (!isRated) {
            activity?.let { it.showRateDialog(false) { } }
        } else {
            handleBackPress()
        }
    }

    /**
     * Yandex counterpart of loadAdInternal, with no network check here; premium is checked earlier
     * in loadInterstitial. Success clears the wifi flag and passes the ad to b. Failure clears the
     * wifi flag and, for the IR tag, the IR flag, without calling b.
     */
    private fun loadYandexInterstitial(tagName: String, adId: String, b: (Any?) -> Unit) {
        try {
            if (tagName == "wifi_interstitial") {
                mainViewModel.getRepository().setWifiInterstitialLoading(true)
            }
            var interstitialAdLoader: InterstitialAdLoader? = null
            context?.let {
                interstitialAdLoader = InterstitialAdLoader(it).apply {
                    setAdLoadListener(
                        object : InterstitialAdLoadListener {
                            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                                mainViewModel.getRepository().setWifiInterstitialLoading(false)
                                if (tagName == "Infrarred_Interstial_Id") {
                                    mainViewModel.getRepository().setIrInterstitialLoading(false)
                                }
                            }

                            override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
                                mainViewModel.getRepository().setWifiInterstitialLoading(false)
                                b(interstitialAd)
                            }
                        },
                    )
                }
            }
            // The request carries only the ad unit id; with no context the loader stays null and
            // nothing is requested.
            val adRequestConfiguration = AdRequestConfiguration.Builder(adId).build()
            interstitialAdLoader?.loadAd(adRequestConfiguration)
        } catch (e: Exception) {
        }
    }
}
