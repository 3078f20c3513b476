/*
 * Lists the device's videos in a two-tab pager, one tab for all videos and one for albums, loads
 * them from MediaStore through a CursorLoader, and passes picks on to the casting flow.
 * onViewCreated runs setupScreen to the end before setupAds: setupScreen clears the shared lists
 * and starts the loader, and setupAds preloads ads and registers the back handler. When the cursor
 * arrives, loadVideos groups rows by parent folder into DeviceItem albums held in the
 * activity-scoped HomeActivityViewModel, puts an "All Videos" entry first and sets loading.
 * Selection callbacks store the chosen gallery in CastingViewModel and navigate to playback or to
 * device choice, depending on whether a device is connected.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdCounter
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import models.DeviceItem
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.navigation.fragment.findNavController
import callbacks.FragmentCallbackHelper
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.tabs.TabLayout
import app.codec.MediaType
import ads2.isPremiumUser
import app.binding.TabbedPagerBinding
import extensions.hide as gone
import extensions.show as visible
import ads.appopen.backPressed
import ads.appopen.bpIntAdShown
import ads.appopen.bpIntClicked
import ads.appopen.videoAlbumScrEvent
import ads.appopen.applyStatusBarColor
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.populateNativeAdView
import ads.appopen.showBottomBannerAd
import ads.appopen.showConnectDeviceDialog as showDisconnectDialog
import ads.AdsConfig
import ads.appopen.showInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import listener.AlbumSelectionListener
import listeners.ConnectionCallback
import listeners.MediaSelectionListener
import logging.Logger
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.TabPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as activityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.SelectedTabStyler as styleSelectedTab
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.UnselectedTabStyler as styleUnselectedTab
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.ViewPagerBoldTabStyler as styleBoldTab
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.ViewPagerNormalTabStyler as styleNormalTab
import sheets.AccessFileBottomSheet
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
import java.io.File
import java.lang.ref.WeakReference

/**
 * Acts as its own callback for the casting connection, media and album selection and the
 * MediaStore cursor loader, so each of these calls lands in a method of this fragment.
 */
