/*
 * Shows the entries of the casting view model's current gallery as a list and lets the user pick
 * one to cast as audio. On view creation it loads a bottom native ad, or re-binds one the shared
 * repository already holds. It then builds the list adapter and wires the toolbar buttons, back
 * handling and a network-state observer. Picking an entry stores its position and the AUDIO type
 * in the casting view model, then opens the device chooser. Connection callbacks and onResume keep
 * the connection icon in step with the cast state, and a help panel slides up from the bottom.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import gallery.adapter.GalleryAdapter
import ads2.AdConfigManager
import ads2.AdCounter
import ads2.AdManager as AdsManagerX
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import app.binding.AdBannerBinding
import helpers.ActivityHelper
import listeners.ConnectionCallback
import listeners.MediaSelectionListener
import logging.Logger
import app.codec.MediaType
import models.DeviceItem
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import ads.appopen.showBottomBannerAd
import ads.appopen.populateNativeAdView
import java.lang.ref.WeakReference
import ads.appopen.audioAlbumScr
import ads.appopen.audioClick
import ads.appopen.backPressed
import ads.appopen.btnHelp
import ads.appopen.connectionBtn
import ads.appopen.applyStatusBarColor
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.showConnectDeviceDialog as showDeviceDialog
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel

/**
 * Implements ConnectionCallback so the casting view model can report connect and disconnect events
 * back here, because onResume passes this fragment to startConnection.
 */
class AudioAlbumFragment : Fragment(), ConnectionCallback {
    /**
     * setupGridAnimator assigns a three-column grid manager here on each reload, but setupAdapter
     * gives the recycler view its own linear manager.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access goes
     * through safe calls.
     */
    var binding: AdBannerBinding? = null

    /**
     * Captured in onAttach and used as the context for both layout managers.
     */
    private var hostContext: Context? = null

    /**
     * Both lists are emptied on every reload.
     */
    private var galleryItems = ArrayList<GalleryData>()
    private val listeners = ArrayList<DeviceItem>()

