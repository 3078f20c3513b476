/*
 * Shows the chosen gallery in a ViewPager with a thumbnail tab strip kept in step, and casts the
 * selected image through the shared CastingViewModel whenever the page changes or the connection
 * comes up. The timed slide-show is a loop. scheduleAdvance posts advanceRunnable on a main-thread
 * Handler, and the runnable moves the pager one page. The page change casts the image, and
 * onSuccess schedules the next tick while castingViewModel.reconnecting is set. That flag and
 * galleryIndex live in the shared view model, so a running slide-show and its position survive
 * onPause/onResume. Connection-state and loading LiveData drive the icons and the navigation to
 * the cast screen.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import binding.MediaSlideShowBinding
import app.codec.ConnectionState
import app.codec.MediaType
import ads.appopen.animateViewVisibility
import ads.appopen.isServiceRunning
import ads.appopen.navigateToFragment
import ads.appopen.showConnectDeviceDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.MediaLoadListener
import logging.logger
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.GalleryAdapter as CustomRecyclerViewAdapter
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import gallery.adapter.PhotoPagerAdapter
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel

/**
 * ====================  Fragment  ====================
 *
 * Presents a slide‑show of the selected gallery, casts the current image
 * through [CastingViewModel] and drives the UI from the connection state.
 */
class MediaSlideShowFragment : Fragment(), MediaLoadListener {

    // ----------------  Logger tag  ----------------
    private val tag = "MediaSlideShowFragment"

    /* ---------------- ViewModels ---------------- */
    val castingViewModel : CastingViewModel by sharedViewModel()
    /**
     * Its rewardedReady is set true both when the view is inflated and when the back button
     * navigates up.
     */
    val homeViewModel: HomeActivityViewModel by sharedViewModel()

    /* ---------------- View Binding ---------------- */
    var binding: MediaSlideShowBinding? = null
        /**
         * Null from onDestroyView until the next onCreateView, so callbacks that can arrive late
         * read it through safe calls.
         */
        private set

    /* ---------------- Timing & State ---------------- */
    private val handler = Handler(Looper.getMainLooper())
    private var pendingReconnect = false

    /**
     * Local copy of the current page. It is written to castingViewModel.galleryIndex on each page
     * selection and in onPause, and read back in stopSlideShowPoll.
     */
    var galleryIndex = 0


    // Moves to the next image while connected, stops the slide-show at the end.
    private val advanceRunnable = Runnable {
        // If the gallery or its items are null, the size lookup throws and the catch ends this
        // tick without posting another.
        try {
            if (castingViewModel.isDeviceConnected()) {
                // With 5 items, index 3 is below 4, so the pager moves to 4; at index 4 the
                // slide-show stops. The runnable never reposts itself, so the next tick depends on
                // onSuccess after the new page is cast.
                if (galleryIndex < castingViewModel.gallery?.items?.size!! - 1) {
                    galleryIndex++
                    binding?.viewPager?.setCurrentItem(galleryIndex, true)
                    binding?.thumbnailTabs?.setCurrentTab(galleryIndex, true)
                } else {
                    stopSlideShow()
                }
            } else {
                stopSlideShow()
            }
        } catch (e: Exception) {
        }
    }


    fun scheduleAdvance() {
        // Removing first keeps at most one tick pending, so repeated calls restart the 3000 ms
        // wait rather than stacking ticks.
        handler.removeCallbacks(advanceRunnable)
        handler.postDelayed(advanceRunnable, 3000)
    }


