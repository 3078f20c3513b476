/*
 * Shows the device's photos in two tabs, all photos and albums, and runs the back-press
 * interstitial, the bottom native ad and the cast button for this screen. onViewCreated clears the
 * shared gallery lists, builds the tab pager and starts a MediaStore cursor loader. onLoadFinished
 * groups each image row into folder albums inside the activity-shared HomeActivityViewModel. A
 * back press first closes the search panel; otherwise it tries to show a cached interstitial, and
 * showAdOnBackAndExit then pops the back stack. The lists must be cleared before the loader result
 * arrives, because parsing only appends to them and uses recentIds to recognise folders it has
 * already seen.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import databinding.FragmentPhotosBinding
import models.DeviceItem
import ads2.AdConfigManager
import ads.AdsConfig
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import app.codec.MediaType
import ads2.isPremiumUser
import listeners.ConnectionCallback
import logging.logger as debugLog
import extensions.hide
import extensions.show
import helpers.ActivityHelper
import logging.Logger
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.navigation.fragment.findNavController
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.tabs.TabLayout
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.TabPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ads.appopen.btnFolders as albumsTabEvent
import ads.appopen.backPressed as backPressedEvent
import ads.appopen.btnConnect as castButtonEvent
import ads.appopen.applyStatusBarColor
import ads.appopen.bpIntClicked as interstitialClickedEvent
import ads.appopen.bpIntAdShown as interstitialShownEvent
import ads.appopen.showInterstitialAd as loadInterstitialAd
import ads.appopen.showBottomBannerAd as loadNativeAd
import ads.appopen.logEvent
import ads.appopen.logScreenView as logScreenEvent
import ads.appopen.navigateToFragment
import ads.appopen.photosHomeScrEvent as photosScreen
import ads.appopen.btnAllMedia as photosTabEvent
import ads.appopen.populateNativeAdView as populateNativeAd
import utils.searchButtonEvent
import ads.appopen.showConnectDeviceDialog as showDisconnectDialog
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.GalleryAlbumFragment as PhotoAlbumsFragment
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.MediaListFragment as AllPhotosFragment
import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * Serves as its own cursor-loader callback and as the cast ConnectionCallback, so one instance
 * both queries MediaStore and receives the device events started from onResume.
 */
class PhotosFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor>, ConnectionCallback {
    /**
     * Set in onCreateView and nulled in onDestroyView; every use goes through safe calls, so
     * callbacks that arrive after the view is gone change nothing.
     */
    var binding: FragmentPhotosBinding? = null
        private set
    private var dialog: AlertDialog? = null
    /**
     * Holds the dialog handed back by the rate-dialog callback; while it is showing,
     * showAdOnBackAndExit does not pop the back stack.
     */
    var loadingDialog: AlertDialog? = null
        private set
    /**
     * Lets onLoadFinished parse only the first cursor it receives; it is reset in onCreateView and
     * onDestroy so a new view parses again.
     */
    var isDataLoaded = false
    /**
     * While true, the delayed pop in showAdOnBackAndExit is skipped.
     */
    var isRequestingPermission = false
        private set
    private var selectedPositions = ArrayList<Int>()
    private val adConfigManager = AdConfigManager.MEDIA_LIST_NATIVE_AD

    private var attachedContext: Context? = null
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so the gallery lists, cached
     * ads and ad flags outlive this fragment and are shared with other fragments of the same
     * activity.
     */
    val homeViewModel: HomeActivityViewModel by sharedViewModel()
    val castViewModel: CastingViewModel by sharedViewModel()

    private companion object {
        // The same id is used by initLoader and destroyLoader, so both calls refer to one loader.
        private const val LOADER_ID = 2
    }

