/*
 * Shows the TV brand picker as a three-column grid that becomes a single-column search list while
 * the search field has focus, and sends a chosen brand to the IR or device screen behind an
 * optional interstitial. Two Koin view models owned by the host activity hold the state:
 * HomeActivityViewModel's repository keeps the loaded interstitial and its loading flags, while
 * ControllerViewModel tracks the native ad, the ads-shown flag and the chosen brand. onViewCreated
 * starts an interstitial load by region (Yandex for "ru", Google otherwise), fills the ad area,
 * wires the views and observes the brand list, and onDestroyView discards the interstitial and
 * drops the binding. Brand, header, close and back taps go through showInterstitialAd, whose
 * callback runs the next step.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdConfigManager
import ads2.AdManager as AdsManagerX
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import ads2.showToast
import ads2.setAdPaidEventListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import app.codec.DeviceKind
import ads2.isPremiumUser
import app.binding.AppBarMainBinding
import extensions.hide
import extensions.show
import ads.appopen.backPressed
import ads.appopen.bpIntAdShown
import ads.appopen.bpIntClicked
import ads.appopen.brandListScrEvent
import ads.appopen.brandSelected
import ads.appopen.btnCantFindRemote
import ads.appopen.intAdDismiss
import ads.appopen.intAdShown
import ads.appopen.intClicked
import ads.appopen.applyStatusBarColor
import ads.appopen.showBottomBannerAd
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.populateNativeAdView
import keyboard.KeyboardUtils
import listeners.BrandClickListener
import logging.Logger
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.RemoteBrandAdapter
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import tabs.TextWatcherBase
import bravilia.android.tv.universal.remotecontrollerapp.R

class BrandListFragment : Fragment() {

    /**
     * Resolved by Koin on first access with the host activity as owner, so first access needs an
     * attached activity; NONE skips locking, so the first read has to come from one thread, here
     * the main-thread lifecycle callbacks.
     */
    private val remoteViewModel: HomeActivityViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        RemoteViewModelProvider(this, null, KoinActivityScopeProvider(this), null)
    )
    /**
     * Same activity-owned resolution as remoteViewModel; it holds appIdle, the ads-shown flag,
     * nativeAd, remoteReady and currentApp, which this class writes.
     */
    private val adViewModel: ControllerViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        AdViewModelProvider(this, null, KoinActivityScopeOwner(this), null)
    )

    /**
     * Set in onViewCreated and left null there when adState is null; cleared in onDestroyView
     * together with binding.
     */
    private var adapter: RemoteBrandAdapter? = null
    /**
     * Reused backing list: each LiveData emission replaces its contents and hands the same
     * instance to the adapter.
     */
    private val brandList: ArrayList<TvBrand> = arrayListOf()
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that fire later see null and
     * their binding?. calls do nothing.
     */
    private var binding: AppBarMainBinding? = null
    /**
     * True while the search field has focus; spanSizeLookup reads it through isSearchFocused.
     */
    private var searchFocused = false
    private val logTag = BrandListFragment::class.java.simpleName
    private var appOpenAdShown = false
    private var interstitialLoadCallback: InterstitialAdLoadCallback? = null
    /**
     * Set around programmatic clearing of the search field; only the focus listener reads it.
     */
    private var suppressTextChange = false
    private var lastQuery: CharSequence? = null

    /**
     * Registered in onViewCreated for action AppOpenAdShown and unregistered in onDestroy; the
     * action check ignores any other intent.
     */
    private val appOpenAdReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("AppOpenAdShown")) {
                setAppOpenAdShown(true)
            }
        }
    }

    fun setAppOpenAdShown(
        appOpenAdShown: Boolean
    ) {
        this.appOpenAdShown = appOpenAdShown
    }

    fun getBinding(): AppBarMainBinding? {
        return binding
    }

    fun isSearchFocused(): Boolean {
        return searchFocused
    }

    /**
     * Sizes cells for the three-column grid. Example: in grid mode a header position returns 3 and
     * fills its row while brands return 1, three to a row; with search focused every position
     * returns 1.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = if (isSearchFocused()) {
            1
        } else {
            // Header rows span all three grid columns
            if (adapter?.isHeaderAt(position)!!) 3 else 1
        }
    }

    /**
     * Guards the showHomeReceiver registration so later onStart calls do not register it a second
     * time.
     */
    private var showHomeRegistered = false

    /**
     * Listens for "showHomeFragment". It is registered in the first onStart and unregistered in
     * onDestroy.
     */
    private val showHomeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Any delivered intent pops the back stack; the filter set at registration limits delivery
        // to showHomeFragment.
        override fun onReceive(context: Context, intent: Intent) {
            println("showHomeReciever")
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // adState picks the analytics name: IR_REMOTE logs the IR variant, and every other value,
        // null included, logs Brand_scr_shown.
        if (remoteViewModel.adState == DeviceKind.IR_REMOTE)
            logEvent("ir_brand_sc_shown")
        else
            logEvent("Brand_scr_shown")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = AppBarMainBinding.inflate(inflater, container, false)
        activity?.applyStatusBarColor(R.color.status_bar_default)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch absorbs it. Because appIdle is reset between the two calls, a
        // throw from the first call also skips the reset and the second unregister.
        try {
            activity?.unregisterReceiver(showHomeReceiver)
            adViewModel.appIdle = false

            activity?.unregisterReceiver(appOpenAdReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs before binding is cleared: the interstitial is discarded and the brand-list
        // observers tied to this view are removed, so no emission reaches a view that is gone.
        remoteViewModel.destroyInterstitial()

        remoteViewModel.getMediaLiveData().removeObservers(viewLifecycleOwner)

        // Empties the ad frame, then binding and adapter are nulled because the fragment instance
        // outlives its view.
        binding?.frame?.removeAllViews()

        binding = null

        adapter = null
    }

    override fun onPause() {
        super.onPause()
        // Skipped while the activity is finishing; the trailing lambda ignores the result.
        if (activity != null) {
            if (!activity?.isFinishing!!)
                (activity as MainActivity).showInterstitialOnce(false) {}
        }
    }

    override fun onResume() {
        super.onResume()

        // The body swallows any exception, so a step that throws skips the steps after it.
        runOnActivity {
            try {
                // Premium users get the ad container hidden, and loadNativeAd below never re-shows
                // it for them.
                if (context?.isPremiumUser() == true) {
                    binding?.recyclerAd?.adContainer?.hide()
                }
                binding?.recyclerAd?.contentLayout?.visibility = View.GONE
                loadNativeAd()
                // Clears the previously connected device each time this screen resumes.
                adViewModel.connectedDevice = null
                // When the field had focus, dropping it fires the focus listener, which restores
                // the three-column grid and calls loadNativeAd.
                binding?.inputBar?.titleInput?.clearFocus()
                // With at least one brand left after filtering, the ad is re-shown and
                // contentLayout stays hidden.
                if (adapter?.getFilteredBrands()?.isNotEmpty()!!) {
                    loadNativeAd()
                    binding?.recyclerAd?.contentLayout?.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onStart() {
        // From API 33 the platform call takes the export flag directly; older versions go through
        // ContextCompat. NOT_EXPORTED limits delivery to broadcasts from this app. This runs on
        // first onStart only, while unregistering happens in onDestroy.
        if (!showHomeRegistered) {
        showHomeRegistered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(showHomeReceiver, IntentFilter("showHomeFragment"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let {
                it.registerReceiver(showHomeReceiver, IntentFilter("showHomeFragment"))
            }
        }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (remoteViewModel.nativeReady)
            adViewModel.textInputActive

        // Discards any interstitial held by the home view model before deciding whether to load a
        // new one.
        remoteViewModel.destroyInterstitial()

        // A null remote config or a null isAdShow counts as true, so loading is on unless the
        // config turns it off.
        val adShow = AdConfigManager.BRAND_SELECTION_INTER_AD.adConfig
            .fetchAdConfigFromRemote("BRAND_SELECTION_INTER_AD")?.isAdShow ?: true

        // Loads only when nothing is held or in flight: a held or pending interstitial, or either
        // loading flag set, skips the load so a second request does not start.
        if (adShow && remoteViewModel.getRepository().getPendingInterstitial() == null &&
            !remoteViewModel.getRepository().isPendingInterstitialLoading() &&
            remoteViewModel.getRepository().getInterstitialAd() == null &&
            !remoteViewModel.getRepository().isInterstitialLoading()
        )
            loadInterstitialForRegion()

        // Registered on each onViewCreated; on API 33 and later NOT_EXPORTED limits delivery to
        // broadcasts from this app, while older versions use the platform call without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(appOpenAdReceiver, IntentFilter("AppOpenAdShown"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let {
                it.registerReceiver(appOpenAdReceiver, IntentFilter("AppOpenAdShown"))
            }
        }

        // contentLayout is shown only for a search with no matches, so each new view starts with
        // it hidden.
        binding?.recyclerAd?.contentLayout?.visibility = View.GONE

        loadNativeAdOrBanner()

        KeyboardUtils.hideKeyboard(view)
        (activity as MainActivity).title = getString(R.string.select_tv_brand)

        // Close button: with the search open and focused it only clears the search; open but
        // unfocused it calls activity.onBackPressed, which reaches backCallback below; closed, it
        // shows the interstitial with brandSelection true and then calls goBack.
        binding?.inputBar?.closeButton?.setOnClickListener {
            try {
                logScreenView(brandListScrEvent, backPressed)
                if (adapter?.isOpened() == true) {
                    if (binding?.inputBar?.titleInput?.hasFocus() == true) {
                        // Set so that any focus gain reported while clearing does not switch back
                        // to search mode.
                        suppressTextChange = true
                        binding?.inputBar?.titleInput?.clearFocus()
                        binding?.inputBar?.titleInput?.text?.clear()
                        suppressTextChange = false
                        binding?.inputBar?.titleInput?.let { KeyboardUtils.hideKeyboard(it) }
                        return@setOnClickListener
                    }
                    activity?.onBackPressed()
                } else {
                    showInterstitialAd(true) {
                        adViewModel.destroyInterstitial()
                        goBack()
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Enabled from the start and bound to viewLifecycleOwner at registration, so it stops
        // intercepting once the view is destroyed. Open and focused, it clears the search and
        // re-shows a ready native ad; in every other case it shows the interstitial with
        // brandSelection true, then destroys adViewModel's interstitial and calls goBack.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (adapter?.isOpened() == true) {
                        if (binding?.inputBar?.titleInput?.hasFocus()!!) {
                            suppressTextChange = true
                            KeyboardUtils.hideKeyboard(binding?.inputBar?.titleInput!!)
                            binding?.inputBar?.titleInput?.clearFocus()
                            binding?.inputBar?.titleInput?.text?.clear()
                            suppressTextChange = false

                            loadNativeAd()

                            return
                        }
                        // The open-but-unfocused case and the closed case end the same way.
                        showInterstitialAd(true) {
                            adViewModel.destroyInterstitial()
                            goBack()
                        }
                    } else
                        showInterstitialAd(true) {
                            adViewModel.destroyInterstitial()
                            goBack()
                        }
                } catch (e: Exception) {
                }
            }
        }
        // Tapping the icon focuses the field, and the focus listener turns that into search mode.
        binding?.inputBar?.icon?.setOnClickListener {
            binding?.inputBar?.titleInput?.requestFocus()
        }

        // Logs a search event on every focus change, gain or loss. Gaining focus, unless
        // suppressed, opens the adapter, switches to a LinearLayoutManager and hides the ad;
        // losing it restores the three-column grid with spanSizeLookup and re-shows a ready ad.
        binding?.inputBar?.titleInput?.setOnFocusChangeListener { _, hasFocus ->
            try {
                if (remoteViewModel.adState == DeviceKind.IR_REMOTE) {
                    logEvent("ir_brand_search_click")
                } else {
                    logEvent("search_brand_click")
                }

                if (hasFocus && !suppressTextChange) {
                    adapter?.setOpened(true)
                    searchFocused = true
                    binding?.recyclerAd?.list?.layoutManager = LinearLayoutManager(requireContext())
                    binding?.recyclerAd?.adContainer?.hide()
                } else {
                    // Hiding contentLayout here keeps a no-match view from carrying over into grid
                    // mode.
                    binding?.recyclerAd?.contentLayout?.visibility = View.GONE
                    searchFocused = false
                    adapter?.setOpened(false)
                    val layoutManager = GridLayoutManager(requireContext(), 3)

                    layoutManager.spanSizeLookup = spanSizeLookup
                    binding?.recyclerAd?.list?.layoutManager = layoutManager

                    loadNativeAd()
                }
            } catch (e: Exception) {
            }
        }

        // Register callback
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Initial grid: three columns, with header rows spanning all three through spanSizeLookup.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = spanSizeLookup
        binding?.recyclerAd?.list?.layoutManager = layoutManager

        val deviceKind = remoteViewModel.adState
        // No adapter is built while adState is null, which leaves the list empty and adapter null.
        val brandAdapter = if (deviceKind != null) {
            RemoteBrandAdapter(deviceKind,
                object : BrandClickListener {
                    override fun onBrandClick(item: TvBrand?) {
                        // A tap is acted on only when HomeBroadcastHelper.shouldProceed() returns
                        // true.
                        if (HomeBroadcastHelper.shouldProceed()) {
                            if (remoteViewModel.adState == DeviceKind.IR_REMOTE)
                                // Event names embed brandName; a null item logs the literal text
                                // null.
                                logEvent("ir_brand_click_${item?.brandName}")
                            else
                                logEvent("brand_selection_click_${item?.brandName}")

                            // brandSelection false selects the intAdShown and brand_bp_int_* event
                            // names. The lambda ignores the Boolean, so selection goes on whether
                            // the ad was dismissed, failed to show or was absent.
                            showInterstitialAd(false) {
                                try {
                                    adViewModel.destroyInterstitial()
                                    adViewModel.setBrandSelected(true)
                                    adViewModel.currentApp = item

                                    logScreenView(brandSelected, item?.brandName)

                                    // Setting null text fires the text watcher with empty text
                                    // before leaving the screen.
                                    binding?.inputBar?.titleInput?.setText(null)

                                    // Every adState other than Android or NonAndroid, IR_REMOTE
                                    // for one, goes to irDetectedFragment with remoteReady
                                    // cleared; Android and NonAndroid go to aDevicesFragment.
                                    if (remoteViewModel.adState != DeviceKind.Android && remoteViewModel.adState != DeviceKind.NonAndroid) {
                                        adViewModel.remoteReady = false
                                        activity?.navigateToFragment(R.id.irDetectedFragment)
                                    } else {
                                        activity?.navigateToFragment(R.id.aDevicesFragment)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            )
        } else {
            null
        }
        adapter = brandAdapter

        binding?.recyclerAd?.list?.adapter = brandAdapter

        // Both observers copy each emission into brandList. The Android/NonAndroid branch also
        // calls showInterstitialOnce one second after every emission, skipped if the activity is
        // finishing by then.
        if (remoteViewModel.adState != DeviceKind.Android && remoteViewModel.adState != DeviceKind.NonAndroid) {
            remoteViewModel.getMediaLiveData().observe(viewLifecycleOwner) { list ->
                brandList.clear()
                brandList.addAll(list)
                adapter?.setBrandList(brandList)
            }
        } else {
            remoteViewModel.getMediaLiveData().observe(viewLifecycleOwner) { list ->
                brandList.clear()
                brandList.addAll(list)
                adapter?.setBrandList(brandList)

                Handler(Looper.getMainLooper()).postDelayed({
                    runOnActivity {
                        if (activity != null) {
                            if (!activity?.isFinishing!!)
                                (activity as MainActivity).showInterstitialOnce(false) {}
                        }
                    }
                }, 1000L)
            }
        }

        // Only a MainActivity host starts the support intent; with any other host the as? cast
        // yields null and nothing happens.
        binding?.footer?.setOnClickListener {
            logScreenView(brandListScrEvent, btnCantFindRemote)
            val mainActivity = activity as? MainActivity
            mainActivity?.startSupportIntent(mainActivity.createSupportIntent())
        }
        binding?.recyclerAd?.header?.setOnClickListener {
            // Builds a brand entry for the header tap. Unlike a brand tap, this path skips
            // shouldProceed and setBrandSelected, then navigates by the same adState rule.
            val otherBrand = TvBrand("Other Brand ", 2131231197, false)
            showInterstitialAd(false) {
                try {
                    adViewModel.destroyInterstitial()

                    binding?.inputBar?.titleInput?.clearFocus()
                    binding?.inputBar?.titleInput?.text?.clear()
                    adViewModel.currentApp = otherBrand

                    logScreenView(brandSelected, otherBrand.brandName)

                    if (remoteViewModel.adState != DeviceKind.Android && remoteViewModel.adState != DeviceKind.NonAndroid) {
                        adViewModel.remoteReady = false
                        activity?.navigateToFragment(R.id.irDetectedFragment)
                    } else {
                        activity?.navigateToFragment(R.id.aDevicesFragment)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Submitting from the keyboard filters through onSearchSubmitted and hides the ad;
        // returning true consumes the action.
        binding?.inputBar?.titleInput?.setOnEditorActionListener { _, _, _ ->
            onSearchSubmitted()

            binding?.recyclerAd?.adContainer?.hide()
            true
        }

        // The mic button, visible only while there is text, clears the field, and the watcher then
        // hides it again.
        binding?.inputBar?.micButton?.setOnClickListener {
            binding?.inputBar?.titleInput?.setText(null)

            binding?.recyclerAd?.adContainer?.hide()
        }

        // Runs on every text change: toggles the mic button, refilters and picks what the list
        // area shows. Example: a query with no match makes contentLayout visible and hides the ad,
        // while a query with matches hides contentLayout and re-shows a ready ad.
        binding?.inputBar?.titleInput?.addTextChangedListener(object : TextWatcherBase() {
            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(newText))
                    binding?.inputBar?.micButton?.visibility = View.VISIBLE
                else {
                    binding?.inputBar?.micButton?.visibility = View.GONE

                    binding?.recyclerAd?.adContainer?.hide()
                }

                // Filtering runs only when the text differs from lastQuery.
                if (!TextUtils.equals(newText, lastQuery)) {
                    try {
                        adapter?.filter(newText.toString())
                        if (adapter?.getFilteredBrands()?.isNotEmpty()!!) {
                            binding?.recyclerAd?.contentLayout?.visibility = View.GONE
                            loadNativeAd()
                        } else if (newText != "" && newText.length != 0 && !newText.equals("")) {
                            binding?.recyclerAd?.contentLayout?.visibility = View.VISIBLE
                            binding?.recyclerAd?.adContainer?.hide()
                        } else {
                            binding?.recyclerAd?.contentLayout?.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Region "ru" in the repository settings uses the Yandex loader with the ru unit id; any other
     * region uses Google's InterstitialAd.
     */
    private fun loadInterstitialForRegion() {
        if (remoteViewModel.getRepository().settings.regionModel.region == "ru")
            loadYandexInterstitial(getString(R.string.brand_list_interstitial_unit_ru))
        else
            loadInterstitialAd(getString(R.string.brand_list_interstitial_unit))
    }

    /**
     * Fills the ad area only for non-premium users with network. A banner already ready in
     * AdsManagerX is shown directly. Otherwise, traced by region: "ru" always ends in the shimmer
     * and bottom banner, while other regions start a native load when the ads-shown flag is false
     * and re-populate the stored nativeAd after 250 ms when it is true.
     */
    private fun loadNativeAdOrBanner() {
        if (context?.isNetworkAvailable() == true) {
            if (context?.isPremiumUser() == false) {

                binding?.recyclerAd?.adContainer?.show()

                if (AdsManagerX.isBannerReady(AdConfigManager.BRAND_SELECTION_NATIVE_AD)) {
                    adViewModel.setAdsShown(false)
                    binding?.recyclerAd?.toolbar?.root?.hide()
                    AdsManagerX.showAdInContainer(AdConfigManager.BRAND_SELECTION_NATIVE_AD, binding?.recyclerAd?.adContainer)
                } else if (adViewModel.repository.settings.regionModel
                        .region != "ru" && !adViewModel.getAdsShown()
                ) {
                    // The flag marks a load in progress: it is set before loading and cleared in
                    // every callback below, so the next call can try again.
                    adViewModel.setAdsShown(true)

                    binding?.recyclerAd?.toolbar?.root?.hide()

                    binding?.recyclerAd?.adContainer?.show()

                    // All three lambdas clear the ads-shown flag; the second and third also hide
                    // the container.
                    AdsManagerX.loadNative(
                        viewLifecycleOwner,
                        AdConfigManager.BRAND_SELECTION_NATIVE_AD,
                        binding?.recyclerAd?.adContainer,
                        {
                            adViewModel.setAdsShown(false)
                        },
                        {
                            binding?.recyclerAd?.adContainer?.hide()
                            adViewModel.setAdsShown(false)
                        }
                    ) {
                        binding?.recyclerAd?.adContainer?.hide()
                        adViewModel.setAdsShown(false)
                    }
                } else if ((adViewModel.nativeAd == null && !adViewModel
                        .getAdsShown()) || adViewModel.repository.settings.regionModel
                        .region == "ru"
                ) {
                    adViewModel.setAdsShown(true)

                    // The shimmer fills bannerContainer until showBottomBannerAd reports back.
                    context?.let { it.showShimmerAd(binding?.recyclerAd?.bannerContainer, R.layout.shimmer_brand_list_banner) }
                    binding?.recyclerAd?.bannerContainer?.show()

                    showBottomBannerAd(
                        brandListScrEvent,
                        "BrandList_Bottom_Native",
                        binding?.recyclerAd?.bannerAd,
                        getString(R.string.brand_list_banner_unit),
                        getString(R.string.brand_list_native_unit),
                        binding?.root,
                        binding?.recyclerAd?.toolbar?.nativeAdView
                    ) { nativeAd, isLoaded ->
                        binding?.recyclerAd?.bannerContainer?.hide()
                        // Stores the native ad and sets the flag to isLoaded; outside "ru", a
                        // later call that finds the flag true and no ready banner re-populates
                        // this stored ad in the else branch.
                        adViewModel.nativeAd = nativeAd
                        adViewModel.setAdsShown(isLoaded)
                    }
                } else {
                    // Posted 250 ms later on the main looper; by then binding may be null, and the
                    // binding?. calls then do nothing.
                    Handler(Looper.getMainLooper()).postDelayed({
                        runOnActivity {
                            try {
                                binding?.recyclerAd?.bannerContainer?.hide()
                                populateNativeAdView(
                                    context?.applicationContext,
                                    binding?.root,
                                    adViewModel.nativeAd,
                                    binding?.recyclerAd?.toolbar?.nativeAdView
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }, 250L)
                }
            }
        }
    }

    /**
     * Google path: returns early for premium users or with no network. appIdle goes true before
     * the request and back to false only on failure, and a loaded ad goes into the repository,
     * where showInterstitialAd picks it up.
     */
    private fun loadInterstitialAd(adUnitId: String) {
        if (context?.isPremiumUser() == true)
            return
        if (context?.isNetworkAvailable() == false)
            return
        try {
            context?.showToast("Loading BrandListInterstitial Wifi")
            adViewModel.appIdle = true

            // Captured once, so the callbacks use the application context even after the fragment
            // detaches.
            val appContext = context?.applicationContext
            if (appContext != null) {
                val callback = object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        remoteViewModel.getRepository().setInterstitialLoading(false)
                        adViewModel.appIdle = false
                        Logger.log("AdFailedToLoad : " + adError.message)
                        appContext.showToast("Failed BrandListInterstitial Wifi")
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        remoteViewModel.getRepository().setInterstitialLoading(false)
                        remoteViewModel.getRepository().setInterstitialAd(interstitialAd)
                        interstitialAd.setAdPaidEventListener(adUnitId, "interstitial", "BrandListInt_Wifi")
                        appContext.showToast("Loaded BrandListInterstitial Wifi")
                    }
                }
                // Keeps the latest callback object in a field while the request runs.
                interstitialLoadCallback = callback
                InterstitialAd.load(appContext, adUnitId, AdRequest.Builder().build(), callback)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the repository as loading before the loader exists. On load, the loading flag is
     * cleared only when the fragment is at least RESUMED; on failure it is always cleared. The
     * loaded ad is stored in every case.
     */
    private fun loadYandexInterstitial(adId: String) {
        try {
            if (context?.isPremiumUser() == true)
                return

            // Set before the loader is built, so the premium early return above leaves the flag
            // untouched.
            remoteViewModel.getRepository().setInterstitialLoading(true)

            val applicationContext = context?.applicationContext

            val loader: InterstitialAdLoader? =
                if (applicationContext != null) {
                    InterstitialAdLoader(applicationContext).apply {
                        setAdLoadListener(object : InterstitialAdLoadListener {

                            override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
                                this@BrandListFragment.context?.showToast("BrandList Inter Loaded")

                                // Outside RESUMED the loading flag stays true, while the ad is
                                // still stored below.
                                if (this@BrandListFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                    runOnActivity {
                                        remoteViewModel.getRepository().setInterstitialLoading(false)
                                    }
                                }

                                // Stored in the same repository slot the Google path uses;
                                // showInterstitialAd tells them apart by type.
                                remoteViewModel.getRepository().setInterstitialAd(interstitialAd)
                            }

                            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                                remoteViewModel.getRepository().setInterstitialLoading(false)

                                this@BrandListFragment.context?.showToast("BrandList Inter Failed")
                            }
                        })
                    }
                } else {
                    null
                }

            // Build ad request configuration with the given adId
            val adRequestConfiguration = AdRequestConfiguration.Builder(adId).build()

            // With no application context the loader is null and no request is sent.
            loader?.loadAd(adRequestConfiguration)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows whatever interstitial the repository holds and reports through callBack: true after
     * dismissal, false when showing fails or no ad is held. The back and close paths pass
     * brandSelection true and the brand and header taps pass false; the flag only chooses which
     * event names are logged.
     */
    private fun showInterstitialAd(brandSelection: Boolean, callBack: (Boolean) -> Unit) {
        try {
            if (remoteViewModel.getRepository().getInterstitialAd() != null) {
                val interstitialAd = remoteViewModel.getRepository().getInterstitialAd()

                if (interstitialAd is InterstitialAd) {
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()

                            if (brandSelection) {
                                logScreenView(brandListScrEvent, bpIntAdShown)
                                logEvent("brand_selection_int_shown")
                            } else {
                                logScreenView(brandListScrEvent, intAdShown)
                                logEvent("brand_bp_int_shown")
                            }
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()

                            // The slot is cleared on dismissal because an interstitial is shown
                            // once; callBack then runs 100 ms later on the main looper.
                            remoteViewModel.getRepository().setInterstitialAd(null)

                            if (brandSelection) {
                                logEvent("brand_selection_int_closed")
                                logScreenView(brandListScrEvent, "BP_Int_AdDimiss")
                            } else {
                                logEvent("brand_bp_int_closed")
                                logScreenView(brandListScrEvent, intAdDismiss)
                            }

                            Handler(Looper.getMainLooper()).postDelayed({
                                callBack(true)
                            }, 100L)
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            // An impression sets the repository's interstitial-shown flag.
                            remoteViewModel.getRepository().setInterstitialShown(true)
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()

                            if (brandSelection) {
                                logScreenView(brandListScrEvent, bpIntClicked)
                            } else {
                                logScreenView(brandListScrEvent, intClicked)
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)

                            callBack(false)
                        }
                    }

                    // With no attached activity, show is skipped and callBack is not invoked.
                    activity?.let { interstitialAd.show(it) }
                } else if (interstitialAd is com.yandex.mobile.ads.interstitial.InterstitialAd) {
                    // callBack(true) runs once, on dismissal.
                    interstitialAd.setAdEventListener(object : InterstitialAdEventListener {
                        override fun onAdShown() {
                        }

                        override fun onAdFailedToShow(adError: com.yandex.mobile.ads.common.AdError) {
                            callBack(false)
                        }

                        // Unlike the Google path, callBack runs at once here, before the dismissal
                        // is logged.
                        override fun onAdDismissed() {
                            remoteViewModel.getRepository().setInterstitialAd(null)
                            callBack(true)

                            if (brandSelection) {
                                logScreenView(brandListScrEvent, "BP_Int_AdDimiss")
                            } else {
                                logScreenView(brandListScrEvent, intAdDismiss)
                            }
                        }

                        override fun onAdClicked() {}

                        override fun onAdImpression(impressionData: ImpressionData?) {
                        }
                    })

                    if (activity != null)
                        activity?.let { interstitialAd.show(it) }
                }
            } else {
                // With no interstitial held, nativeReady goes true and the caller continues at
                // once with false.
                remoteViewModel.nativeReady = true
                callBack(false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ignores blank queries: for example, "  " has a trimmed length of 0 and changes nothing.
     * Otherwise it filters and hides the keyboard, then either shows contentLayout with the ad
     * hidden when nothing matches, or hides contentLayout and re-shows a ready ad.
     */
    private fun onSearchSubmitted() {
        try {
            val query = binding?.inputBar?.titleInput?.text

            if (query != null && TextUtils.getTrimmedLength(query) > 0) {
                adapter?.filter(query.toString())

                KeyboardUtils.hideKeyboard(binding?.root!!)

                if (!adapter?.getFilteredBrands()?.isNotEmpty()!! && query.toString() != "") {
                    binding?.recyclerAd?.contentLayout?.visibility = View.VISIBLE
                    binding?.recyclerAd?.adContainer?.hide()
                } else {
                    binding?.recyclerAd?.contentLayout?.visibility = View.GONE
                    loadNativeAd()
                }
            }
        } catch (e: Exception) {
        }
    }

    // Shows the brand list native ad when it is already loaded
    private fun loadNativeAd() {
        // Only ever shows the container: a premium user, no network or an ad that is not ready
        // leave its visibility as it was.
        if (context?.isPremiumUser() == false) {
            if (context?.isNetworkAvailable() == true &&
                AdsManagerX.isBannerReady(AdConfigManager.BRAND_SELECTION_NATIVE_AD)
            ) {
                binding?.recyclerAd?.adContainer?.show()
            }
        }
    }
}
