/*
 * Shows the videos of the album held in castingViewModel.gallery as a three-column grid, and
 * routes each tap to playback or device selection depending on whether a cast device is connected.
 * On every resume the fragment registers itself as the casting ConnectionCallback, so
 * onDisconnected can reset the cast icon and send the user back to device choice. A native ad is
 * requested only when the shared repository holds none and galleryLoaded is false; otherwise the
 * cached ad is reused. Back presses close the slide-up scan-device panel before they pop the
 * navigation stack.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import databinding.FragmentVideoAlbumBinding

import listeners.ConnectionCallback
import listeners.MediaSelectionListener as OnVideoClickListener

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import gallery.adapter.VideoGridAdapter as GalleryListVideoAdapter

import app.codec.MediaType
import ads2.isPremiumUser
import ads2.isNetworkAvailable
import ads2.AdCounter
import ads2.AdConfigManager
import ads2.AdManager as AdsManagerX

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.nativead.NativeAd

import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel as GalleryViewModel

import ads.AdsConfig

import helpers.ActivityHelper as ScreenHelper

import logging.Logger as AppLogger

import models.DeviceItem as GalleryAlbum

import java.lang.ref.WeakReference
import java.util.ArrayList

import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import utils.AnalyticsEvents
import ads.appopen.showBottomBannerAd as loadNativeAd
import ads.appopen.logScreenView as logEvent
import ads.appopen.navigateToFragment
import ads.appopen.applyStatusBarColor
import ads.appopen.showConnectDeviceDialog as showDisconnectDialog
import ads.appopen.populateNativeAdView as showNativeAd

/**
 * Video list for the album held in castingViewModel.gallery. It also listens for cast-device
 * connection events while resumed, and shows a native ad that is shared through
 * galleryViewModel.appState.
 */
class VideoAlbumFragment : Fragment(), ConnectionCallback {
    /**
     * Non-null only between onCreateView and onDestroyView. All uses go through safe calls, so
     * callbacks that arrive after the view is gone skip their view work.
     */
    private var binding: FragmentVideoAlbumBinding? = null
    /**
     * Set in onAttach and used by initRecyclerView to build layoutManager.
     */
    private var attachedContext: Context? = null
    private var videoList: ArrayList<GalleryData> = ArrayList()
    /**
     * Assigned by initRecyclerView. The RecyclerView itself is given a separate GridLayoutManager
     * built in setupAdapter.
     */
    lateinit var layoutManager: GridLayoutManager

    /**
     * Cleared together with videoList on each setupVideoList call.
     */
    private val deviceItems: ArrayList<GalleryAlbum> = ArrayList()
    /**
     * Both view models are shared with the host activity through Koin, so galleryLoaded, the
     * cached native ad and the casting state outlive this fragment.
     */
    val galleryViewModel: GalleryViewModel by sharedViewModel()
    val castingViewModel: CastingViewModel by sharedViewModel()

    /**
     * Passed to the adapter as threshold and stays 1, since nothing in this class changes it.
     */
    private var columns: Int = 1