    /**
     * A name-sorted copy of the folder albums, taken in onLoadFinished before the combined All
     * Photos entry is inserted at the front of homeViewModel.devices.
     */
    val albums = ArrayList<DeviceItem>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Clearing both flags here means a view recreated from the back stack parses the result of
        // the loader that onViewCreated starts again.
        isDataLoaded = false
        isRequestingPermission = false
        binding = FragmentPhotosBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // async followed by await runs the two steps in order: loadAdsAsync registers observers
        // and wires the UI, and only after it returns does initAdOps request ads and install the
        // back handler.
        lifecycleScope.launch(Dispatchers.Main) {
            val deferredJob = async(Dispatchers.Main) { loadAdsAsync() }
            deferredJob.await()
            initAdOps()
        }
    }

    private suspend fun loadAdsAsync() {
        // onDestroyView writes null into connected, and a null value is skipped, so it neither
        // shows nor hides the ad container. For a non-premium, online user with connected true,
        // the container becomes visible and loadAds runs.
        homeViewModel.connected.observe(viewLifecycleOwner) { connected ->
            if (connected != null) {
                val ctx = context
                // When no context is attached, both the premium check and the network check are
                // bypassed and the branch still runs.
                if (ctx == null || !ctx.isPremiumUser()) {
                    if (ctx == null || ctx.isNetworkAvailable()) {
                        binding?.adContainer?.visibility = if (connected) View.VISIBLE else View.GONE
                        loadAds()
                        // The shimmer frame is only shown while no native ad is cached
                        binding?.nativeAdFrame?.visibility =
                            if (homeViewModel.appRepository.nativeAd == null && connected) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        // If the rate dialog is due, isRequestingPermission is raised while it is requested; the
        // callback stores the shown dialog so a back press waits while that dialog is open.
        if (homeViewModel.dialogShown) {
            val required = context?.let { it.shouldShowRateDialog() }
            if (required!!) {
                isRequestingPermission = true
                activity?.let {
                    it.showRateDialog(true) { shownDialog ->
                        loadingDialog = shownDialog
                        isRequestingPermission = false
                    }
                }
                isRequestingPermission = false
            }
        }
        // onLoadFinished only appends to these lists and checks recentIds for known folders, so
        // leftover entries would produce duplicate albums and items.
        homeViewModel.galleryItems.clear()
        homeViewModel.devices.clear()
        homeViewModel.recentIds.clear()
        reloadGallery()
        if (activity != null) {
            ActivityHelper().setup(requireActivity())
        }
        // Sends the toolbar back button through the activity's back dispatcher, which reaches the
        // callback that initAdOps registers.
        binding?.backButton?.setOnClickListener {
            activity?.onBackPressed()
        }
        binding?.titleText?.text = getString(R.string.media_photos_title)
        // When a device is connected, the user must confirm before the icon is switched off, the
        // device is disconnected and the device chooser opens; with no device connected the
        // chooser opens directly.
        binding?.secondImage?.setOnClickListener {
            logScreenEvent(photosScreen, castButtonEvent)
            if (castViewModel.isDeviceConnected()) {
                activity?.showDisconnectDialog(castViewModel.getConnectedDeviceName()) { confirmed ->
                    if (confirmed) {
                        binding?.secondImage?.setImageResource(R.drawable.cast_deactive)
                        castViewModel.selectedDevice?.disconnect()
                        activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                    }
                }
            } else {
                activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
            }
        }
        // The search icon slides the panel in, and a tap on the panel's root slides it out again.
        binding?.searchIcon?.setOnClickListener {
            logScreenEvent(photosScreen, searchButtonEvent)
            setSearchBarVisible(true)
        }
        binding?.searchBar?.root?.setOnClickListener {
            setSearchBarVisible(false)
        }
        // The safe cast passes null when the search bar root is not a ViewGroup.
        addMediaSearchInput(binding?.searchBar?.root as? ViewGroup, homeViewModel)
        // This observer only writes log lines; any exception inside it is swallowed.
        homeViewModel.appRepository.networkState().observe(viewLifecycleOwner) { isOnline ->
            try {
                debugLog("ChooseDevice isOnline: $isOnline")
                if (!isResumed) {
                    debugLog("ChooseDevice isResume failed")
                }
            } catch (e: Exception) {
            }
        }
        // Starts the MediaStore query built in onCreateLoader; its cursor is delivered to
        // onLoadFinished.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this)
    }

    /**
     * Calls loadAds a second time after the connection observer is set up. The back callback is
     * tied to viewLifecycleOwner, so it is removed together with the view.
     */
    private suspend fun initAdOps() {
        loadAds()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logScreenEvent(photosScreen, backPressedEvent)
                // An open search panel takes the back press for itself: it is closed, and no ad is
                // shown and no navigation happens.
                if (binding?.searchBar?.root?.visibility == View.VISIBLE) {
                    setSearchBarVisible(false)
                    return
                }
                // The pop is scheduled whether the callback reports true or false.
                dismissInterstitialOrExit { success ->
                    showAdOnBackAndExit(success)
                }
            }
        })
    }

    private fun showAdOnBackAndExit(success: Boolean) {
        // repeatOnLifecycle runs the block each time the fragment reaches RESUMED, so the pop
        // waits until the fragment is in the foreground again, then waits 50 ms more.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(50)
                try {
                    if (loadingDialog != null && loadingDialog?.isShowing!!) return@repeatOnLifecycle
                    if (isRequestingPermission) return@repeatOnLifecycle
                    // Exceptions thrown while popping, for example when no NavController can be
                    // found, are ignored.
                    findNavController().popBackStack()
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    /**
     * The cached back ad is either a Google InterstitialAd or a Yandex interstitial, and each gets
     * its own listener. With no cached ad, the callback receives false at once, so back navigation
     * goes ahead without an ad.
     */
    private fun dismissInterstitialOrExit(callback: (Boolean) -> Unit) {
        try {
            if (homeViewModel.appRepository.backInterstitialAd != null) {
                val adState = homeViewModel.appRepository.backInterstitialAd
                if (adState != null) {
                    if (adState is InterstitialAd) {
                        val mInterstitialAds = adState
                        // The listener is attached before show, so dismissal clears the cache and
                        // triggers the exit, and a failure to show still lets the user leave.
                        mInterstitialAds.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                                logScreenEvent(photosScreen, interstitialClickedEvent)
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                // Clearing the cache satisfies the backInterstitialAd == null
                                // condition in loadAds, which allows a fresh ad to be requested
                                // later.
                                homeViewModel.appRepository.backInterstitialAd = null
                                logScreenEvent(photosScreen, "BP_Int_AdDimiss")
                                logEvent("Photos_bp_int_closed")
                                callback.invoke(true)
                                homeViewModel.appRepository.backInterstitialAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                // A show failure reports false but still leads to the pop; the
                                // cached ad is not cleared on this path.
                                callback.invoke(false)
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                logScreenEvent(photosScreen, interstitialShownEvent)
                                logEvent("Photos_bp_int_shown")
                            }
                        }
                        if (homeViewModel.appRepository.backInterstitialAd != null) {
                            // adShown on the shared view model is set before the ad is displayed.
                            homeViewModel.adShown = true
                            activity?.let { mInterstitialAds.show(it) }
                        }
                    } else if (adState is com.yandex.mobile.ads.interstitial.InterstitialAd) {
                        val yandexAd = adState
                        // The Yandex listener is an adapter that holds both the exit callback and
                        // this fragment.
                        yandexAd.setAdEventListener(InterstitialCallbackAdapter(callback, this))
                        if (activity != null) {
                            activity?.let { yandexAd.show(it) }
                        }
                    }
                }
            } else {
                callback(false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps Yandex interstitial events onto the same exit callback. The exit is signalled 250 ms
     * after the ad is shown, not on dismissal, and dismissal only clears the cache. The pop in
     * showAdOnBackAndExit still waits until the fragment is RESUMED.
     */
    private class InterstitialCallbackAdapter(
        private val callBack: (Boolean) -> Unit, private var photoFragment: PhotosFragment
    ) : InterstitialAdEventListener {
        override fun onAdClicked() {}
        override fun onAdDismissed() {
            photoFragment.homeViewModel.appRepository.backInterstitialAd = null
        }

        override fun onAdFailedToShow(adError: com.yandex.mobile.ads.common.AdError) {
            callBack.invoke(false)
        }

        override fun onAdImpression(impressionData: com.yandex.mobile.ads.common.ImpressionData?) {}

        override fun onAdShown() {
            // Posted on the main looper, so the callback and the cache reset run on the UI thread
            // 250 ms after the ad appears.
            Handler(Looper.getMainLooper()).postDelayed({
                callBack.invoke(true)
                photoFragment.homeViewModel.appRepository.backInterstitialAd = null
            }, 250)
        }
    }

    /**
     * Opening slides the panel up over 500 ms and, after a matching 500 ms delay, dims the status
     * bar and panel background. The delayed step runs only if the fragment still has a context and
     * the panel is still visible, so closing quickly leaves no dim colours behind. Closing
     * restores the colours at once, then slides the panel out over 250 ms.
     */
    fun setSearchBarVisible(show: Boolean) {
        if (show) {
            // The open animation is skipped while the activity is finishing.
            if (!activity?.isFinishing!!) {
                binding?.searchBar?.let { headerLayout ->
                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(headerLayout.root)
                    slide.duration = 500
                    TransitionManager.beginDelayedTransition(binding?.rootLayout, slide)
                    if (headerLayout.root.visibility == View.GONE) {
                        headerLayout.root.visibility = View.VISIBLE
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (context == null || headerLayout.root.visibility != View.VISIBLE) return@postDelayed
                        activity?.applyStatusBarColor(R.color.status_bar_panel_open)
                        headerLayout.root.setBackgroundColor(
                            context?.let { ContextCompat.getColor(it, R.color.panel_dim_background) }!!
                        )
                    }, 500)
                }
            }
        } else {
            binding?.searchBar?.let { headerLayout ->
                activity?.applyStatusBarColor(R.color.status_bar_default)
                headerLayout.root.setBackgroundColor(
                    context?.let { ContextCompat.getColor(it, android.R.color.transparent) }!!
                )
                if (!activity?.isFinishing!!) {
                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(headerLayout.root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(binding?.rootLayout, slide)
                    if (headerLayout.root.visibility == View.VISIBLE) {
                        headerLayout.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Makes the selected tab's label bold and the unselected one normal. It reaches the label
     * through TabLayout's child views: child 0 is the tab strip, each tab is a LinearLayout, and
     * the TextView is at index 1. Any mismatch throws and is swallowed. Position 0 logs the
     * photos-tab event; any other position, or a null tab, logs the albums-tab event.
     */
    private fun setupTabListener() {
        binding?.tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    if (tab != null && tab.position == 0) {
                        logScreenEvent(photosScreen, photosTabEvent)
                    } else {
                        logScreenEvent(photosScreen, albumsTabEvent)
                    }
                    val tabStrip = binding?.tabs?.getChildAt(0) as ViewGroup
                    val tabView = tabStrip.getChildAt(tab!!.position) as LinearLayout
                    val textView = tabView.getChildAt(1) as TextView
                    textView.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.BOLD)
                } catch (e: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val tabStrip = binding?.tabs?.getChildAt(0) as ViewGroup
                    val tabView = tabStrip.getChildAt(tab!!.position) as LinearLayout
                    val textView = tabView.getChildAt(1) as TextView
                    textView.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.NORMAL)
                } catch (e: Exception) {
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Page 0 is the all-photos list and page 1 is the albums list. childFragmentManager nests both
     * pages under this fragment, and setupWithViewPager creates one tab per page using the adapter
     * titles.
     */
    private fun setupViewPager() {
        activity?.let {
            try {
                val adapter = TabPagerAdapter(childFragmentManager)
                adapter.addFragment(AllPhotosFragment(), getString(R.string.media_photos_title))
                adapter.addFragment(PhotoAlbumsFragment(), getString(R.string.media_albums_tab))
                binding?.viewPager?.adapter = adapter
                binding?.tabs?.setupWithViewPager(binding?.viewPager)
                // The first tab starts selected, so it is shown in bold
                val firstStrip = binding?.tabs?.getChildAt(0) as ViewGroup
                val firstTab = firstStrip.getChildAt(0) as LinearLayout
                val firstText = firstTab.getChildAt(1) as TextView
                firstText.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.BOLD)
                // The second tab is set to normal weight so the two labels start in opposite
                // states.
                val secondStrip = binding?.tabs?.getChildAt(0) as ViewGroup
                val secondTab = secondStrip.getChildAt(1) as LinearLayout
                val secondText = secondTab.getChildAt(1) as TextView
                secondText.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.NORMAL)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clears the shared lists and the selection, then rebuilds the tab listener and the pager. The
     * lists are filled again only when onLoadFinished runs.
     */
    fun reloadGallery() {
        homeViewModel.galleryItems.clear()
        homeViewModel.recentIds.clear()
        homeViewModel.devices.clear()
        selectedPositions.clear()
        setupTabListener()
        setupViewPager()
    }

    /**
     * Contains two independent requests. The interstitial is requested only when it is enabled, no
     * request is in flight, bannerShown is false and no ad is cached. adLoaded is raised before
     * the call, so the second loadAds call cannot start a duplicate request. The native part does
     * nothing while galleryItems is empty, for example after the lists are cleared and before
     * onLoadFinished fills them.
     */
    private fun loadAds() {
        if (AdsConfig.isBackInterstitialEnabled && !homeViewModel.adLoaded &&
            !homeViewModel.bannerShown && homeViewModel.appRepository.backInterstitialAd == null
        ) {
            homeViewModel.adLoaded = true
            loadInterstitialAd(
                getString(R.string.media_backpress_interstitial_unit), getString(R.string.media_backpress_interstitial_unit_ru), "MediaBackpress_Interstial"
            ) { ad, isLoading ->
                homeViewModel.adLoaded = isLoading
                homeViewModel.appRepository.backInterstitialAd = ad
            }
        }
        if (AdsConfig.isNativeAdEnabled) {
            val ctx = context
            if (ctx != null && ctx.isNetworkAvailable()) {
                val ctx1 = context
                if (ctx1 != null && !ctx1.isPremiumUser() && homeViewModel.galleryItems.size != 0) {
                    // galleryLoaded marks a native request in flight. A new request starts only
                    // when no native ad is cached and none is loading; otherwise the cached ad is
                    // shown.
                    if (homeViewModel.appRepository.nativeAd == null && !homeViewModel.galleryLoaded) {
                        homeViewModel.galleryLoaded = true
                        context?.showShimmerAd(binding?.nativeAdFrame, R.layout.shimmer_brand_list_banner)
                        if (homeViewModel.galleryItems.size != 0) {
                            binding?.nativeAdFrame?.show()
                        }
                        loadNativeAd(
                            photosScreen,
                            "Cast_Media_Bottom_Native",
                            binding?.bannerAdView,
                            getString(R.string.media_bottom_native_unit),
                            getString(R.string.media_bottom_native_unit_ru),
                            binding?.rootLayout,
                            binding?.nativeAdLayout?.nativeAdView
                        ) { ad, isLoading ->
                            if (ad == null && !isLoading) homeViewModel.appRepository.nativeAdFailed = true
                            binding?.nativeAdFrame?.hide()
                            homeViewModel.appRepository.nativeAd = ad
                            homeViewModel.galleryLoaded = isLoading
                        }
                    } else {
                        // A native ad is already cached or being loaded: show the cached one
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding?.nativeAdFrame?.hide()
                            populateNativeAd(
                                context?.applicationContext,
                                binding?.rootLayout,
                                homeViewModel.appRepository.nativeAd,
                                binding?.nativeAdLayout?.nativeAdView
                            )
                        }, 250)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Detaches this fragment from castViewModel's listener, which startConnection in onResume
        // sets up.
        isDataLoaded = false
        castViewModel.removeListener()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the network observer and clears the root's children. connected is reset to null
        // so the next view's observer skips the stale value. binding and dialog are then dropped.
        homeViewModel.appRepository.networkState().removeObservers(viewLifecycleOwner)
        binding?.rootLayout?.removeAllViews()
        homeViewModel.connected.value = null
        binding = null
        dialog = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume sets the casting context to images starting at index 0 and shows the cast
        // icon as active or inactive to match the current connection.
        castViewModel.mediaType = MediaType.IMAGE
        castViewModel.galleryIndex = 0
        if (castViewModel.isDeviceConnected()) {
            binding?.secondImage?.setImageResource(R.drawable.cast_active)
        } else {
            binding?.secondImage?.setImageResource(R.drawable.cast_deactive)
        }
        // Passes this fragment as the ConnectionCallback; onConnected later switches the icon to
        // active.
        castViewModel.startConnection(WeakReference(activity).get(), this)
    }

    fun onConnectionStarted() {}

    override fun onFailure() {}

    override fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String?) -> Unit
    ) {
    }

    override fun onConnected(device: ConnectableDevice?) {
        binding?.secondImage?.setImageResource(R.drawable.cast_active)
    }

    override fun onDisconnected(device: ConnectableDevice?) {}

    /**
     * The IO coroutine only posts a runnable to the main looper, so parsing and all list updates
     * run on the UI thread 250 ms later. isDataLoaded drops any cursor after the first one.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        lifecycleScope.launch(Dispatchers.IO) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    if (isDataLoaded) return@postDelayed
                    activity?.let { act ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The loader is destroyed after its first result so it stops watching
                            // for changes, on this fragment's LoaderManager, where it was created.
                            LoaderManager.getInstance(this@PhotosFragment).destroyLoader(LOADER_ID)
                        }
                    }
                    isDataLoaded = true
                    if (data != null && data.count > 0 && data.moveToFirst()) {
                        val imageIDCol = data.getColumnIndex(MediaStore.Images.Media._ID)
                        val imageDataCol = data.getColumnIndex(MediaStore.Images.Media.DATA)
                        val imageDateOfCreation = data.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
                        val imageTitle = data.getColumnIndex(MediaStore.Images.Media.TITLE)
                        do {
                            val id = data.getString(imageIDCol)
                            val imageFullName = data.getString(imageDataCol)
                            val dateOfCreation = data.getString(imageDateOfCreation)
                            val title = data.getString(imageTitle)
                            val mediaFile = GalleryData()
                            val album2 = File(imageFullName).parentFile?.name ?: ""
                            mediaFile.folderName = album2
                            val path = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong()
                            ).toString()
                            mediaFile.path = path
                            mediaFile.title = title
                            mediaFile.id = id.toInt()
                            mediaFile.type = 1
                            mediaFile.dateAdded = dateOfCreation
                            // recentIds holds the folder names seen so far. The first image of a
                            // folder creates the album, using that image's id as the album id and
                            // its URI as the cover. Because rows are newest first, the cover is
                            // the folder's newest image. Later images find the album by name and
                            // are appended. For rows Camera 9, Screenshots 7 and Camera 5, Camera
                            // holds 9 and 5, Screenshots holds 7, and galleryItems is 9, 7, 5.
                            if (homeViewModel.recentIds.contains(mediaFile.folderName)) {
                                for (album: DeviceItem in homeViewModel.devices) {
                                    if (album.name == mediaFile.folderName) {
                                        mediaFile.albumId = album.id
                                        album.items.add(mediaFile)
                                        homeViewModel.galleryItems.add(mediaFile)
                                        break
                                    }
                                }
                            } else {
                                val album2 = DeviceItem()
                                album2.id = mediaFile.id
                                mediaFile.albumId = mediaFile.id
                                album2.name = mediaFile.folderName
                                album2.title = mediaFile.folderName
                                album2.coverUri = mediaFile.path
                                album2.items.add(mediaFile)
                                homeViewModel.galleryItems.add(mediaFile)
                                homeViewModel.devices.add(album2)
                                homeViewModel.recentIds.add(mediaFile.folderName!!)
                            }
                        } while (data.moveToNext())
                    }
                } catch (e: Exception) {
                    // A failure stops parsing but is only logged; the finally block still
                    // publishes whatever rows were parsed.
                    e.printStackTrace()
                    Logger.log("IMAGEPICKER", e.toString())
                } finally {
                    // With at least one image, the albums are sorted by name and copied into
                    // albums. An All Photos entry with id 0 is then placed at index 0; its cover
                    // is the newest image and its items are the whole galleryItems list. loading
                    // is set to true in both branches, but the loading animation is hidden only
                    // when images were found.
                    val finalData = homeViewModel.galleryItems
                    if (finalData.size != 0) {
                        homeViewModel.devices.sortWith(compareBy { it.name })
                        albums.clear()
                        for (album in homeViewModel.devices) {
                            albums.add(album)
                        }
                        // If a real folder is itself named All Photos, no combined entry is added.
                        if (homeViewModel.devices.none { it.name == "All Photos" }) {
                            homeViewModel.devices
                                .add(
                                    0,
                                    DeviceItem(
                                        0, "All Photos", homeViewModel.galleryItems[0].path, homeViewModel.galleryItems, "All Photos"
                                    )
                                )
                        }
                        homeViewModel.loading.value = true
                        binding?.loadingAnimation?.visibility = View.GONE
                    } else {
                        homeViewModel.loading.value = true
                    }
                }
            }, 250)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
    /**
     * Queries external images for four columns, newest first. DATA is matched with LIKE against
     * three suffix patterns, so only paths ending in .jpg, .png or .jpeg are returned; /x/a.png
     * matches %.png. A context is required to build the CursorLoader.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Images.Media.TITLE
        )
        // The three patterns fill the three placeholders in selection, in order.
        val selectionArgs = arrayOf("%.jpg", "%.png", "%.jpeg")
        val selection = MediaStore.Images.Media.DATA + " like ? or " + MediaStore.Images.Media.DATA + " like ? or " + MediaStore.Images.Media.DATA + " like ?"
        val sortOrder = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
        return context?.let { CursorLoader(it, imageUri, projection, selection, selectionArgs, sortOrder) }!!
    }
}
