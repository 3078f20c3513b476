/*
 * Lists the device's audio files in two tabs, all media and albums, and lets the user pick items
 * to cast to a TV. setupGridAndLoader starts a MediaStore cursor loader. onLoadFinished groups the
 * rows by parent folder into DeviceItem albums held in the activity-shared HomeActivityViewModel,
 * puts an "All Audios" entry first and posts loading as true. Selection callbacks from the tabs
 * write gallery, index and media type into CastingViewModel and then navigate. Once the views are
 * set up, initAdOps preloads a back-press interstitial and a bottom native ad and registers a back
 * handler. That handler closes the search panel, or shows the interstitial and then pops the back
 * stack, while the cast icon follows ConnectionCallback events.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdCounter
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import app.codec.MediaType
import ads2.isPremiumUser
import app.binding.TabbedPagerBinding
import listeners.ConnectionCallback
import listener.AlbumSelectionListener
import listeners.MediaSelectionListener
import logging.Logger
import models.DeviceItem
import picker.MediaPicker
import helpers.ActivityHelper as ActivitySetup
import loading.AdLoadingState.hideLoading as hideShimmer
import loading.AdLoadingState.showLoading as showShimmer
import ads.appopen.showInterstitialAd
import ads.appopen.showBottomBannerAd
import ads.appopen.populateNativeAdView
import ads.AdsConfig
import ads.appopen.audiosHomeScrEvent
import ads.appopen.backPressed
import ads.appopen.bpIntAdShown
import ads.appopen.bpIntClicked
import ads.appopen.applyStatusBarColor
import ads.appopen.logEvent
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.showConnectDeviceDialog
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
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
import androidx.recyclerview.widget.GridLayoutManager
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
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
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.tabs.TabLayout
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.TabPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File
import java.lang.ref.WeakReference

/**
 * Receives selection events as MediaSelectionListener and AlbumSelectionListener, cursor results
 * as LoaderCallbacks, and cast connection events as ConnectionCallback, so one instance
 * coordinates data, navigation and the cast icon.
 */