class VideosFragment : Fragment(), ConnectionCallback, MediaSelectionListener, AlbumSelectionListener,
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Null outside the span from onCreateView to onDestroyView, which is why every view access
     * goes through safe calls.
     */
    private var binding: TabbedPagerBinding? = null
    /**
     * Cleared together with the shared lists before each load.
     */
    private var selectedIds: ArrayList<Int> = ArrayList<Int>()
    /**
     * The id this fragment's loader is started under, and the one onCreateLoader answers to.
     */
    internal val loaderId = 2
    private var inflaterContext: Context? = null

    /**
     * A copy of the folder albums made after sorting and before "All Videos" is inserted, so it
     * holds only real folders.
     */
    var galleryAlbumsList = ArrayList<DeviceItem>()
        private set
    /**
     * Set once a cursor has been turned into items, so later deliveries from the same loader are
     * ignored; onCreateView and onDestroy set it back to false.
     */
    var cursorLoaded = false
    private var dialogShowing = false
    /**
     * Read-only view of the binding for code outside this class, such as the back-press handler.
     */
    val currentBinding: TabbedPagerBinding?
        get() = binding
    private var currentDialog: AlertDialog? = null

    /**
     * Activity-scoped, so the gallery lists, ad state and connection status outlive this fragment
     * and are shared with anything else that uses the same view model.
     */
    val homeViewModel: HomeActivityViewModel by activityViewModel()

    val castingViewModel: CastingViewModel by activityViewModel()

    private val helperListener = FragmentCallbackHelper(this)

    /**
     * Resets the per-view flags on each view creation, so a returning fragment reprocesses the
     * cursor and can show the rate dialog again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        inflaterContext = inflater.context
        dialogShowing = false
        cursorLoaded = false
        binding = TabbedPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Ends every casting connection when the fragment itself is destroyed, not merely its view.
     */
    override fun onDestroy() {
        cursorLoaded = false
        castingViewModel.disconnectAll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes this view's network observers before the binding goes away, so no callback
        // touches a dead view.
        homeViewModel.repository.networkState().removeObservers(this.viewLifecycleOwner)
        binding = null
        // Clears the connection status; the observer in setupScreen ignores null, so a new view
        // does not act on a stale value.
        homeViewModel.connected.setValue(null)

    }

    override fun onResume() {
        super.onResume()

        // Each return to this screen starts playback selection from the first item again.
        castingViewModel.galleryIndex = 0

        // Registers this fragment as the connection callback, so onConnected can update the cast
        // icon while the screen is shown.
        castingViewModel.startConnection(
            WeakReference(activity).get() as Activity?,
            this
        )
        // Sets the cast icon from the current state, because the connection may have changed while
        // another screen was in front.
        if (castingViewModel.isDeviceConnected()) {
            binding?.csFullscreen1?.setImageResource(R.drawable.ic_btn_cast_connected)
        } else {
            binding?.csFullscreen1?.setImageResource(R.drawable.ic_btn_cast)
        }

    }

    /**
     * Awaiting the async job makes setupScreen finish before setupAds starts, so the binding
     * views, observers and loader exist before ads are placed and the back handler is added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch(Dispatchers.Main) {
            val setupScreenJob = async(Dispatchers.Main) { setupScreen() }

            setupScreenJob.await()
            setupAds()
        }

    }

    /**
     * Does three things in order: preloads the back interstitial, shows or fills the native ad,
     * and registers the back-press handler.
     */
    private suspend fun setupAds() {
        // Preloads only if no interstitial is stored, none is being loaded and none has been shown
        // yet, since showInterstitial sets bannerShown once it shows one.
        if (AdsConfig.isBackInterstitialEnabled && !homeViewModel.bannerShown && !homeViewModel.adLoaded && homeViewModel.repository.backInterstitialAd == null) {
            // Set before the request so that a second entry during loading does not start another
            // request; the callback then stores the real result.
            homeViewModel.adLoaded = true
            showInterstitialAd(
                getString(R.string.admob_inter_bp_ec_ads_),
                getString(R.string.yandex_inter_bp_ec_ads),
                "MediaBackpress_Interstial"
            ) { admobAd, isAdLoaded ->
                homeViewModel.adLoaded = isAdLoaded
                homeViewModel.repository.backInterstitialAd = admobAd

            }
        }
        // The native ad path runs only with a network and for non-premium users.
        if (AdsConfig.isNativeAdEnabled) {
            if (context?.isNetworkAvailable() == true && context?.isPremiumUser() == false) {
                // Open native ad
                if (homeViewModel.repository.nativeAd == null && !homeViewModel.galleryLoaded) {
                    // Marks the native ad as requested so a recreated view takes the cached-ad
                    // branch and does not request a second one.
                    homeViewModel.galleryLoaded = true
                    // Shows a shimmer placeholder in the ad slot while the real ad loads.
                    context?.showShimmerAd(binding?.csFullscreen2, R.layout.img_beginner_ad)
                    // The placeholder is made visible only when there are gallery items to show
                    // alongside it.
                    if (homeViewModel.galleryItems.size != 0) binding?.csFullscreen2?.visible()
                    // BottomBanner show
                    showBottomBannerAd(
                        videoAlbumScrEvent,
                        "Cast_Media_Bottom_Native",
                        binding?.xViewYandexBanner,
                        getString(R.string.admob_videos_bottom_native),
                        getString(R.string.yandex_videos_bottom_native),
                        binding?.root,
                        binding?.navigationLayout?.nativeAdView,
                        onAdImpression = {
                            homeViewModel.repository.isNativeAdClicked = true
                        }) { adModel, isAdLoaded ->
                            binding?.csFullscreen2?.gone()
                            // Caches the loaded ad in the repository so later views of this screen
                            // reuse it.
                            homeViewModel.repository.nativeAd = adModel
                            // On failure this turns back to false, so the next view of the screen
                            // may request again.
                            homeViewModel.galleryLoaded = isAdLoaded
                        }
                } else {
                    // The 250 ms delay lets the screen finish its first layout before the cached
                    // ad is filled into the native ad view.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding?.csFullscreen2?.gone()
                        val context = context?.applicationContext
                        populateNativeAdView(
                            context,
                            binding?.root,
                            homeViewModel.repository.nativeAd,
                            binding?.navigationLayout?.nativeAdView
                        )
                    }, 250)
                }
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and does not pile
        // up across recreations.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    logScreenView(videoAlbumScrEvent, backPressed)
                    // The first back press closes an open search layout instead of leaving the
                    // screen.
                    if (currentBinding?.searchLayout?.root?.visibility == View.VISIBLE) {
                        setHeaderVisible(false)
                    } else {
                        // Leaving the screen waits for the interstitial to finish, or for its
                        // immediate false result when none is stored.
                        showInterstitial {
                            lifecycleScope.launch {
                                OnBackPressedCoroutine(this@VideosFragment)
                            }
                        }
                    }
                }
            })
    }

    /**
     * The shared lists must be empty before loading, because loadVideos appends to them and uses
     * recentIds to decide whether a folder already has an album; stale entries would duplicate
     * items.
     */
    private fun resetAndLoad() {
        homeViewModel.galleryItems.clear()
        homeViewModel.recentIds.clear()
        homeViewModel.devices.clear()
        selectedIds.clear()
        // If a loader with this id already exists, initLoader reuses it and its data is delivered
        // again rather than queried anew.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    /**
     * Restyles tab titles on each selection change so the selected tab stands apart from the
     * other.
     */
    private fun setupTabListeners() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    // Relies on TabLayout's first child being the tab strip, each tab being a
                    // LinearLayout and the title being its second child; a different layout makes
                    // a cast throw, which the catch swallows.
                    val tabViewParent = binding?.tabLayout?.getChildAt(0) as ViewGroup
                    val tabViewParent2 = tabViewParent.getChildAt(tab!!.position) as LinearLayout
                    val textView = tabViewParent2.getChildAt(1) as TextView
                    context?.let {
                        CoroutineScope(Dispatchers.IO).launch {
                            styleSelectedTab(it, textView)
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val tabViewParent = binding?.tabLayout?.getChildAt(0) as ViewGroup
                    val tabViewParent2 = tabViewParent.getChildAt(tab!!.position) as LinearLayout
                    val textView = tabViewParent2.getChildAt(1) as TextView
                    context?.let {
                        CoroutineScope(Dispatchers.IO).launch {
                            styleUnselectedTab(it, textView)
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            // Reselection leaves the style as it is.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Runs in order: an optional rate dialog, the connection observer, the loader, the pager, the
     * access-file sheet, click listeners and the network observer.
     */
    private suspend fun setupScreen() {
        // The rate dialog is offered only when rewardedReady is set and shouldShowRateDialog
        // allows it.
        if (homeViewModel.rewardedReady) {
            val ctx = context
            if (ctx != null && ctx.shouldShowRateDialog()) {
                dialogShowing = true
                activity?.let {
                    // The callback keeps the dialog in currentDialog and clears dialogShowing once
                    // it reports back.
                    it.showRateDialog(true) { dialog ->
                        currentDialog = dialog
                        dialogShowing = false
                    }

                }
                dialogShowing = false

            }
        }
        // A null status, as set in onDestroyView, is skipped, and so is every status for premium
        // users or when the network is known to be off; an unknown network state counts as
        // available.
        homeViewModel.connected.observe(viewLifecycleOwner) { status ->
            if (status != null && ((context?.isPremiumUser() != true && context?.isNetworkAvailable() != false))) {
                // This slot is visible while a device is connected and hidden otherwise.
                binding?.csFullscreen3?.apply {
                    visibility = if (status) {
                        View.VISIBLE
                    } else View.GONE
                }
                // The placeholder shows only while connected and when no native ad is cached yet.
                binding?.csFullscreen2?.apply {
                    visibility =
                        if (homeViewModel.repository.nativeAd != null || !status) View.GONE else View.VISIBLE
                }


            }
        }


        binding?.xViewTitle?.text = getString(R.string.videos)
        // Clears the old data and starts the loader before the pager is built.
        resetAndLoad()
        setupViewPager()
        activity?.let {
            val accessFileBottomSheet = AccessFileBottomSheet()
            accessFileBottomSheet.show(
                requireActivity()
            )
        }


        // The back button goes through the activity, so it reaches the handler registered in
        // setupAds once that exists.
        binding?.csFullscreen0?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding?.csFullscreen1?.setOnClickListener {
            activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
        }

        setupTabListeners()


        // Replaces the plain navigation listener set earlier, so a tap on the cast button first
        // checks the connection: when connected it asks before disconnecting, and only then moves
        // to device choice.
        binding?.csFullscreen1?.setOnClickListener {
            if (castingViewModel.isDeviceConnected()) {
                activity?.showDisconnectDialog(
                    castingViewModel.getConnectedDeviceName()
                ) { isOk ->
                    if (isOk) {
                        // Resets the icon before disconnecting so it already matches the new state
                        // when navigation happens.
                        binding?.csFullscreen1?.setImageResource(R.drawable.ic_btn_cast)
                        castingViewModel.disconnectAll()
                        activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                    }
                }
            } else {
                activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)

            }
        }

        binding?.xViewHomeicon?.setOnClickListener {
            setHeaderVisible(true)
        }
        binding?.searchLayout?.root?.setOnClickListener {
            setHeaderVisible(false)
        }
        // Wires the search input in the search layout to the shared view model.
        addMediaSearchInput(binding?.searchLayout?.root, homeViewModel)

        // Any network-state emission while this fragment is resumed sends the user to device
        // choice; emissions while not resumed are only logged.
        homeViewModel.repository.networkState().observe(viewLifecycleOwner) { isDeviceConnected ->
            try {
                Logger.log("ChooseDevice isOnline: $isDeviceConnected")
                if (isResumed) {
                    activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                } else {
                    Logger.log("ChooseDevice isResume failed")
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Builds the two tabs, videos first and albums second, and links the TabLayout to the pager.
     */
    private fun setupViewPager() {
        try {
            val adapter = TabPagerAdapter(childFragmentManager)
            val albumFragment = MediaListFragment()
            adapter.addFragment(albumFragment, getString(R.string.videos))
            val galleryAlbumFragment = GalleryAlbumFragment()
            adapter.addFragment(galleryAlbumFragment, getString(R.string.albums))

            binding?.main?.adapter = adapter
            binding?.tabLayout?.setupWithViewPager(binding?.main)
            try {
                // Tab 0 starts selected, so its title gets the bold style and tab 1's the normal
                // one; after that setupTabListeners takes over.
                val tabViewParent = binding?.tabLayout?.getChildAt(0) as ViewGroup

                val tabViewParent2 = tabViewParent.getChildAt(0) as LinearLayout
                val textView = tabViewParent2.getChildAt(1) as TextView
                context?.let { CoroutineScope(Dispatchers.IO).launch { styleBoldTab(it, textView) } }


                val tabViewParent3 = binding?.tabLayout?.getChildAt(0) as ViewGroup

                val tabViewParent4 = tabViewParent3.getChildAt(1) as LinearLayout
                val textView2 = tabViewParent4.getChildAt(1) as TextView
                context?.let { CoroutineScope(Dispatchers.IO).launch { styleNormalTab(it, textView2) } }
            } catch (e: java.lang.Exception) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports through onCompletion whether a full-screen ad was shown and closed (true), or
     * whether there was none or it failed to show (false).
     */
    private fun showInterstitial(onCompletion: (Boolean) -> Unit) {
        try {
            // With nothing stored, completion fires at once with false, so the back press goes
            // ahead without an ad.
            if (homeViewModel.repository.backInterstitialAd !== null) {
                val listener = homeViewModel.repository.backInterstitialAd
                if (listener != null) {
                    // The stored ad may come from either SDK, so each type gets its own listener
                    // and show call.
                    if (listener is InterstitialAd) {
                        // The callback is attached before show so that no event from the display
                        // is missed.
                        listener.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                                logScreenView(
                                    videoAlbumScrEvent,
                                    bpIntClicked
                                )
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                // Clearing the stored ad on dismissal stops the same interstitial
                                // from being shown on the next back press.
                                homeViewModel.repository.backInterstitialAd = null
                                logScreenView(
                                    videoAlbumScrEvent,
                                    "BP_Int_AdDimiss"
                                )
                                logEvent("Videos_bp_int_closed")
                                // Completion runs only after the ad is closed, so the screen is
                                // left behind the ad and not while it is shown.
                                onCompletion(true)
                                homeViewModel.repository.backInterstitialAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                                super.onAdFailedToShowFullScreenContent(error)
                                // A failed show still calls completion, so the back press is not
                                // lost.
                                onCompletion(false)
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                logScreenView(
                                    videoAlbumScrEvent,
                                    bpIntAdShown
                                )
                                logEvent("Videos_bp_int_shown")
                            }
                        })
                        val ctx = homeViewModel.repository.backInterstitialAd
                        if (ctx != null) {
                            // Marks that an interstitial was shown, which also stops setupAds from
                            // preloading another one.
                            homeViewModel.bannerShown = true
                            activity?.let { listener.show(it) }
                        }
                    } else if (listener is com.yandex.mobile.ads.interstitial.InterstitialAd) {
                        // Completion handling for this SDK is in VideosInterstitialAdListener,
                        // which gets the same callback.
                        listener.setAdEventListener(VideosInterstitialAdListener(onCompletion, this))
                        if (activity != null) {
                            activity?.let { listener.show(it) }
                        }
                    }
                }
            } else {
                onCompletion(false)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Switches to IO only to check the flag, then posts to the main looper after 250 ms, so
     * loadVideos and its LiveData updates run on the main thread.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A cursor that arrives after the first one has been handled is ignored.
            if (cursorLoaded) {
                return@launch
            }
            Handler(Looper.getMainLooper()).postDelayed({
                loadVideos(cursor, lifecycleScope)
            }, 250)
        }
    }

    /**
     * Turns each cursor row into a GalleryData, groups rows into one DeviceItem per parent folder,
     * then publishes the result in the finally block.
     */
    private fun loadVideos(cursor: Cursor?, scope: CoroutineScope) {
        try {
            activity?.let {
                // LoaderRestarter is started on the main dispatcher with the activity and this
                // fragment.
                scope.launch(Dispatchers.Main) {
                    LoaderRestarter(it, this@VideosFragment)
                }
            }
            // Set before the rows are read, so a failure partway through still counts as loaded.
            cursorLoaded = true
            // An empty or null cursor skips the loop, and the finally block still sets loading.
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {

                do {
                    try {
                    // Column indexes come from the MediaStore names used in onCreateLoader's
                    // projection.
                    val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    val dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                    val dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                    val titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE)
                    val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)

                    // Rows are read as strings and converted later; a row whose id or duration
                    // cannot be parsed throws and is skipped by the catch below.
                    var id = cursor.getString(idColumn)
                    val data = cursor.getString(dataColumn)
                    val dateAdded = cursor.getString(dateColumn);
                    val title = cursor.getString(titleColumn)
                    // A null duration becomes "00", which parses to 0.
                    val duration = cursor.getString(durationColumn) ?: "00"

                    val type = 3

                    // The album is the name of the file's parent folder, so "/x/Camera/a.mp4" goes
                    // into "Camera".
                    val albumName = File(data).parentFile.name


                    // Stores column values and the contentUri in a local object

                    val galleryData = GalleryData()
                    galleryData.folderName = albumName
                    // The item's uri, and its path as well, is the MediaStore content uri built
                    // from the row id, not the file path.
                    var contentUri =
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toLong())
                    galleryData.uri = contentUri.toString()
                    galleryData.path = galleryData.uri
                    galleryData.title = title
                    galleryData.id = id.toInt()
                    galleryData.type = type //Used for video and image type
                    // Both type fields get the same constant.
                    galleryData.mediaType = type
                    galleryData.dateAdded = dateAdded
                    galleryData.duration = duration.toLong().toInt()

                    // recentIds holds the folder names that already have an album in devices, so a
                    // later row from the same folder is appended to that album.
                    if (homeViewModel.recentIds.contains(galleryData.folderName)) {
                        // An item whose album is not in the list is skipped
                        val obj = homeViewModel.devices.firstOrNull { galleryAlbum ->
                            galleryAlbum.name == galleryData.folderName
                        }
                        if (obj != null) {
                            galleryData.albumId = obj.id
                            obj.items.add(galleryData)
                            homeViewModel.galleryItems.add(galleryData)
                        }
                    } else {
                        // The first row of a folder creates the album; since rows are sorted
                        // newest first, that row's id becomes the album id and its uri the cover.
                        val obj = DeviceItem()
                        obj.id = galleryData.id
                        galleryData.albumId = galleryData.id
                        obj.name = galleryData.folderName
                        obj.title = galleryData.folderName
                        obj.coverUri = galleryData.uri
                        obj.items.add(galleryData)
                        homeViewModel.galleryItems.add(galleryData)
                        homeViewModel.devices.add(obj)
                        homeViewModel.recentIds.add(galleryData.folderName!!)

                    }
                    } catch (e: Exception) {
                        // One bad row is logged and skipped, and the loop goes on with the next
                        // row.
                        Logger.log("Skipped video row: ${e.message}")
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // Whatever was read before the failure is still published below
        } finally {
            // Example: rows a and b in Camera and c in Movies give albums Camera {a, b} and Movies
            // {c}, sorted by name; galleryAlbumsList gets those two, then "All Videos" with {a, b,
            // c} and a's uri as cover is put at index 0.
            if (homeViewModel.galleryItems.size != 0) {
                homeViewModel.devices.sortWith(compareBy { it.name })
                galleryAlbumsList.clear()
                galleryAlbumsList.addAll(homeViewModel.devices)
                // The name check keeps "All Videos" from being inserted twice if devices already
                // has it.
                if (!homeViewModel.devices.any { album ->
                        album.name == "All Videos"
                    }) {
                    homeViewModel.devices.add(
                        0, DeviceItem(
                            0,
                            "All Videos",
                            homeViewModel.galleryItems[0].uri,
                            homeViewModel.galleryItems,
                            "All Videos"
                        )
                    )
                }
                // Both branches set loading to true, so observers are told that loading has ended
                // even when no videos were found.
                homeViewModel.loading.setValue(true)
            } else {
                homeViewModel.loading.setValue(true)
            }
        }
    }

    /**
     * Shows or hides the search layout with a 250 ms slide from the bottom, and swaps the status
     * bar and header colors to match.
     */
    fun setHeaderVisible(isShow: Boolean) {
        if (isShow) {
            if (!activity?.isFinishing!!) {
                binding?.searchLayout?.apply {
                    val slideTransition = Slide(Gravity.BOTTOM).apply {
                        addTarget(root)
                        duration = 250
                    }
                    TransitionManager.beginDelayedTransition(binding?.root, slideTransition)

                    if (root.visibility == View.GONE) {
                        root.visibility = View.VISIBLE
                    }

                    // The colors are applied after the 250 ms slide, and only if the layout is
                    // still visible and the fragment still has a context, so a quick close in
                    // between is not undone.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (context == null || root.visibility != View.VISIBLE) return@postDelayed
                        activity?.applyStatusBarColor(
                            R.color.header_color
                        )
                        root.setBackgroundColor(
                            context?.let {
                                ContextCompat.getColor(
                                    it,
                                    R.color.gallery_main_header
                                )
                            }!!
                        )
                    }, 250)
                }
            }
        } else {
            binding?.searchLayout?.apply {
                // On hide the colors go back right away, before the slide-out starts.
                activity?.applyStatusBarColor(R.color.app_background)
                root.setBackgroundColor(
                    context?.let {
                        ContextCompat.getColor(
                            it,
                            android.R.color.transparent
                        )
                    }!!
                )
                if (!activity?.isFinishing!!) {
                    val slideTransition = Slide(Gravity.BOTTOM).apply {
                        addTarget(root)
                        duration = 250
                    }
                    TransitionManager.beginDelayedTransition(binding?.root, slideTransition)

                    if (root.visibility == View.VISIBLE) {
                        root.visibility = View.GONE
                    }

                }
            }
        }
    }

    /**
     * A connected device leads straight to playback; otherwise the user first picks a device.
     */
    fun showConnectionToast() {
        if (castingViewModel.isDeviceConnected()) {
            activity?.navigateToFragment(R.id.action_videosFragment_to_startPlayingFragment)
        } else {
            activity?.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
        }
    }

    override fun onDisconnected(device: ConnectableDevice?) {
    }

    /**
     * Stores the picked album so the album screen can read it from the shared CastingViewModel.
     */
    override fun onAlbumSelected(galleryAlbums: DeviceItem) {
        castingViewModel.gallery = galleryAlbums
        activity?.navigateToFragment(R.id.action_videosFragment_to_mediaAlbumFragment)

    }

    /**
     * Keeps the cast icon in step when a connection started in onResume succeeds.
     */
    override fun onConnected(device: ConnectableDevice?) {
        binding?.csFullscreen1?.setImageResource(R.drawable.ic_btn_cast_connected)
    }

    override fun onFailure() {
    }


    fun onConnectionTimedOut() {

    }

    /**
     * Uses the first entry in devices, which after loading is "All Videos", so position is taken
     * as an index into the full video list.
     */
    override fun onMediaSelected(uri: String, position: Int) {
        castingViewModel.galleryIndex = position
        castingViewModel.gallery = homeViewModel.devices.first()
        castingViewModel.mediaType = MediaType.VIDEO
        showConnectionToast()
    }

    override fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String?) -> Unit
    ) {
    }

    /**
     * Queries every external video, newest first by date added; the raw column names are the ones
     * loadVideos reads through the MediaStore constants, and the fragment must be attached, since
     * the context is unwrapped with !!.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf("_id", "_data", "duration", "date_added", "title")
        return context?.let {
            CursorLoader(
                it,
                collection,
                projection,
                null,
                null,
                "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
            )
        }!!
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

}
