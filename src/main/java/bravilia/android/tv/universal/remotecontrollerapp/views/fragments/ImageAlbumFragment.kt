/*
 * Shows the images of the casting view model's current gallery as a three-column grid, so the user
 * can pick one to cast or go to the device list. onViewCreated sets up the bottom native ad, the
 * title, a review request, the click handlers, back handling, the grid and a network observer.
 * onResume starts the casting connection with this fragment as its ConnectionCallback, and the
 * callback methods keep the cast icon in step with the connection. Both view models are shared, so
 * the cached native ad and the galleryLoaded flag outlive this fragment. A bottom panel slides in
 * and out, and back presses close it before leaving the screen.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import gallery.adapter.PhotoGridAdapter
import ads2.AdConfigManager
import ads2.AdCounter
import ads2.AdManager as AdsManagerX
import ads2.isNetworkAvailable
import ads2.showShimmerAd
import android.app.Activity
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
import ads.appopen.backPressed
import ads.appopen.btnHelp
import ads.appopen.connectionBtn
import ads.appopen.photoClick
import ads.appopen.photosAlbumScr
import ads.appopen.applyStatusBarColor
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.populateNativeAdView
import ads.appopen.showBottomBannerAd
import ads.appopen.showConnectDeviceDialog
import app.binding.AdBannerBinding
import app.binding.ItemTileBinding
import app.codec.MediaType
import ads2.isPremiumUser
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
import listeners.ConnectionCallback
import listeners.MediaSelectionListener
import loading.AdLoadingState
import logging.log
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import review.InAppReviewHelper

class ImageAlbumFragment : Fragment(), ConnectionCallback {
    /**
     * Set in onAttach and used as the receiver for showShimmerAd; it is never cleared on detach.
     */
    private var context: Context? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so every access uses safe calls;
     * outside code can read it but not replace it.
     */
    var binding: AdBannerBinding? = null
        private set
    /**
     * Koin sharedViewModel scopes both models to the host activity, so their state survives this
     * fragment's view being destroyed and recreated.
     */
    private val mediaViewModel: HomeActivityViewModel by sharedViewModel()
    private val castViewModel: CastingViewModel by sharedViewModel()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AdBannerBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the network observer registered in onViewCreated before the binding is cleared.
        mediaViewModel.repository.networkState().removeObservers(viewLifecycleOwner)
        // Delayed callbacks posted earlier check for this null binding, or reach it through safe
        // calls, so they do nothing once the view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The media type is set before the connection starts, and the connection receives this
        // fragment as its callback.
        castViewModel.mediaType = MediaType.IMAGE
        castViewModel.startConnection(activity as Activity, this)
        if (castViewModel.isDeviceConnected()) {
            binding?.imageSecond?.setImageResource(R.drawable.cast_active)
        } else {
            binding?.imageSecond?.setImageResource(R.drawable.cast_deactive)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val showBannerAds: Boolean = AdCounter.canShowAd()
        // Ads are attempted only when the counter allows one, the network is up and the user is
        // not premium; otherwise the ad area is left untouched.
        if (showBannerAds && getContext()?.isNetworkAvailable() == true && getContext()?.isPremiumUser() == false) {
            // Loads only when nothing is cached and no load has been marked. The flag is set to
            // true before the request so a quick return to this screen does not start a second
            // load. The load callback then sets it to hasImage: with no cached ad and hasImage
            // false, the next visit loads again.
            if (mediaViewModel.repository.nativeAd == null && !mediaViewModel.galleryLoaded) {
                mediaViewModel.galleryLoaded = true
                context?.showShimmerAd(binding?.frameSecond, R.layout.item_native_banner_shimmer)
                binding?.frameSecond?.let { frame ->
                    AdLoadingState.showLoading(frame)
                }
                showBottomBannerAd(
                    photosAlbumScr,
                    "Cast_Media_Bottom_Native",
                    binding?.adBanner,
                    getString(R.string.ad_label),
                    getString(R.string.ad_close),
                    binding?.rootLayout,
                    binding?.includedBinding1?.nativeAdView,
                    onAdImpression = {
                        enableAdRefresh()
                    },
                    loadCallBack = { ad, hasImage ->
                        binding?.frameSecond?.let { frame ->
                            AdLoadingState.hideLoading(frame)
                        }
                        mediaViewModel.repository.nativeAd = (
                            ad
                        )
                        mediaViewModel.galleryLoaded = hasImage
                    },
                )


            } else {
                // Also reached when galleryLoaded is true but no ad has been stored yet, in which
                // case the cached ad passed below is null.
                binding?.frameSecond?.let { frame ->
                    AdLoadingState.hideLoading(frame)
                }
                // The cached ad is bound into the native ad view after a 250 ms delay instead of
                // right away.
                Handler(Looper.getMainLooper()).postDelayed({
                    populateNativeAdView(
                        getContext()?.applicationContext,
                        binding?.rootLayout,
                        mediaViewModel.repository.nativeAd, binding?.includedBinding1?.nativeAdView
                    )
                }, 250)

            }
        }
        binding?.titleText?.text = castViewModel.gallery?.title
        // The review request runs on every creation of the view while the fragment has an
        // activity.
        if (activity != null) {
            val reviewHelper = InAppReviewHelper()
            reviewHelper.requestReview(requireActivity())
        }

        binding?.imageFirst?.setOnClickListener { this.onBackClicked(it) }
        binding?.imageSecond?.setOnClickListener { this.onCastButtonClicked(it) }
        binding?.imageThird?.setOnClickListener { this.onShowListClicked(it) }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. If the panel is
        // visible it is closed; otherwise the back stack is popped.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logScreenView(photosAlbumScr, backPressed)
                if (binding?.includedBinding2?.root?.visibility == View.VISIBLE) {
                    animateListPanel(false)
                } else {
                    this@ImageAlbumFragment.findNavController().popBackStack()
                }
            }
        })

        // Setup background click
        binding?.includedBinding2?.root?.setOnClickListener {
            animateListPanel(false)
        }
        // The lookup below only changes span sizes; any ad item itself comes from the adapter.
        val layoutManager = GridLayoutManager(getContext(), 3)
        // With 10 or more images and a list ad ready, position 6 spans all 3 columns. Positions 0
        // to 5 fill two rows, 6 takes a row of its own, and 7 onward continue three per row.
        if (AdCounter.canShowAd()
            && getContext()?.isPremiumUser() == false
            && getContext()?.isNetworkAvailable() == true
            && mediaViewModel.galleryItems.size >= 10
            && AdsManagerX.isBannerReady(AdConfigManager.MEDIA_LIST_NATIVE_AD)
        ) {
            // The native ad item at position 6 spans the full row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                     return if (position == 6) 3 else 1
                }
            }
        }
        binding?.recyclerView?.layoutManager = layoutManager
        val mediaGridAdapter =
            PhotoGridAdapter(
                object : MediaSelectionListener {
                    // Only the position is kept, as galleryIndex; the next screen is chosen from
                    // the connection state.
                    override fun onMediaSelected(uri: String, position: Int) {
                        logScreenView(photosAlbumScr, photoClick)
                        castViewModel.galleryIndex = position
                        showStatusToast()
                    }
                },
                AdsManagerX.isBannerReady(AdConfigManager.MEDIA_LIST_NATIVE_AD
            ))
        binding?.recyclerView?.adapter = mediaGridAdapter
        // The adapter gets the activity and the gallery's item list.
        mediaGridAdapter.updateImages(activity, castViewModel.gallery?.items!!)
        mediaViewModel.repository.networkState().observe(viewLifecycleOwner) { isOnline ->
            onOnlineStatusChanged(isOnline)
        }
    }

    /**
     * Both directions slide the panel vertically over 250 ms. Showing makes the panel visible,
     * then applies the dark background after the slide ends. Hiding first restores the transparent
     * status bar and background, then hides the panel.
     */
    fun animateListPanel(show: Boolean) {
        if (show) {
            // Skips the animation while the activity is finishing.
            if (!activity?.isFinishing!!) {
                binding?.includedBinding2?.let { cube ->
                    val transition = Slide(Gravity.BOTTOM).apply {
                        addTarget(cube.root)
                        duration = 250
                    }
                    TransitionManager.beginDelayedTransition(binding?.rootLayout, transition)
                    if (cube.root.visibility == View.GONE) cube.root.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The view may have been destroyed or the panel hidden again during the
                        // 250 ms, so the dark styling is applied only if all three checks still
                        // hold.
                        if (binding != null && isAdded && cube.root.visibility == View.VISIBLE) onListRevealed(cube)
                    }, 250)
                }
            }
        } else {
            binding?.includedBinding2?.let { cube ->
                activity?.applyStatusBarColor(R.color.transparent)
                cube.root.setBackgroundColor(
                    ContextCompat.getColor(
                        getContext()!!, android.R.color.transparent
                    )
                )
                if (!activity?.isFinishing!!) {
                    val transition = Slide(Gravity.BOTTOM).apply {
                        addTarget(cube.root)
                        duration = 250
                    }
                    TransitionManager.beginDelayedTransition(binding?.rootLayout, transition)
                    // Visibility changes only when it differs, so calling hide on an already
                    // hidden panel changes nothing.
                    if (cube.root.visibility == View.VISIBLE) cube.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Darkens the status bar and panel background once the slide-in has finished.
     */
    private fun onListRevealed(cube: ItemTileBinding) {
        activity?.applyStatusBarColor(R.color.colorBlack30)
        cube.root.setBackgroundColor(
            ContextCompat.getColor(
                getContext()!!,  R.color.colorBlack
            )
        )
    }

    /**
     * Called on the bottom ad's impression so the repository may refresh the ad from then on.
     */
    private fun enableAdRefresh() {
        mediaViewModel.repository.setRefreshEnabled(true)
    }

    private fun onBackClicked(view: View?) {
        logScreenView(photosAlbumScr, btnHelp)

        // The activity's back press goes through its dispatcher, so it reaches the callback
        // registered in onViewCreated: the panel closes first, and the screen is popped only when
        // the panel is not visible.
        activity?.onBackPressed()
    }

    /**
     * When a device is connected the user is asked to confirm a disconnect; otherwise the device
     * list opens directly.
     */
    private fun onCastButtonClicked(view: View?) {
        logScreenView(photosAlbumScr, connectionBtn)
        if (castViewModel.isDeviceConnected()) {
            activity?.showConnectDeviceDialog(
                castViewModel.getConnectedDeviceName()
            ) { confirmed ->
                onCastConfirmed(confirmed)
            }
        } else {
            activity?.navigateToFragment(R.id.action_ImageAlbumgeAlbumFragment_to_ConnectedDevicesFragment)

        }
    }

    /**
     * A declined dialog leaves the connection and the screen as they are.
     */
    private fun onCastConfirmed(confirmed: Boolean) {
        if (confirmed) {
            binding?.imageSecond?.setImageResource(R.drawable.cast_deactive)
            // The icon is switched off before disconnecting, and the device list opens after it.
            castViewModel.disconnectAll()
            activity?.navigateToFragment(R.id.action_ImageAlbumgeAlbumFragment_to_ConnectedDevicesFragment)
        }
    }

    private fun onShowListClicked(view: View?) {
        logScreenView(photosAlbumScr, btnHelp)
        animateListPanel(true)
    }

    private fun onOnlineStatusChanged(isOnline: Boolean?) {
        try {
            log("ChooseDevice isOnline: $isOnline")
            // Any emission while the fragment is resumed opens the device list; the online value
            // itself is only logged.
            if (isResumed) {
                activity?.navigateToFragment(R.id.action_ImageAlbumgeAlbumFragment_to_ConnectedDevicesFragment)
            } else {
                log("ChooseDevice isResume failed")

            }
        } catch (e: Exception) {
        }
    }


    /**
     * Opens the cast screen for the selected image when a device is connected, otherwise the
     * device list.
     */
    fun showStatusToast() {
        if (castViewModel.isDeviceConnected()) {
            activity?.navigateToFragment(R.id.action_ImageAlbumgeAlbumFragment_to_CastMediaFragment)
        } else {
            activity?.navigateToFragment(R.id.action_ImageAlbumgeAlbumFragment_to_ConnectedDevicesFragment)
        }
    }

    /**
     * May be called by the connection at any time, so the binding is reached through safe calls.
     */
    override fun onConnected(device: ConnectableDevice?) {
        binding?.imageSecond?.setImageResource(R.drawable.cast_active)
    }

    fun onConnectionStarted() {
    }

    override fun onCancel() {
    }

    /**
     * Pairing requests get no handling here, and onEnterSecret is never invoked.
     */
    override fun onPairingRequired(
        pairingType: DeviceService.PairingType, onEnterSecret: (confirmed: Boolean, secret: String?) -> Unit
    ) {
    }

    /**
     * Losing the device switches the icon off and sends the user back to the device list.
     */
    override fun onDisconnected(device: ConnectableDevice?) {
        binding?.imageSecond?.setImageResource(R.drawable.cast_deactive)
       activity?.navigateToFragment(R.id.action_ImageAlbumgeAlbumFragment_to_ConnectedDevicesFragment)
    }
}