class AudiosFragment : Fragment(), MediaSelectionListener, AlbumSelectionListener,
    LoaderManager.LoaderCallbacks<Cursor>, ConnectionCallback {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so its lists and ad flags outlive
     * this fragment's view and are shared with other fragments of the same activity.
     */
    val galleryViewModel: HomeActivityViewModel by sharedViewModel()
    /**
     * Holds the casting state read after navigation: mediaType, galleryIndex, the selected gallery
     * and the device connection.
     */
    val castViewModel: CastingViewModel by sharedViewModel()

    /**
     * Three-column grid created in setupGridAndLoader; being lateinit, reading it before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: GridLayoutManager
    private var fragmentContext: Context? = null
    /**
     * Set in onCreateView and nulled in onDestroyView; every use goes through ?. so delayed
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: TabbedPagerBinding? = null // Main layout
    /**
     * Receives the dialog passed back by showRateDialog's callback.
     */
    private var yandexInterstitial: AlertDialog? = null
    private var isAdLoading = false

    private val pickerDelegate = MediaPicker(this@AudiosFragment)

    /**
     * Identifies the MediaStore cursor loader for both initLoader and destroyLoader.
     */
    private val loaderId = 2

    private var selectedIds: ArrayList<Int> = ArrayList()
    /**
     * Guards onLoadFinished so a cursor is processed at most once per view; it is reset in
     * onCreateView so a recreated view loads again.
     */
    var loadingInProgress = false
    /**
     * Snapshot of the sorted folder albums, copied before the "All Audios" entry is inserted.
     */
    var albums = arrayListOf<DeviceItem>()
    /**
     * Base URI for album art; onLoadFinished appends each row's ALBUM_ID to it to build the item
     * thumbnail.
     */
    val albumArtUri = Uri.parse("content://media/external/audio/albumart")
    /**
     * Resets the load and ad flags so a view created again after onDestroyView goes through
     * loading and ad setup from scratch.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loadingInProgress = false
        fragmentContext = inflater.context
        isAdLoading = false

        binding = TabbedPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Disconnects every cast device only when the fragment itself is destroyed, not when only its
     * view is torn down.
     */
    override fun onDestroy() {
        loadingInProgress = false
        castViewModel.disconnectAll()
        super.onDestroy()
    }

    /**
     * Clears connected to null so that, on the next view, the connected observer skips the stale
     * value until a fresh one is set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        galleryViewModel.repository.networkState().removeObservers(viewLifecycleOwner)
        binding = null
        galleryViewModel.connected.value = null
    }

    /**
     * Runs on every resume, so returning from another screen resets the media type and index and
     * restarts the connection with this fragment as its callback.
     */
    override fun onResume() {
        super.onResume()
        castViewModel.mediaType = MediaType.AUDIO
        castViewModel.galleryIndex = 0
        castViewModel.startConnection(WeakReference(activity).get() as Activity?, this)
        // Syncs the cast icon with the current state, because connection events may have arrived
        // while another screen was shown.
        if (castViewModel.isDeviceConnected()) {
            binding?.csFullscreen1?.setImageResource(R.drawable.ic_casting_connected)
        } else {
            binding?.csFullscreen1?.setImageResource(R.drawable.ic_casting_disconnected)
        }
    }

    /**
     * Setup and ads run in one main-thread coroutine so that ad views are filled only after the
     * binding's views are configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        lifecycleScope.launch(Dispatchers.Main) {

            // async plus await makes initAdOps wait until setupViewsAndObservers has returned.
            val deferredJob = async(Dispatchers.Main) { setupViewsAndObservers() }
            deferredJob.await()
            initAdOps()
        }
    }


    /**
     * Interstitial preload happens only if none has been shown yet, no load is marked as started,
     * the repository holds no ad, and back-press interstitials are enabled in AdsConfig.
     */
    private suspend fun initAdOps() {
        // Initial ad operation for interstitial ad
        if (!galleryViewModel.bannerShown
            && !galleryViewModel.adLoaded
            && galleryViewModel.repository.getInterstitialAd() == null && AdsConfig.isBackInterstitialEnabled
        ) {


            // Marked before the request so that a second pass through here while loading does not
            // start another load.
            galleryViewModel.adLoaded = true

            val audioInterstitialAdId = getString(R.string.yandex_BackPress)
            val  admobInterstitialAdId  = getString(R.string.admob_bp_int)
            // The callback leaves adLoaded true only for the Yandex result and stores the ad in
            // the shared repository, where showInterstitialAd picks it up on back press.
            showInterstitialAd(audioInterstitialAdId, admobInterstitialAdId , "MediaBackpress_Interstial") { ad, isYandex ->
                galleryViewModel.adLoaded = isYandex
                galleryViewModel.repository.setInterstitialAd(ad)
            }
        }

        // Initial ad operation for native ad


        if (AdsConfig.isNativeAdEnabled) {
            if (context?.isNetworkAvailable() == true) {
                if (context?.isPremiumUser() == false) {
                    // Requests a new ad only when none is cached and no request is in flight;
                    // otherwise reuses the cached repository ad.
                    if (galleryViewModel.repository.nativeAd == null && !galleryViewModel.nativeReady) {
                        // Marks a request as in flight; loadCallBack later overwrites it with the
                        // load result.
                        galleryViewModel.nativeReady = true





                        // A shimmer placeholder fills the ad container until loadCallBack hides
                        // it.
                        context?.showShimmerAd(binding?.csFullscreen2, R.layout.shimmer_native_centered)
                        binding?.csFullscreen2?.let { showShimmer(it) }



                        showBottomBannerAd(
                                audiosHomeScrEvent,
                            "Cast_Media_Bottom_Native",
                            binding?.xViewYandexBanner,
                            getString(R.string.yandex_Image_Native),
                            getString(R.string.admob_cast_bottom_native),
                            binding?.root,
                            if (binding?.navigationLayout != null) binding?.navigationLayout!!.nativeAdView   else null,
                       onAdImpression = {
                                galleryViewModel.repository.setNativeAdLoaded(true)
                            },
                            loadCallBack = { ad, isLoaded ->
                                binding?.csFullscreen2?.let { hideShimmer(it) }
                                galleryViewModel.repository.nativeAd = ad
                                galleryViewModel.nativeReady = isLoaded
                            })
                    } else {
                        // The cached ad is filled in after 250 ms; the try/catch covers the view
                        // or cached ad being unavailable when the delay ends.
                        Handler(Looper.getMainLooper()).postDelayed({
                            try {
                                binding?.csFullscreen2?.let { hideShimmer(it) }
                                populateNativeAdView(
                                    activity?.applicationContext,
                                    binding?.root,
                                    galleryViewModel.repository.nativeAd!!,
                                    if (binding?.navigationLayout != null) binding?.navigationLayout!!.nativeAdView   else null
                                )
                            } catch (e: Exception) {
                            }
                        }, 250)
                    }
                }
            }
        }



        // Tied to viewLifecycleOwner, so the callback is removed with the view and a new one is
        // registered for each view.
        activity?.onBackPressedDispatcher?.addCallback(this.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                logScreenView(audiosHomeScrEvent, backPressed)

                // An open search panel is closed first, and the back event ends there without
                // leaving the screen.
                if (binding?.searchLayout?.root?.visibility == View.VISIBLE){
                    setPanelVisible(false)
                    return
                } // Consume the back event


                // Navigation is delegated to the ad callback, which reports after the ad closes or
                // fails, or at once when no ad is cached.
                showInterstitialAd {
                    runBackPressJob(it)
                }
            }
        })

    }



    /**
     * Runs a back press job after a short delay.
     */
    private fun runBackPressJob(isAdShown: Boolean) {
        // repeatOnLifecycle(RESUMED) holds the pop until the fragment is resumed again, for
        // example after a full-screen ad is closed, and the 50 ms delay lets the resume settle.
        lifecycleScope.launch {
            // Wait until the fragment is in the RESUMED state
            this@AudiosFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Short delay before navigating
                delay(50)

                // Navigate back
                androidx.navigation.fragment.NavHostFragment.findNavController(this@AudiosFragment).popBackStack()
            }
        }
    }






    /**
     * Order matters here: the loader is started before the shared lists are cleared, which still
     * works because onLoadFinished reads rows only in a delayed post, after these clears.
     */
    private suspend fun setupViewsAndObservers() {

        // Optionally shows a dialog before the screen is set up
        if (galleryViewModel.dialogShown) {
            if (context?.let { it.shouldShowRateDialog() }!!) {
                isAdLoading = true
                activity?.let {
                    it.showRateDialog(true) { dialog ->
                        yandexInterstitial = dialog
                        isAdLoading = false
                    }
                }
                isAdLoading = false
            }
        }

        // A null value is ignored; true shows csFullscreen3 for non-premium users, and a null
        // network check counts as online because only false is excluded.
        galleryViewModel.connected.observe(viewLifecycleOwner) {
            // Update loading visibility based on network and premium status
            if (it != null) {
                if (context?.isPremiumUser() != true) {
                    if (context?.isNetworkAvailable() != false) {
                        binding?.csFullscreen3?.visibility = if (it) View.VISIBLE else View.GONE
                    }

                }
            }
        }

        binding?.xViewTitle?.text = getString(R.string.saved_media)
        setupGridAndLoader()
        setupViewPager()

        // Clearing all three lists makes onLoadFinished rebuild albums, items and seen folder
        // names from nothing, so entries from an earlier view are not doubled.
        galleryViewModel.galleryItems.clear()
        galleryViewModel.devices.clear()
        galleryViewModel.recentIds.clear()

        if (activity != null) {
            ActivitySetup().setup(requireActivity())
        }

        // Sends the click through the activity's back path, so the dispatcher callback registered
        // in initAdOps handles it like a hardware back press.
        binding?.csFullscreen0?.setOnClickListener { view ->
            activity?.onBackPressed()
        }

        setupTabStyling()


        // When connected, a confirm dialog offers to disconnect; on confirm the icon flips and all
        // devices disconnect. In either branch navigateToFragment is then called with this
        // screen's own destination id.
        binding?.csFullscreen1?.setOnClickListener {

            if(castViewModel.isDeviceConnected()){

                activity?.showConnectDeviceDialog(castViewModel.getConnectedDeviceName()){
                    if (it){
                        binding?.csFullscreen1?.setImageResource(R.drawable.ic_casting_disconnected)
                        castViewModel.disconnectAll()

                        activity?.navigateToFragment(R.id.audiosFragment)
                    }
                }
            }else{

                activity?.navigateToFragment(R.id.audiosFragment)
            }

        }



        // The home icon opens the search panel; a tap on the panel background closes it.
        binding?.xViewHomeicon?.setOnClickListener {
                  setPanelVisible(true)
        }
        binding?.searchLayout?.root?.setOnClickListener {
            setPanelVisible(false)
        }
        addMediaSearchInput(binding?.searchLayout?.root, galleryViewModel)

        observeRepo()
    }

    /**
     * Relies on TabLayout's view tree: child 0 is the tab strip, each tab is a LinearLayout, and
     * its child 1 is the title TextView. If that layout differs, the catch leaves the font
     * unchanged.
     */
    private fun setupTabStyling() {
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    val tsView = (binding?.tabLayout?.getChildAt(0) as ViewGroup)
                        .getChildAt(tab!!.position) as LinearLayout
                    val txt = tsView.getChildAt(1) as TextView
                    txt.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.BOLD)
                } catch (ex: Exception) {
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val tsView = (binding?.tabLayout?.getChildAt(0) as ViewGroup)
                        .getChildAt(tab!!.position) as LinearLayout
                    val txt = tsView.getChildAt(1) as TextView
                    txt.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.NORMAL)
                } catch (ex: Exception) {
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Each network change while resumed navigates to this screen's destination id. The value
     * LiveData replays when the view reaches STARTED arrives while isResumed is still false, so it
     * is only logged.
     */
    private fun observeRepo() {
        galleryViewModel.repository.networkState().observe(viewLifecycleOwner) {
            isOnline ->

            try {
                Logger.log("ChooseDevice isOnline: $isOnline")
                if (isResumed) {
                    activity?.navigateToFragment(R.id.audiosFragment)
                } else {
                    Logger.log("ChooseDevice isResume failed")
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Sets up the view pager with tabs.
     */
    private fun setupViewPager() {
        // Tabs go into childFragmentManager so their fragments belong to this fragment; the first
        // tab title starts bold and the second normal, matching the initial selection.
        val adapter = TabPagerAdapter(childFragmentManager)
        adapter.addFragment(MediaListFragment(), getString(R.string.saved_media))
        adapter.addFragment(GalleryAlbumFragment(), getString(R.string.audio_albums))
        binding?.main?.adapter = adapter
        binding?.tabLayout?.setupWithViewPager(binding?.main)
        try {
            var tsView =
                (binding?.tabLayout?.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
            var txt = tsView.getChildAt(1) as TextView
            txt.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.BOLD)
            tsView =
                (binding?.tabLayout?.getChildAt(0) as ViewGroup).getChildAt(1) as LinearLayout
            txt = tsView.getChildAt(1) as TextView
            txt.setTypeface(context?.let { ResourcesCompat.getFont(it, R.font.poppins_medium) }, Typeface.NORMAL)
        } catch (ex: Exception) {
        }
    }

    /**
     * Shows the interstitial ad if available.
     */
    private fun showInterstitialAd(b: (Boolean) -> Unit) {
        try {
            if (galleryViewModel.repository.getInterstitialAd() != null) {
                val ad = galleryViewModel.repository.getInterstitialAd()
                when (ad) {
                    is InterstitialAd -> {
                        ad.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdClicked() {
                                    super.onAdClicked()
                                    logScreenView(audiosHomeScrEvent, bpIntClicked)
                                }

                                // Clearing the cached ad on dismiss means the next back press
                                // finds no ad and pops at once.
                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    galleryViewModel.repository.setInterstitialAd(null)
                                    logScreenView(audiosHomeScrEvent, "BP_Int_AdDimiss")
                                    logEvent("Audio_bp_int_closed")
                                    b(true)
                                    galleryViewModel.repository.setInterstitialAd(null)
                                }

                                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                    super.onAdFailedToShowFullScreenContent(p0)
                                    b(false)
                                }

                                override fun onAdImpression() {
                                    super.onAdImpression()
                                }

                                override fun onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent()
                                    logScreenView(audiosHomeScrEvent, bpIntAdShown)
                                    logEvent("Audio_bp_int_shown")
                                }
                            }
                        if (galleryViewModel.repository.getInterstitialAd() != null) {
                            // bannerShown stays true afterward, so the first condition in
                            // initAdOps fails and no further back-press interstitial is preloaded
                            // while this ViewModel lives.
                            galleryViewModel.bannerShown = true
                            // When detached, the elvis returns from showInterstitialAd without
                            // showing the ad or calling b.
                            ad.show(activity ?: return)
                        }
                    }
                    is com.yandex.mobile.ads.interstitial.InterstitialAd -> {
                        ad.setAdEventListener(object :
                            com.yandex.mobile.ads.interstitial.InterstitialAdEventListener {
                            override fun onAdShown() {

                                // Back navigation starts 250 ms after the Yandex ad appears;
                                // runBackPressJob then waits for RESUMED, so the pop happens once
                                // the ad is closed.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    b(true)
                                    galleryViewModel.repository.setInterstitialAd(null)
                                }, 250)


                            }

                            override fun onAdFailedToShow(adError: com.yandex.mobile.ads.common.AdError) {
                                b(false)
                            }

                            // Dismissal only clears the cache, because b already ran after
                            // onAdShown.
                            override fun onAdDismissed() {
                                galleryViewModel.repository.setInterstitialAd(null)

                            }

                            override fun onAdClicked() {}
                            override fun onAdImpression(impressionData: ImpressionData?) {

                            }

                        })
                        if (activity != null) {
                            ad.show(activity ?: return)
                        }
                    }
                }
            } else {
                b(false)
            }
        } catch (ex: Exception) {

        }
    }




    fun onConnecting() {}

    /**
     * first() is the "All Audios" entry that onLoadFinished inserts at index 0, so position
     * indexes the full item list; it throws NoSuchElementException if devices is still empty.
     */
    override fun onMediaSelected(uri: String, position: Int) {
        castViewModel.galleryIndex = position
        castViewModel.gallery = galleryViewModel.devices.first()
        castViewModel.mediaType = MediaType.AUDIO
        showPlaybackToast()

    }

    /**
     * Casts a whole folder album: it becomes the gallery and the player destination is opened.
     */
    override fun onAlbumSelected(galleryAlbums: DeviceItem) {
        castViewModel.gallery = galleryAlbums
        castViewModel.mediaType = MediaType.AUDIO
        activity?.navigateToFragment(R.id.playbackRecent)
    }

    override fun onFailure() {}

    /**
     * Queries every audio row with no selection filter, newest first by DATE_ADDED, with just the
     * columns onLoadFinished reads.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST
        )

        val sortOrder =  MediaStore.Audio.Media.DATE_ADDED + " DESC";
        // Requires an attached fragment because context!! throws otherwise.
        return CursorLoader(context!!, uri, projection, null, null, sortOrder)
    }

    /**
     * The work hops to IO only to check the flag, then posts a 250 ms runnable to the main looper,
     * so the cursor is read on the main thread.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {

        lifecycleScope.launch(Dispatchers.IO) {
            if (loadingInProgress) return@launch
            loadingInProgress = true
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    activity?.run {
                        // Dispatchers.Main is not immediate, so the loader is destroyed after this
                        // runnable finishes reading the cursor, and no further cursor is
                        // delivered.
                        this@AudiosFragment.lifecycleScope.launch(Dispatchers.Main) {
                            LoaderManager.getInstance(this@AudiosFragment).destroyLoader(loaderId)
                        }
                    }
                    loadingInProgress = true
                    // An empty or null cursor goes straight to finally, which still posts loading
                    // as true.
                    if (data != null && data.count > 0) {
                        if (data.moveToFirst()) {
                            // Column indexes are found once before the loop; a missing ALBUM_ID
                            // throws, the catch stops reading, and finally publishes whatever was
                            // gathered.
                            val idColumnId =
                                data.getColumnIndex(MediaStore.Audio.Media._ID)
                            val albumId =
                                data.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                            val dataColumnId =
                                data.getColumnIndex(MediaStore.Audio.Media.DATA)
                            val dateAddedColumnId =
                                data.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)
                            val titleColumnId =
                                data.getColumnIndex(MediaStore.Audio.Media.TITLE)
                            val artistColumnId =
                                data.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                            val durationColumnId =
                                data.getColumnIndex(MediaStore.Audio.Media.DURATION)
                            // A continue inside this do-while jumps to the moveToNext condition,
                            // so a skipped row moves the cursor on instead of looping on it.
                            do {
                                val mediaId = data.getString(idColumnId)
                                val path = data.getString(dataColumnId)
                                val dateAdded = data.getString(dateAddedColumnId)
                                val title = data.getString(titleColumnId)
                                val artist = data.getString(artistColumnId)
                                val albumid = data.getLong(albumId)
                                // A null duration becomes "00", which the conversion below turns
                                // into 0.
                                val duration = (data.getString(durationColumnId)
                                    ?: "00")

                                val item = GalleryData()
                                // The album key is the parent folder's name, not MediaStore's
                                // album. A row with no path or no parent folder is skipped.
                                item.name= path?.let { File(it).parentFile?.name } ?: continue
                                item.dataUri=ContentUris.withAppendedId( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    ,mediaId!!.toLong()).toString()
                                item.title=title
                                item.uri=ContentUris.withAppendedId(albumArtUri, (albumid)).toString()
                                item.artist=artist
                                item.mediaId= mediaId.toInt()
                                item.mediaType=3
                                item.dateAdded=dateAdded
                                // DURATION is parsed as milliseconds; a non-numeric value throws
                                // NumberFormatException and ends the loop through the catch.
                                item.duration=duration.toLong().toInt()
                                item.path=item.dataUri
                                item.thumbnail=item.uri
                                item.subtitle=item.artist



                                // recentIds holds folder names already seen. Later items of a
                                // folder take that album's albumArt, which is the first item's
                                // dataUri. Example: A/x, B/y, A/z gives albums A[x,z] and B[y],
                                // and galleryItems [x,y,z].
                                if (galleryViewModel.recentIds.contains(item.name)) {
                                    val albumExits =
                                        galleryViewModel.devices.find { it.name == item.name } != null

                                    if (albumExits) {
                                        val album =
                                            galleryViewModel.devices.find { it.name == item.name }
                                        if (album != null) {
                                            item.albumArt=album.albumArt
                                            album.items.add(item)
                                            galleryViewModel.galleryItems.add(item)

                                        }
                                    }
                                } else {

                                    // The first item of a new folder creates its album, and its
                                    // own dataUri becomes both the album path and the shared
                                    // albumArt.
                                    val album = DeviceItem()
                                    album.path = item.dataUri
                                    item.albumArt=item.dataUri
                                    album.name = item.name
                                    album.title = item.name
                                    album.items.add(item)
                                    galleryViewModel.galleryItems.add(item)
                                    galleryViewModel.devices.add(album)
                                    galleryViewModel.recentIds.add(item.name!!)
                                }
                            } while (data.moveToNext())
                        }
                    }
                } catch (ex: Exception) {
                } finally {


                    // Albums are sorted by name and copied into albums before "All Audios" goes in
                    // front, so only devices holds that combined entry.
                    if (galleryViewModel.galleryItems.size != 0) {
                        galleryViewModel.devices.sortWith { p1, p2 ->
                            compareValues(p1.name, p2.name)
                        }
                        albums.clear()
                        galleryViewModel.devices.forEach {
                            albums.add(it)
                        }

                        // The name check stops a second "All Audios" entry if the list is
                        // processed again; the entry shares the galleryItems list instead of
                        // copying it.
                        if (galleryViewModel.devices.none { it.name=="All Audios" }) {
                            galleryViewModel.devices.add(0,DeviceItem(0,"All Audios" ,title = "All Audios", items = galleryViewModel.galleryItems))
                        }
                        // postValue is used in both branches, so observers learn that loading
                        // finished even when no audio was found.
                        galleryViewModel.loading.postValue(true)
                    }else{
                        galleryViewModel.loading.postValue(true)
                    }

                }


            }, 250)
        }

    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String?) -> Unit) {

    }

    /**
     * Called by the connection set up in onResume; the null-safe binding skips the update if the
     * view is gone.
     */
    override fun onConnected(device: ConnectableDevice?) {
        binding?.csFullscreen1?.setImageResource( R.drawable.ic_casting_connected)

    }

    override fun onDisconnected(device: ConnectableDevice?) {
        binding?.csFullscreen1?.setImageResource(R.drawable.ic_casting_disconnected)
    }

    /**
     * Connected devices go straight to the playback screen; otherwise this screen's own
     * destination id is passed to navigateToFragment.
     */
    fun showPlaybackToast() {
        if (castViewModel.isDeviceConnected()){
            activity?.navigateToFragment(R.id.playbackFragment)
        }else{
            activity?.navigateToFragment(R.id.audiosFragment)
        }


    }


    /**
     * Showing slides the panel up from the bottom over 250 ms and, once that time has passed,
     * colors the status bar and panel if it is still visible. Hiding resets the colors first, then
     * slides it out.
     */
    fun setPanelVisible(show: Boolean) {
        if (show) {
            if (activity?.isFinishing!!)

                return
            binding?.searchLayout?.apply {
                TransitionManager.beginDelayedTransition(
                    binding?.root,
                    Slide(Gravity.BOTTOM).apply {
                        addTarget(root)
                        duration = 250
                    })

                if (root.visibility == View.GONE)
                    root.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    // Covers the panel being closed or the fragment detached within the 250 ms
                    // delay.
                    if (context == null || root.visibility != View.VISIBLE) return@postDelayed
                    activity?.applyStatusBarColor(R.color.background_7)
                    root.setBackgroundColor(context?.let { ContextCompat.getColor(it, R.color.background_6) }!!)
                }, 250)

            }
        } else {
            binding?.searchLayout?.apply {
                activity?.applyStatusBarColor(R.color.transparent)
                root.setBackgroundColor(context?.let { ContextCompat.getColor(it, android.R.color.transparent) }!!)
                if (activity?.isFinishing!!)
                    return

                TransitionManager.beginDelayedTransition(
                    binding?.root,
                    Slide(Gravity.BOTTOM).apply {
                        addTarget(root)
                        duration = 250
                    })

                if (root.visibility == View.VISIBLE)
                    root.visibility = View.GONE
            }
        }
    }

    /**
     * initLoader reuses an existing loader with the same id, so its result may arrive without a
     * new query.
     */
    private fun setupGridAndLoader() {
        layoutManager = GridLayoutManager(fragmentContext, 3)
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }


}