    // View models shared with the host activity
    val adViewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity inside the owner lambda means the first access must happen while the
        // fragment is attached. LazyThreadSafetyMode.NONE skips locking, so the first access is
        // not guarded against concurrent threads.
        getViewModel<HomeActivityViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    val castViewModel: CastingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CastingViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    /**
     * Clearing the item animator stops RecyclerView from running change animations when reload
     * swaps in a new adapter.
     */
    private fun setupGridAnimator() {
         layoutManager = GridLayoutManager(hostContext, 3)
        binding?.recyclerView?.itemAnimator = null
    }
    /**
     * Builds a fresh GalleryAdapter on each call, so reload discards any earlier adapter state.
     * The ad flag is read once, from whether the media-list native banner is ready. If the gallery
     * or its items are null, the adapter is attached without setPhotos being called.
     */
    private fun setupAdapter() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(hostContext)
        val adapter = GalleryAdapter(
            onSelectPhoto = MediaSelectionListener { uri, position ->

                logScreenView(audioAlbumScr, audioClick)

                // The position and AUDIO type are written before navigating, so the next screen
                // can read from the shared view model which entry to cast.
                castViewModel.galleryIndex = position
                castViewModel.mediaType = MediaType.AUDIO
                showChooseDeviceError()
            },
            shouldShowAd = AdsManagerX.isBannerReady(AdConfigManager.MEDIA_LIST_NATIVE_AD)
        )
        binding?.recyclerView?.adapter = adapter
        // spanCount is 1 here, so setPhotos receives ad_repeat_every = 1.
        castViewModel.gallery?.items?.let {
            adapter.setPhotos(
                activity, it, ad_repeat_every = spanCount
            )
        }


    }
    /**
     * Nothing in this class changes this from 1.
     */
    private var spanCount = 1

    /**
     * Clears the local lists, then rebuilds the layout and adapter from whatever gallery the
     * casting view model holds at that moment.
     */
    fun reload() {
        galleryItems.clear()
        listeners.clear()

        setupGridAnimator()
        setupAdapter()
    }

    /**
     * Both branches take the same navigation action, so the connection state does not change where
     * the user goes.
     */
    fun showChooseDeviceError() {
    if (castViewModel.isDeviceConnected()) {
             activity?.navigateToFragment(R.id.action_deviceNotConnectedFragment_to_choose_device)
        } else {
                activity?.navigateToFragment(R.id.action_deviceNotConnectedFragment_to_choose_device)
        }
    }
    /**
     * Slides the help panel in or out from the bottom over 250 ms. When showing, the status bar
     * and panel background change only after a 250 ms post that matches the slide. That posted
     * block rechecks context and visibility, because the panel may have been hidden or the
     * fragment detached in between. When hiding, colors are reset first and then the panel slides
     * out.
     */
    fun showPanel(show: Boolean) {
        if (show) {
            if (!activity?.isFinishing!!) {
                binding?.includedBinding2?.apply {
                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(
                        binding?.rootLayout, slide
                    )
                    // Visibility is changed after beginDelayedTransition, so the Slide animates
                    // the change and does not jump.
                    if (root.visibility == View.GONE) {
                        root.visibility = View.VISIBLE
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (context == null || root.visibility != View.VISIBLE) return@postDelayed
                        activity?.applyStatusBarColor(
                            R.color.panel_up_status_bar_color
                        )
                        root.setBackgroundColor(
                            context?.let {
                                ContextCompat.getColor(
                                    it, R.color.app_bg_color
                                )
                            }!!)
                    }, 250)
                }

            }
        } else {
            binding?.includedBinding2?.apply {
                activity?.applyStatusBarColor(
                    R.color.gradient_background_start
                )
                root.setBackgroundColor(
                    context?.let {
                        ContextCompat.getColor(
                            it, android.R.color.transparent
                        )
                    }!!)
                if (!activity?.isFinishing!!) {
                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(
                        binding?.rootLayout, slide
                    )
                    if (root.visibility == View.VISIBLE) {
                        root.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * Kept so the layout managers can be built from the attached context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = AdBannerBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }
    override fun onDestroyView() {
        super.onDestroyView()

        // Observers tied to viewLifecycleOwner are removed here, before the binding is set to
        // null.
        adViewModel.repository.networkState().removeObservers(viewLifecycleOwner)
        binding = null

    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume so the shared state reads AUDIO whenever this screen is in
        // front.
        castViewModel.mediaType = MediaType.AUDIO
        // get() is called right away, so startConnection receives the current activity or null,
        // with this fragment as the callback.
        castViewModel.startConnection(WeakReference(activity).get() as Activity?, this)
        // Sets the icon from the present state; onConnected and onDisconnected update it on later
        // changes.
        if(castViewModel.isDeviceConnected()){
            binding?.imageSecond?.setImageResource(R.drawable.light_device_enable)
        }else{
            binding?.imageSecond?.setImageResource(R.drawable.light_device_disable)
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An ad is considered only when AdCounter allows it. A new load starts only if the
        // repository has no native ad and galleryLoaded is false. galleryLoaded is set true first,
        // so a recreated view takes the re-bind branch and does not start a second request. The
        // load callback later overwrites it with rewardedCount.
        if (AdCounter.canShowAd()) {
            if (adViewModel.repository.nativeAd == null && !adViewModel.galleryLoaded) {
                adViewModel.galleryLoaded = true

                showBottomBannerAd(
                    screenName = audioAlbumScr,
                    placement =  "Cast_Media_Bottom_Native",
                    yandexBannerView = binding?.adBanner,
                    adId = getString(R.string.ad_banner),
                    yandexId = getString(R.string.ad_body),
                    rootView = binding?.rootLayout,
                    nativeAdObject = binding?.includedBinding1?.nativeAdView,
                    alsoInflate = true,
                    onAdImpression = {
                        adViewModel.repository.setNativeAdLoaded(true)

                    },
                    loadCallBack = { ad,
                                     rewardedCount ->
                        adViewModel.repository.nativeAd = ad
                        adViewModel.galleryLoaded = rewardedCount
                    })

            } else {
                // Binds the repository's ad 250 ms later. If an earlier load is still pending that
                // ad is null, and context and binding may also be null by then; they are passed
                // along as they are.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    populateNativeAdView(
                        context?.applicationContext,
                        binding?.rootLayout,
                        adViewModel.repository.nativeAd,
                        binding?.includedBinding1?.nativeAdView
                    )
                }, 250)
            }
        }

        // reload runs after the ad setup and before the click listeners and title are set.
        reload()
        binding?.titleText?.text = castViewModel.gallery?.title
        if(activity != null)
            ActivityHelper().setup(requireActivity())

        binding?.imageFirst?.setOnClickListener {

            logScreenView(audioAlbumScr, backPressed)
            activity?.onBackPressed()


        }
        binding?.imageSecond?.setOnClickListener {
            logScreenView(audioAlbumScr, connectionBtn)
            // When connected, a dialog shows the device name. A true answer switches the icon to
            // disabled, disconnects all devices and opens the chooser. When not connected, the
            // chooser opens directly.
            if(castViewModel.isDeviceConnected()) {
                activity?.showDeviceDialog(castViewModel.getConnectedDeviceName(),
                    onCallBack = {
                        if(it) {
                            binding?.imageSecond?.setImageResource(R.drawable.light_device_disable)

                            castViewModel.disconnectAll()

                            activity?.navigateToFragment(
                                R.id.action_deviceNotConnectedFragment_to_choose_device
                            )

                        }
                    })
            }else{
                activity?.navigateToFragment(R.id.action_deviceNotConnectedFragment_to_choose_device)

            }
        }
        binding?.imageThird?.setOnClickListener {
            logScreenView(audioAlbumScr, btnHelp)
            showPanel(true)
        }
        // Tied to viewLifecycleOwner, so the callback goes away with the view. Back first closes
        // the help panel if it is visible; otherwise it pops this fragment off the nav back stack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logScreenView(audioAlbumScr, backPressed)
                if(binding?.includedBinding2?.root?.visibility == View.VISIBLE) {
                    showPanel(false)
                }else{
                    findNavController().popBackStack()
                }

            }
        })
        // Tapping anywhere on the open panel closes it.
        binding?.includedBinding2?.root?.setOnClickListener {
            showPanel(false)
        }

        // Every emission, whatever its value, navigates to the device chooser while this fragment
        // is resumed. Emissions while it is not resumed are only logged. Exceptions from
        // navigation are caught and printed, so they do not propagate out of the observer.
        adViewModel.repository.networkState().observe(viewLifecycleOwner) {

            try {
                Logger.debug("ChooseDevice isOnline: $it")

                if (isResumed) {

                    activity?.navigateToFragment(
                        R.id.action_deviceNotConnectedFragment_to_choose_device
                    )
                } else {
                    Logger.debug("ChooseDevice isResume failed")
                }
              } catch (e: java.lang.Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Pairing requests get no response here, because onEnterSecret is never invoked.
     */
    override fun onPairingRequired(   pairingType: DeviceService.PairingType,
                      onEnterSecret: (Boolean, String?) -> Unit) {
    }

    /**
     * The device argument is not read; only the icon switches to enabled.
     */
    override fun onConnected(device: ConnectableDevice?) {

        binding?.imageSecond?.setImageResource(R.drawable.light_device_enable)

    }

    /**
     * Switches the icon to disabled, whichever device is reported.
     */
    override fun onDisconnected(device: ConnectableDevice?) {
        binding?.imageSecond?.setImageResource(R.drawable.light_device_disable)


    }

    fun onConnecting() {}
    /**
     * A failure leaves the icon as it was.
     */
    override fun onFailure() {}



}