    /**
     * Returns the current binding, which is null outside the view lifecycle.
     */
    fun getVCast(): FragmentVideoAlbumBinding? {
        return this.binding
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoAlbumBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the network-state observer registered in onViewCreated for this view's lifecycle
        // owner.
        galleryViewModel.appRepository.networkState().removeObservers(viewLifecycleOwner)

        // Releases the binding so the fragment no longer holds the destroyed view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Marks the session as video before connecting, and re-registers this fragment as the
        // connection listener each time it resumes.
        castingViewModel.mediaType = MediaType.VIDEO
        // The weak reference is dereferenced at once, so this passes the current activity, or null
        // when the fragment is detached.
        castingViewModel.startConnection(WeakReference(activity).get(), this)
        // Syncs the cast icon with the connection state, which may have changed while another
        // screen was in front.
        if (castingViewModel.isDeviceConnected()) {
            binding?.castButton?.setImageResource(R.drawable.ic_cast_on)
        } else {
            binding?.castButton?.setImageResource(R.drawable.ic_cast_off)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (AdsConfig.isNativeAdEnabled) {
            // A new ad is requested only when none is cached and no earlier request set
            // galleryLoaded. Setting the flag first stops a view recreated during loading from
            // starting a second request.
            if (galleryViewModel.appRepository.nativeAd == null && !galleryViewModel.galleryLoaded) {
                galleryViewModel.galleryLoaded = true
                // The callback branches on the ad: a null ad goes to onNativeAdFailed; otherwise
                // the ad and its show flag go to onNativeAdLoaded.
                loadNativeAd(
                    AnalyticsEvents.videoAlbumScreen(),
                    "Cast_Media_Bottom_Native",
                    binding?.bannerAdView,
                    getString(R.string.native_ad_unit_video_list_onResult),
                    getString(R.string.native_ad_unit_video_list_onError),
                    binding?.root,
                    binding?.nativeAdContainer?.nativeAdView,
                    loadCallBack = { nativeAd, showNativeAd -> if (nativeAd == null) onNativeAdFailed() else onNativeAdLoaded(nativeAd, showNativeAd) }
                )
            } else {
                // Otherwise the repository's ad is shown after a 250 ms delay. If a request is
                // still in flight, the repository may still hold null at that point.
                Handler(Looper.getMainLooper()).postDelayed({
                    showLoadedNativeAd()
                }, 250)
            }
        }

        setupVideoList()

        // The title is null when no album is set in castingViewModel.
        binding?.titleText?.text = castingViewModel.gallery?.title
        activity?.let {
            ScreenHelper().setup(it)
        }

        binding?.backButton?.setOnClickListener {
            logEvent(
                AnalyticsEvents.videoAlbumScreen(),
                AnalyticsEvents.backClick()
            )
            // Delegates to the activity's back handling, which reaches the dispatcher callback
            // registered below.
            activity?.onBackPressed()
        }

        binding?.castButton?.setOnClickListener {
            logEvent(
                AnalyticsEvents.videoAlbumScreen(),
                AnalyticsEvents.castClick()
            )
            // When a device is connected, a tap asks whether to disconnect; on confirmation the
            // icon is reset, all devices are disconnected and device choice opens. Without a
            // connection the tap goes straight to device choice.
            if (castingViewModel.isDeviceConnected()) {
                activity?.let { it1 ->
                    it1.showDisconnectDialog(
                        castingViewModel.getConnectedDeviceName(),
                        onCallBack = { it1 ->
                            if (it1) {
                                binding?.castButton?.setImageResource(R.drawable.ic_cast_off)
                                castingViewModel.disconnectAll()
                                activity?.let { it2 ->
                                    it2.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                                }
                            }
                        })
                }
            } else {
                activity?.let { it1 ->
                    it1.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                }
            }
        }

        binding?.devicesButton?.setOnClickListener {
            logEvent(
                AnalyticsEvents.videoAlbumScreen(),
                AnalyticsEvents.devicesClick()
            )
            toggleScanDeviceLayout(true)
        }

        // Registered with viewLifecycleOwner, so the callback is removed with each destroyed view
        // and added again by each onViewCreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logEvent(
                    AnalyticsEvents.videoAlbumScreen(),
                    AnalyticsEvents.backClick()
                )
                // An open scan panel consumes the back press; only when the panel is closed does
                // the navigation stack pop.
                if (binding?.scanDeviceLayout?.root?.visibility == View.VISIBLE) {

                    toggleScanDeviceLayout(false)
                } else {

                    this@VideoAlbumFragment.findNavController()
                        .popBackStack()
                }
            }
        })

        // Tapping the panel's root, its backdrop, closes the panel.
        binding?.scanDeviceLayout?.root?.setOnClickListener {
            toggleScanDeviceLayout(false)
        }

        // Every network-state emission that arrives while the fragment is resumed opens device
        // choice, whatever the online value; the value is only logged. Emissions that arrive while
        // the fragment is not resumed are logged and ignored.
        galleryViewModel.appRepository
            .networkState()
            .observe(viewLifecycleOwner, {
                try {
                    AppLogger.log("ChooseDevice isOnline: $it")
                    if (this@VideoAlbumFragment.isResumed) {
                        activity?.let { it1 ->
                            it1.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                        }
                    } else {
                        AppLogger.log("ChooseDevice isResume failed")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
    }

    /**
     * Records the failure and clears galleryLoaded, so the next onViewCreated may request an ad
     * again.
     */
    private fun onNativeAdFailed() {
        galleryViewModel.appRepository.nativeAdFailed = true
        galleryViewModel.galleryLoaded = false
    }

    /**
     * Caches the ad in the shared repository. Once it is stored, nativeAd is non-null, so later
     * views take the show-cached branch whatever galleryLoaded holds.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd, showNativeAd: Boolean) {
        galleryViewModel.appRepository
            .nativeAd = (nativeAd)

        galleryViewModel.galleryLoaded = showNativeAd
    }

    private fun showLoadedNativeAd() {
        // Fills the native ad container with whatever ad the repository currently holds.
        showNativeAd(
            context?.applicationContext,
            binding?.root,
            galleryViewModel.appRepository.nativeAd,
            binding?.nativeAdContainer?.nativeAdView
        )
    }

    /**
     * Clears both lists, then builds the layout manager and the adapter. It runs from
     * onViewCreated, so the grid is rebuilt for every new view.
     */
    fun setupVideoList() {
        videoList.clear()
        deviceItems.clear()
        initRecyclerView()
        setupAdapter()
    }

    private fun initRecyclerView() {
        layoutManager = GridLayoutManager(attachedContext, 3)
        // A null item animator turns off item change animations in the grid.
        binding?.recyclerView?.itemAnimator = null
    }

    private fun setupAdapter() {
        val gridLayoutManager = GridLayoutManager(context, 3)
        // The span lookup is installed only when the ad counter allows it, the user is not
        // premium, the network is up, galleryItems has at least 10 entries and the list native ad
        // is ready; otherwise every cell spans one column.
        if (AdCounter.canShowAd()) {
            if (context != null && !requireContext().isPremiumUser())
                if (context != null && requireContext().isNetworkAvailable() && galleryViewModel.galleryItems.size >= 10 && AdsManagerX.isBannerReady(AdConfigManager.MEDIA_LIST_NATIVE_AD)) {
                    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                        override fun getSpanSize(position: Int): Int {
                            // Position 6 spans all 3 columns and takes a full row. For example,
                            // positions 0 to 5 fill two rows, 6 fills the third, and 7 starts the
                            // fourth.
                            if (position == 6) return 3
                            return 1
                        }
                    }
                }
        }

        binding?.recyclerView?.layoutManager = gridLayoutManager
        // The second argument tells the adapter whether the list native ad is ready. It is checked
        // separately from the span conditions above.
        val galleryListVideoAdapter = GalleryListVideoAdapter(object : OnVideoClickListener {
            override fun onMediaSelected(uri: String, position: Int) {
                logEvent(
                    AnalyticsEvents.videoAlbumScreen(),
                    AnalyticsEvents.videoItemClick()
                )
                // Records the tapped position and the media type in the shared casting model
                // before navigating.
                castingViewModel.galleryIndex = position
                castingViewModel.mediaType = MediaType.VIDEO
                handleVideoClick()
            }

        }, AdsManagerX.isBannerReady(AdConfigManager.MEDIA_LIST_NATIVE_AD))

        binding?.recyclerView?.adapter = galleryListVideoAdapter

        // No data is given to the adapter when the gallery or its items are null, which leaves the
        // grid empty.
        castingViewModel.gallery?.items?.let {
            galleryListVideoAdapter.updateVideos(activity, it, threshold = columns)
        }
    }

    fun handleVideoClick() {
        // With a device connected, a tap opens the playing screen; with none, the flow ends in
        // device choice.
        if (castingViewModel.isDeviceConnected()) {
            activity?.let {
                it.navigateToFragment(R.id.action_videosFragment_to_startPlayingFragment)
            }
        } else {

            if (castingViewModel.isDeviceConnected()) {
                activity?.let {
                    it.showDisconnectDialog(castingViewModel.getConnectedDeviceName(), onCallBack = { it1 ->
                        if (it1) {
                            binding?.castButton?.setImageResource(R.drawable.ic_cast_off)
                            castingViewModel.disconnectAll()
                        }
                    })
                }
            } else {
                activity?.let {
                    it.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
                }
            }
        }
    }

    fun onConnecting() {
    }

    /**
     * Showing slides the panel up from the bottom over 250 ms, then after the same delay tints the
     * status bar and darkens the backdrop. Hiding restores the status bar colour and a transparent
     * backdrop at once, then slides the panel out.
     */
    fun toggleScanDeviceLayout(show: Boolean) {
        if (show) {
            if (!activity?.isFinishing!!) {
                binding?.scanDeviceLayout?.let { scanDeviceBinding ->

                    val transition = Slide(Gravity.BOTTOM)
                    transition.addTarget(scanDeviceBinding.root)
                    transition.duration = 250

                    // The delayed transition animates the visibility change that follows it.
                    TransitionManager.beginDelayedTransition(binding?.root, transition)
                    if (scanDeviceBinding.root.visibility == View.GONE) {
                        scanDeviceBinding.root.visibility = View.VISIBLE
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Skips the tint if the panel was hidden during the 250 ms wait, so a
                        // closed panel never gets the shadow colour.
                        if (scanDeviceBinding.root.visibility != View.VISIBLE) return@postDelayed
                        activity?.let {
                            it.applyStatusBarColor(R.color.primary_light_bg)
                        }
                        scanDeviceBinding.root.setBackgroundColor(
                            ContextCompat.getColor(
                                scanDeviceBinding.root.context,
                                R.color.shadow_color
                            )
                        )
                    }, 250)
                }
            }
        } else {

            binding?.scanDeviceLayout?.let { scanDeviceBinding ->
                activity?.let {
                    it.applyStatusBarColor(R.color.colorPrimary)
                }
                scanDeviceBinding.root
                    .setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
                if (!activity?.isFinishing!!) {

                    val transition = Slide(Gravity.BOTTOM)
                    transition.addTarget(scanDeviceBinding.root)
                    transition.duration = 250

                    TransitionManager.beginDelayedTransition(binding?.root, transition)
                    if (scanDeviceBinding.root.visibility == View.VISIBLE) {
                        scanDeviceBinding.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Failure, pairing and connect events change nothing here; onResume reads the connection state
     * instead.
     */
    override fun onFailure() {
    }

    override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (next: Boolean, secretCode: String?) -> Unit) {
    }

    override fun onConnected(device: ConnectableDevice?) {
    }

    /**
     * Resets the cast icon and returns to device choice. The icon change is skipped when no view
     * binding exists.
     */
    override fun onDisconnected(device: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.ic_cast_off)
        activity?.let {
            it.navigateToFragment(R.id.action_videosFragment_to_chooseDeviceFragment)
        }
    }

}