    fun stopSlideShow() {
        try {
            // Clearing the running flag stops onResume and onSuccess from starting the timer
            // again.
            castingViewModel.reconnecting = false
            handler.removeCallbacks(advanceRunnable)
            animateViewVisibility(binding?.startSlideShowButton!!, true)
            animateViewVisibility(binding?.playbackControls!!, false)
            binding?.pauseIcon?.visibility = View.GONE
            binding?.playIcon?.visibility = View.VISIBLE
            // The toast is skipped when the fragment has no context, for example after it is
            // detached.
            context?.applicationContext?.let {
                Toast.makeText(
                    it,
                    getString(R.string.slideshow),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
        }
    }

    fun showControls() {
        // reconnecting serves as the "slide-show running" flag that onResume, onSuccess and
        // onError check.
        castingViewModel.reconnecting = true
        binding?.slideShowToggle?.setBackgroundResource(R.drawable.shape_10cc4e8c)
        binding?.playIcon?.visibility = View.GONE
        binding?.pauseIcon?.visibility = View.VISIBLE
        animateViewVisibility(binding?.startSlideShowButton!!, false)
        binding?.controlsPanel?.visibility = View.VISIBLE
        animateViewVisibility(binding?.controlsPanel!!, true)
        animateViewVisibility(binding?.playbackControls!!, true)
        binding?.playbackControls?.visibility = View.VISIBLE
        binding?.pauseIcon?.visibility = View.VISIBLE
        binding?.playIcon?.visibility = View.GONE

        // The first advance happens 3 s after the slide-show starts; later ones come from
        // onSuccess.
        scheduleAdvance()
    }

    /**
     * Reveals the start button and hides the menu button and playback controls, without touching
     * the timer.
     */
    fun showSlideShowOptions() {
        binding?.controlsPanel?.visibility = View.VISIBLE
        animateViewVisibility(binding?.menuButton!!, false)
        animateViewVisibility(binding?.startSlideShowButton!!, true)
        animateViewVisibility(binding?.playbackControls!!, false)
    }


    /**
     * Runs on every Connected state. It stops the foreground service if one is running, restores
     * the saved position and recasts the current image. A null context makes the !! throw, and the
     * catch then skips all of it.
     */
    fun stopSlideShowPoll() {
        try {
            val isRunning =
                context?.isServiceRunning(ForegroundService::class.java)!!
            if (isRunning) {
                val serviceIntent = Intent(
                    context,
                    ForegroundService::class.java
                )
                activity?.stopService(serviceIntent)
            }

            // Takes the index stored in the view model, which survives this fragment's view being
            // recreated.
            galleryIndex = castingViewModel.galleryIndex
            binding?.connectionIcon?.setImageResource(R.drawable.ic_disconnect)
            // Casting is attempted only when the gallery has items.
            if (castingViewModel.gallery?.items != null) {
                castingViewModel.castMedia(activity, MediaType.IMAGE)
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // The index is saved and the pending tick cancelled, but reconnecting is left as it is, so
        // onResume can restart a running slide-show.
        castingViewModel.galleryIndex = galleryIndex
        handler.removeCallbacks(advanceRunnable)
    }


    override fun onResume() {
        super.onResume()
        // Restarts the timer only if the slide-show was running when the fragment paused.
        if (castingViewModel.reconnecting) {
            scheduleAdvance()
        }
        // Re-posting the current state makes the observer refresh the icons on return; postValue
        // delivers it later on the main thread.
        if (castingViewModel.isDeviceConnected()) {
            castingViewModel.connectionState.postValue(ConnectionState.Connected)
        } else {
            castingViewModel.connectionState.postValue(ConnectionState.Disconnected)
        }
    }

    /* ---------------- Media events ---------------- */
    override fun onLoading() {
        // lifecycleScope cancels this coroutine when the fragment is destroyed, so a late callback
        // does not touch the activity.
        lifecycleScope.launch(context = Dispatchers.Main) {
                runOnActivity {
                    (activity as MainActivity).showPairingAnimation(true, false) {}
                }
            }
    }

    override fun onSuccess() {
        lifecycleScope.launch(context = Dispatchers.Main) {
            runOnActivity {
                (activity as MainActivity).showPairingAnimation(false, false) {}
                // isResumed keeps a late success from posting ticks while paused; onResume
                // reschedules instead.
                if (castingViewModel.reconnecting && isResumed) {
                    scheduleAdvance()
                }
            }
        }
    }

    override fun onError() {
        lifecycleScope.launch(context = Dispatchers.Main) {
            runOnActivity {
                (activity as MainActivity).showPairingAnimation(false, false) {}
                // A failed load during the slide-show stops it, because without onSuccess no
                // further tick would be posted.
                if (castingViewModel.reconnecting) {
                    stopSlideShow()
                }
            }
        }
    }


    /* ---------------- View creation ---------------- */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MediaSlideShowBinding.inflate(inflater, container, false)
        homeViewModel.rewardedReady = true
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener and the loading observer before nulling binding keeps the view
        // model from calling into a destroyed view.
        castingViewModel.imageCastStateListener = null
        castingViewModel.appRepository.loadingLive.removeObservers(viewLifecycleOwner)
        binding = null
    }

    /* ---------------- View wiring ---------------- */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbarTitle()

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Stopping first
        // cancels any pending tick before leaving.
        activity?.onBackPressedDispatcher?.addCallback( viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    stopSlideShow()
                    findNavController().navigateUp()
                }
            }

        )

        // Pager
        binding?.titleText?.text = castingViewModel.gallery?.title

        // LiveData hands an observer its latest value when it becomes active, so the icons match
        // the current connection state on entry.
        castingViewModel.connectionState.observe(viewLifecycleOwner) { handleConnectionState(it)}

        val pagerAdapter = PhotoPagerAdapter()
        // With null items the pager adapter stays empty.
        castingViewModel.gallery?.items?.let { pagerAdapter.setPhotos(it) }

        binding?.viewPager?.adapter = pagerAdapter
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swipes, thumbnail taps and timer ticks all end here, so this is the single place a
            // page change is cast.
            override fun onPageSelected(position: Int) {
                try {
                    updateToolbarTitle(position)
                    galleryIndex = position
                    (binding?.thumbnailTabs?.adapter as CustomRecyclerViewAdapter).setSelectedPosition(galleryIndex)
                    (binding?.thumbnailTabs?.adapter as CustomRecyclerViewAdapter).notifyDataSetChanged()
                    // The thumbnail highlight and tab position follow the pager so both views show
                    // the same index.
                    binding?.thumbnailTabs?.setCurrentTab(galleryIndex, true)
                    // The index is stored in the view model before castMedia is called.
                    castingViewModel.galleryIndex = galleryIndex
                    castingViewModel.castMedia(activity, MediaType.IMAGE)
                } catch (e: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Tab adapter
        binding?.thumbnailTabs?.setUpWithViewPager(binding?.viewPager)
        // A thumbnail tap sets the pager item, which fires onPageSelected when the page actually
        // changes.
        val adapter = CustomRecyclerViewAdapter(binding?.viewPager, object : CustomRecyclerViewAdapter.GalleryItemClickListener {
            override fun onItemClick(position: Int) {
                binding?.viewPager?.currentItem = position
                galleryIndex = position
            }
        })

        // The tab strip starts on the index saved in the view model, not on the local
        // galleryIndex.
        binding?.thumbnailTabs?.setCurrentTab(castingViewModel.galleryIndex, true)
        binding?.thumbnailTabs?.setUpWithAdapter(adapter)
        adapter.updatePhotos(castingViewModel.gallery?.items)
        (binding?.thumbnailTabs?.adapter as CustomRecyclerViewAdapter).setSelectedPosition(castingViewModel.galleryIndex)
        (binding?.thumbnailTabs?.adapter as CustomRecyclerViewAdapter).notifyDataSetChanged()

        // Click listeners
        binding?.backButton?.setOnClickListener { onFastForwardClick(it) }
        // Go by what each handler does. The back button navigates up. The menu button shows the
        // options. The start button begins the slide-show if connected. The toggle pauses or
        // resumes. The stop button resets the index and stops. The connection icon opens the
        // disconnect dialog or the cast screen.
        binding?.menuButton?.setOnClickListener { onPlayClick(it) }
        binding?.startSlideShowButton?.setOnClickListener { onStopClick(it) }
        binding?.slideShowToggle?.setOnClickListener { onControlsToggle(it) }
        binding?.stopButton?.setOnClickListener { onRewindClick(it) }
        binding?.connectionIcon?.setOnClickListener { onConnectClick(it) }

        // Any value emitted while resumed sends the user to the cast screen; the value itself is
        // only logged.
        castingViewModel.appRepository.loadingLive.observe(
            viewLifecycleOwner,
            ::handleLoading,
        )
        // Registers this fragment for onLoading, onSuccess and onError.
        castingViewModel.registerImageCastStateListener(this)
    }

    private fun handleLoading(online: Boolean?) {
        try {
            logger("ChooseDevice isOnline: $online")
            // When not resumed the emission is only logged, so no navigation runs from the
            // background.
            if (isResumed) {
                activity?.navigateToFragment(R.id.cast_fragment)
            } else {
                logger("ChooseDevice isResume failed")
            }
        } catch (e: Exception) {
        }
    }

    fun updateToolbarTitle(currentItem: Int = 0) {
        // The title comes from the view model's current file name and is set on the main thread.
        lifecycleScope.launch(context = Dispatchers.Main) {
            runOnActivity {
                binding?.titleText?.text =
                    castingViewModel.getCurrentFileName(activity)
            }
        }
    }

    private fun handleConnectionState(connectionState: ConnectionState?) {
        // A null state falls through to the empty else branch and leaves the UI unchanged.
        when (connectionState) {
            ConnectionState.Connected -> {
                pendingReconnect = false
                binding?.connectionIcon?.setImageResource(R.drawable.ic_disconnect)
                binding?.connectingProgress?.visibility = View.GONE

                // Reaching Connected also recasts the current image through stopSlideShowPoll.
                stopSlideShowPoll()
            }
            ConnectionState.Reconnect -> onReconnect(ConnectionState.Reconnect)
            ConnectionState.Failied -> {
                pendingReconnect = false
                binding?.connectingProgress?.visibility = View.GONE
                // The title is replaced with the connecting string, and later page changes
                // overwrite it again.
                binding?.titleText?.text = getString(R.string.connecting)
                binding?.connectingProgress?.visibility = View.GONE
                binding?.connectionIcon?.setImageResource(R.drawable.ic_connect_error)
            }
            ConnectionState.Disconnected -> {
                pendingReconnect = false
                binding?.titleText?.text = getString(R.string.connecting)
                binding?.connectingProgress?.visibility = View.GONE
                binding?.connectionIcon?.setImageResource(R.drawable.ic_connect)
            }
            // Only this state shows the progress spinner; Connected, Failied and Disconnected hide
            // it.
            ConnectionState.Connecting -> {
                binding?.connectionIcon?.setImageResource(R.drawable.ic_connect)
                binding?.connectingProgress?.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun onReconnect(reconnect: ConnectionState) {
    }

    // ====================  UI callbacks  ====================

    private fun onFastForwardClick(view: View) {
        homeViewModel.rewardedReady = true
        // The pending tick is cancelled by onPause when the fragment leaves, although reconnecting
        // stays set.
        findNavController().navigateUp()
    }

    private fun onPlayClick(view: View) {
        showSlideShowOptions()
    }

    private
    fun onStopClick(view: View) {
        // Starting without a device would make the first tick stop at once, so a toast is shown
        // instead.
        if (castingViewModel.isDeviceConnected()) {
            showControls()
        } else {
            Toast.makeText(context, getString(R.string.not_connected), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onControlsToggle(view: View) {
        // The toggle's selected state marks "paused". The first tap pauses and cancels the tick;
        // the next tap resumes through showControls, which reschedules it.
        if (!view.isSelected) {
            binding?.playIcon?.visibility = View.VISIBLE
            binding?.pauseIcon?.visibility = View.GONE
            castingViewModel.reconnecting = false
            view.isSelected = true
            binding?.slideShowToggle?.setBackgroundResource(R.drawable.shape_900e6430)
            handler.removeCallbacks(advanceRunnable)
        } else {
            binding?.slideShowToggle?.setBackgroundResource(R.drawable.shape_10cc4e8c)
            view.isSelected = false
            binding?.playIcon?.visibility = View.GONE
            binding?.pauseIcon?.visibility = View.VISIBLE
            showControls()
        }
    }

    private
    fun onRewindClick(view: View) {
        handler.removeCallbacks(advanceRunnable)
        // Only the stored index returns to 0; stopSlideShow also cancels the timer and clears the
        // running flag.
        galleryIndex = 0
        stopSlideShow()
    }

    private fun onConnectClick(view: View) {
        // When connected, a confirm dialog names the device, and confirming disconnects, stops the
        // slide-show and opens the cast screen. Otherwise the cast screen opens directly.
        if (castingViewModel.isDeviceConnected()) {
            val mainActivity = activity as? MainActivity
            mainActivity?.setConfirmDialog(
                mainActivity.showConnectDeviceDialog
                    (
                    castingViewModel.getConnectedDeviceName()
                ){ x ->
                if (x) {
                    binding?.connectionIcon?.setImageResource(R.drawable.ic_connect)
                    castingViewModel.disconnectAll()
                    stopSlideShow()
                    activity?.navigateToFragment(R.id.cast_fragment)
                }
            }
            )
        } else {
            activity?.navigateToFragment(R.id.cast_fragment)
        }
    }

}
