/*
 * Runs the playback-control screen for media cast to a connected device. User taps become calls on
 * the shared CastingViewModel, and the view model reports back through the PlaybackListener
 * callbacks, which update the seek bar, the time labels and the play/pause icon. Most state lives
 * in the view model (galleryIndex, live, looping, playing, ended, volume, castMode), so several
 * handlers read and write the same flags. castMedia is reached only through playSelectedMediaNow,
 * which reads the file name on a background dispatcher and then updates the UI and casts on the
 * main thread. onPause pauses playback, onResume restores or refreshes it, and repeatMode decides
 * in onStopped what plays next.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PlayerBinding
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel
import formatters.DurationFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.MediaSelectionListener
import listeners.PlaybackListener
import logging.Logger as AppLogger
import app.codec.MediaType
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.MediaListAdapter as MediaGalleryAdapter
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ads.appopen.applyStatusBarColor
import ads.appopen.isServiceRunning
import ads.appopen.navigateToFragment
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Random

/**
 * Registers itself with the view model as the PlaybackListener in onViewCreated and clears that
 * registration in onDestroyView, so callbacks reach this screen only while its view exists.
 */
class CastMediaControlFragment : Fragment(), PlaybackListener {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of the same
     * activity see the same instance and the same flags.
     */
    private val settingsViewModelLazy: Lazy<HomeActivityViewModel> = sharedViewModel()
    val settingsViewModel: HomeActivityViewModel
        get() = settingsViewModelLazy.value

    private val playerViewModelLazy: Lazy<CastingViewModel> = sharedViewModel()
    val playerViewModel: CastingViewModel
        get() = playerViewModelLazy.value

    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?. so that
     * late callbacks after the view is gone do nothing.
     */
    var binding: PlayerBinding? = null
        private set

    /**
     * Kept in a field so that onDestroyView can dismiss a confirm dialog that is still open.
     */
    private var dialog: android.app.AlertDialog? = null
    var adapter: MediaGalleryAdapter? = null
        private set

    /**
     * Cycled by onRepeatClick and read by onStopped to pick the next item when playback stops.
     */
    private var repeatMode = RepeatMode.NotRepeat

    enum class RepeatMode {
        RepeatOne, RepearAll, NotRepeat
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves the screen at once when no device is connected. onResume still runs
        // syncPlaybackUi on this instance, which then shows the not-connected badge.
        if (!playerViewModel.isDeviceConnected()) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PlayerBinding.inflate(inflater, container, false)
        // Sets rewardedReady on the shared settings model each time the view is created.
        // onStopButtonClick sets it again after a confirmed disconnect.
        settingsViewModel.rewardedReady = true
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared index, so the next time this screen opens it starts from the first
        // list item.
        playerViewModel.galleryIndex = 0
        dialog?.dismiss()
        dialog = null
        playerViewModel.videoCastStateListener = null
        // viewLifecycleOwner is still valid here, so the observer added in onViewCreated can be
        // removed before the binding is dropped.
        playerViewModel.appRepository.loadingLive.removeObservers(viewLifecycleOwner)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        try {

            // Saves the current seek position in castMode. ensureSeekBarReadyIfMissing writes it
            // back to the seek bar on resume.
            playerViewModel.castMode = binding?.seekBar?.progress!!
            if (playerViewModel.playing) {
                // Clearing the selection before performClick sends onShuffleClick into its pause
                // branch. That branch calls pauseMedia, shows the pause icon and leaves the
                // thumbnail selected for the resume path.
                binding?.thumbnail?.isSelected = false
                binding?.thumbnail?.performClick()
            }

            activity?.applyStatusBarColor(R.color.dashboard_background_color)
            // Hides the list panel only while the activity stays alive. If the activity is null,
            // the !! throws and the catch below handles it.
            if (!activity?.isFinishing!! && isAdded) {
                setControlsVisible(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        runOnActivity {
            syncPlaybackUi(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to viewLifecycleOwner, so it is removed together with the view and
        // never holds a destroyed fragment.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
               findNavController().navigateUp()
            }
        })

        binding?.let {
            it.coverImage.setOnClickListener(::navigateBack)
            // The badge and cardSeventh handlers are lambdas rather than method references because
            // they also need the non-null binding from this let block.
            it.badge.setOnClickListener { view ->
                onStopButtonClick(it,view)
            }
            it.cardEighth.setOnClickListener(::onCloseClick)
            it.cardNinth.setOnClickListener(::onCaptionsToggle)
            it.cardFourth.setOnClickListener(::onRepeatClick)
            it.cardEleventh.setOnClickListener(::onAutoPlayToggle)
            it.cardThird.setOnClickListener(::onPlaylistButtonClick)
            it.seekPanel.footerLayout.setOnClickListener(::onHidePanelClick)
            it.bottomDivider.setOnClickListener(::onSpeedUpClick)
            it.topDivider.setOnClickListener(::onSpeedDownClick)
            // The play/pause thumbnail starts disabled. In this class only enableControls, called
            // from onCastingStopped, turns it back on, and ensureSeekBarReadyIfMissing branches on
            // this state.
            it.thumbnail.isEnabled = false
            it.thumbnail.setOnClickListener(::onShuffleClick)
            it.cardFifth.setOnClickListener(::onRewindClick)
            it.cardSecond.setOnClickListener(::onPreviousClick)
            it.cardTop.setOnClickListener(::onNextClick)
            it.cardSixth.setOnClickListener(::onForwardClick)
            it.cardSeventh.setOnClickListener { view ->
                onToggleOption(it,view)
            }
            val listener = object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(arg0: SeekBar, arg1: Int, arg2: Boolean) {}

                override fun onStartTrackingTouch(arg0: SeekBar) {
                    // Setting live while the user drags makes the live-only guards in other
                    // handlers show the cantPlay toast, and cancelTimer stops the timer in the
                    // view model while the user drags. The seek is sent only when the drag ends.
                    playerViewModel.live = true
                    playerViewModel.cancelTimer()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    playerViewModel.live = false
                    playerViewModel.seekTo(seekBar.progress.toLong())
                }
            }
            val seekBar = it.seekBar
            seekBar.setOnSeekBarChangeListener(listener)
            it.seekPanel.recyclerList.layoutManager = LinearLayoutManager(context)
            // The adapter gets the starting index and a flag that is true for any media type
            // except AUDIO. A tapped row sets the shared index, plays that item and slides the
            // panel away.
            adapter =
                MediaGalleryAdapter(playerViewModel.galleryIndex, playerViewModel.mediaType != MediaType.AUDIO,
                    object : MediaSelectionListener {
                        override fun onMediaSelected(
                            mediaPath: String,
                            position: Int
                        ) {
                            playerViewModel.galleryIndex = position
                            playSelectedMediaNow()
                            setControlsVisible(false)
                        }
                    })
            it.seekPanel.recyclerList.adapter = adapter
            // If there is no gallery or its items are null, the list stays empty. A later
            // onPlaylistButtonClick still opens the panel.
            playerViewModel.gallery?.let { gallery ->
                val newList = gallery.items ?: return@let
                adapter?.updateMediaList(activity, newList)
            }
            // These two controls are hidden from the start, although cardNinth keeps its mute
            // listener.
            it.cardNinth.visibility = View.INVISIBLE
            it.cardTenth.visibility = View.INVISIBLE
        }
        // The emitted value is only logged by onDeviceOnlineChanged. Any emission while the screen
        // is resumed leaves for the dashboard.
        playerViewModel.appRepository.loadingLive.observe (viewLifecycleOwner) { onDeviceOnlineChanged(it) }
        playerViewModel.registerVideoCastStateListener(this)
    }

    private fun launchPlaySelectedMedia(activity: Activity) {
       try {
           // The file name lookup runs on Dispatchers.Default. All view and cast calls that follow
           // switch back to Main.
           lifecycleScope.launch(Dispatchers.Default) {
               val media =
                   playerViewModel.getCurrentFileName(WeakReference(this@CastMediaControlFragment.activity).get())
               withContext(Dispatchers.Main) {
                   // An empty file name ends the sequence here: no labels change and nothing is
                   // cast.
                   if (media.length != 0) {
                       binding?.statusText?.text = media
                       adapter?.setSelectedPosition(playerViewModel.galleryIndex)
                       (this@CastMediaControlFragment.activity as MainActivity).showPairingAnimation(true) { }
                       binding?.titleText?.text =
                           playerViewModel.getCurrentItemLabel()
                       binding?.timeText?.text =
                           DurationFormatter().format(0)
                       // The seek bar max is set from getCurrentItemTypeCode here.
                       // onDurationChanged later replaces it with the real duration once that is
                       // known and positive.
                       binding?.seekBar?.max = playerViewModel.getCurrentItemTypeCode()
                       // The item is always cast as MediaType.VIDEO, whatever mediaType the
                       // adapter was built with.
                       playerViewModel.castMedia(
                           WeakReference(this@CastMediaControlFragment.activity).get(),
                           MediaType.VIDEO
                       )
                   }
               }
           }
       } catch (e: Exception) {
       }
    }

    private fun onPreviousClick(view: View?) {
        try {
            if (playerViewModel.live) {
                Toast.makeText(context, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
                return
            }
            // Index 0 is the first item, so nothing moves back from it. Example: index 3 becomes
            // 2, and item 2 plays if it lies within the list's indices.
            if (playerViewModel.galleryIndex < 1) {
                return
            }
            playerViewModel.galleryIndex = playerViewModel.galleryIndex - 1
            // If the gallery or its items are null, checkNotNull throws IllegalStateException and
            // the catch below swallows it, so nothing plays.
            if (playerViewModel.galleryIndex in checkNotNull(playerViewModel.gallery?.items?.indices)) {
                playSelectedMediaNow()
            }
        } catch (e: Exception) {
        }
    }

    private fun showConfirmDialog(onCallBack: (Boolean) -> Unit) {
        val builder = android.app.AlertDialog.Builder(activity)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_dialog, null)
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.let {
            // show() is called here only while the activity is alive, but the calls at the end of
            // this method are not guarded by that check.
            if (activity?.isFinishing == false) {
                it.show()
            }
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val layoutParams = checkNotNull(it.window?.attributes)
            // The dialog takes 90% of the screen width. For example, 1080 px wide gives 972 px.
            layoutParams.width = (width * 0.90).toInt()
            it.window?.attributes = layoutParams
            it.window?.setGravity(Gravity.CENTER)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            it.show()
        }
        view.findViewById<TextView>(R.id.message).text =
            getString(R.string.confirmMessage1) + " " + playerViewModel.getConnectedDeviceName() + " " + getString(R.string.confirmMessage2)
        view.findViewById<AppCompatButton>(R.id.btnYes).setOnClickListener {
            // Only Yes calls the callback, and always with true. No and an outside tap just
            // dismiss, so callers act only on confirmation.
            onCallBack(true)
            dialog?.dismiss()
        }
        view.findViewById<AppCompatButton>(R.id.btnNo).setOnClickListener {
            dialog?.dismiss()
        }
        // Any dialog already showing is dismissed and then shown again, so the dialog ends up
        // visible with the layout set above.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog?.show()
    }


    private fun enableControls() {
        binding?.thumbnail?.isEnabled = true
    }

    /**
     * Stops ForegroundService when it is running. Then, if still connected, it recasts the current
     * selection, but only when a media list exists or a live channel is selected.
     */
    private fun stopServiceAndRefresh() {
        runOnActivity {
            // The !! throws a NullPointerException if the fragment has no context.
            val isRunning = context?.isServiceRunning(ForegroundService::class.java)
            if (isRunning!!) {
                val serviceIntent = Intent(context, ForegroundService::class.java)
                activity?.stopService(serviceIntent)
            }
            if (playerViewModel.isDeviceConnected()) {
                binding?.badge?.setImageResource(R.drawable.connected_icon)
                if (playerViewModel.gallery?.items != null || playerViewModel.live)
                    playSelectedMediaNow()
            }
        }
    }

    private fun resetBackgroundColor() {
        activity?.applyStatusBarColor(R.color.divider_color)
        // If the fragment has no context, the method returns after the status bar color is set but
        // before the panel background changes.
        binding?.seekPanel?.root?.setBackgroundColor(ContextCompat.getColor(context ?: return, R.color.card_background_color))
    }


    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            if (activity?.isFinishing == false) {
                // A 250 ms slide from the bottom that targets only the list panel. The visibility
                // change below is what the transition animates.
                val slide: Transition = Slide(Gravity.BOTTOM)
                slide.addTarget(binding?.seekPanel?.root)
                slide.duration = 250
                TransitionManager.beginDelayedTransition(binding?.root, slide)
                if (binding?.seekPanel?.root?.visibility == View.GONE) {
                    binding?.seekPanel?.root?.visibility = View.VISIBLE
                }
                // The delay matches the slide duration, so the panel's solid background and status
                // bar color are applied once the panel has finished sliding in.
                Handler(Looper.getMainLooper()).postDelayed({
                    resetBackgroundColor()
                }, 250)
            }
        } else {
            activity?.applyStatusBarColor(R.color.dashboard_background_color)

            // The background turns transparent before the slide-out starts. A missing context
            // returns here and skips the animation.
            binding?.seekPanel?.root?.setBackgroundColor(ContextCompat.getColor(context ?: return, android.R.color.transparent))
            if (activity?.isFinishing == false) {
                val slide1: Transition = Slide(Gravity.BOTTOM)
                slide1.addTarget(binding?.seekPanel?.root)
                slide1.duration = 250
                TransitionManager.beginDelayedTransition(binding?.root, slide1)
                if (binding?.seekPanel?.root?.visibility == View.VISIBLE) {
                    binding?.seekPanel?.root?.visibility = View.GONE
                }
            }
        }
    }

    private fun syncPlaybackUi(activity: Activity) {
        if (playerViewModel.isDeviceConnected()) {
            binding?.badge?.setImageResource(R.drawable.connected_icon)
        } else {
            binding?.badge?.setImageResource(R.drawable.ic_device_not_connected)
        }
        // Badge first, then playback: the thumbnail's enabled state decides between resuming and a
        // full refresh.
        ensureSeekBarReadyIfMissing()
    }

    private fun ensureSeekBarReadyIfMissing() {
        // The thumbnail stays disabled until onCastingStopped calls enableControls. Until then,
        // resuming calls stopServiceAndRefresh instead of restoring the saved state.
        val thumbEnabled = binding?.thumbnail?.isEnabled!!
        if (!thumbEnabled) {
            stopServiceAndRefresh()
        } else {
            binding?.seekBar?.progress = playerViewModel.castMode
            // Marking the thumbnail selected before performClick sends onShuffleClick into its
            // resume branch. That branch calls playMedia, or restarts the item through
            // playSelectedMediaNow if playback has ended.
            binding?.thumbnail?.isSelected = true
            binding?.thumbnail?.performClick()
        }
    }


    private fun navigateBack(view: View?) {
        findNavController().navigateUp()
    }

    private fun onSpeedDownClick(view: View?) {
        // Lowers the shared volume by 0.1 and sends it to the device. For example, 0.5 becomes
        // 0.4.
        playerViewModel.volume = playerViewModel.volume - 0.1f
        playerViewModel.setDeviceVolume(playerViewModel.volume)
        binding?.previousButton?.setImageResource(R.drawable.ic_priv_ic)
        // Clears cardEleventh's selection and resets its icon, so the next onAutoPlayToggle takes
        // its select branch.
        binding?.cardEleventh?.isSelected = false
    }

    private fun onShuffleClick(view: View?) {
        // Selected means paused here. Unselecting resumes playback, and selecting pauses it and
        // shows the pause icon.
        if (view!!.isSelected) {
            view.isSelected = false
            binding?.thumbnail?.setImageResource(R.drawable.ic_play_ic)
            // After playback has ended, resuming restarts the current item through
            // playSelectedMediaNow instead of calling playMedia.
            if (playerViewModel.ended) {
                playSelectedMediaNow()
                return
            } else {
                playerViewModel.playMedia()
            }
        } else {
            binding?.thumbnail?.setImageResource(R.drawable.ic_pause)
            playerViewModel.pauseMedia()
            view.isSelected = true
        }
    }

    private fun onRewindClick(view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context?.applicationContext, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        playerViewModel.playing = true
        // Moves back by the fixed offset 10604 from the seek bar position. For example, progress
        // 50000 seeks to 39396. The playing flag is set before the seek.
        playerViewModel.seekTo(binding?.seekBar?.progress!!.toLong() - 10604L)
    }

    private fun onForwardClick(view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context?.applicationContext, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        // Moves forward by the same fixed offset. For example, progress 50000 seeks to 60604.
        playerViewModel.seekTo(binding?.seekBar?.progress!!.toLong() + 10604L)
    }

    private fun onToggleOption(binding: PlayerBinding, view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context?.applicationContext, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        // Flips the shared looping flag, which is the same flag onAutoPlayToggle writes, and
        // onStopped reads it in RepearAll mode to pick a random next item.
        if (!view!!.isSelected) {
            playerViewModel.looping = true
            view.isSelected = true
            binding.creditsText.text = getString(R.string.loop)
            binding.nextButton.setImageResource(R.drawable.ic_loop)
        } else {
            playerViewModel.looping = false
            view.isSelected = false
            binding.creditsText.text = getString(R.string.word_play_next)
            binding.nextButton.setImageResource(R.drawable.ic_next)
        }
    }

    private fun onStopButtonClick(binding: PlayerBinding, view: View?) {
        // While connected, the session closes only after the user confirms. When not connected,
        // the button navigates straight to the dashboard.
        if (playerViewModel.isDeviceConnected()) {
            showConfirmDialog {
                if (it) {
                    playerViewModel.closeMediaSession()
                    binding.badge.setImageResource(R.drawable.ic_device_not_connected)
                    settingsViewModel.rewardedReady = true
                    findNavController().navigateUp()
                }
            }
        } else {
            activity?.navigateToFragment(R.id.action_nav_player_to_nav_dashboard)
        }
    }

    private fun onCloseClick(view: View?) {
        // Closes the session at once without the confirm dialog, then leaves the screen.
        playerViewModel.closeMediaSession()
        findNavController().navigateUp()
    }

    private fun onCaptionsToggle(view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context?.applicationContext, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        // Mute state is kept only in the card's selection flag and passed to the device with
        // setMute.
        if (!view!!.isSelected) {
            binding?.likeButton?.setImageResource(R.drawable.ic_mute)
            playerViewModel.setMute(true)
            view.isSelected = true
        } else {
            playerViewModel.setMute(false)
            view.isSelected = false
            binding?.likeButton?.setImageResource(R.drawable.ic_volume)
        }
    }

    private fun onRepeatClick(view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context?.applicationContext, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        // Cycles NotRepeat, then RepeatOne, then RepearAll, then back to NotRepeat. The label and
        // icon are updated with each step.
        if (repeatMode == RepeatMode.NotRepeat) {
            binding?.repeatButton?.setImageResource(R.drawable.ic_repeat_one)
            repeatMode = RepeatMode.RepeatOne
            binding?.genreText?.text = getString(R.string.repeat_one)
        } else if (repeatMode == RepeatMode.RepeatOne) {
            binding?.genreText?.text = getString(R.string.repear_all)
            binding?.repeatButton?.setImageResource(R.drawable.ic_repeat)
            repeatMode = RepeatMode.RepearAll
        } else if (repeatMode == RepeatMode.RepearAll) {
            binding?.genreText?.text = getString(R.string.not_repear)
            binding?.repeatButton?.setImageResource(R.drawable.ic_repeat_default)
            repeatMode = RepeatMode.NotRepeat
        }
        // This method never changes the view's selection, so showingControls gets whatever
        // selection the card already has.
        playerViewModel.showingControls = view!!.isSelected
    }

    private fun onAutoPlayToggle(view: View?) {
        // The !! throws if called after the binding is gone. Selection flips the shared looping
        // flag, as in onToggleOption.
        if (!binding?.cardEleventh?.isSelected!!) {
            playerViewModel.looping = true
            binding?.cardEleventh?.isSelected = true
            binding?.previousButton?.setImageResource(R.drawable.ic_prev_selected)
        } else {
            playerViewModel.looping = false
            binding?.previousButton?.setImageResource(R.drawable.ic_priv_ic)
            binding?.cardEleventh?.isSelected = false
        }
    }

    private fun onPlaylistButtonClick(view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context?.applicationContext, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        // Highlights the current index before the panel slides in, so the list shows the item that
        // is playing.
        adapter?.setSelectedPosition(playerViewModel.galleryIndex)
        setControlsVisible(true)
    }

    private fun onHidePanelClick(view: View?) {
        setControlsVisible(false)
    }

    private fun onSpeedUpClick(view: View?) {
        // Raises the shared volume by 0.1. For example, 0.5 becomes 0.6. Like onSpeedDownClick, it
        // also clears cardEleventh's selection.
        playerViewModel.volume = playerViewModel.volume + 0.1f
        playerViewModel.setDeviceVolume(playerViewModel.volume)
        binding?.previousButton?.setImageResource(R.drawable.ic_priv_ic)
        binding?.cardEleventh?.isSelected = false
    }

    private fun onDeviceOnlineChanged(isOnline: Boolean?) {
        try {
            AppLogger.log("ChooseDevice isOnline: $isOnline")
            // The guard keeps the navigation from running on a screen that is not in the
            // foreground. The action ID must exist in the current navigation graph, or the call
            // throws and the catch ignores it.
            if (this.isResumed) {
                activity?.navigateToFragment(R.id.action_nav_player_to_nav_dashboard)
            } else {
                AppLogger.log("ChooseDevice isResume failed")
            }
        } catch (_: Exception) {
        }
    }

    fun playSelectedMediaNow() {
        runOnActivity {
            // runOnActivity passes the activity as the receiver, and launchPlaySelectedMedia takes
            // it as its argument.
            launchPlaySelectedMedia(this)
        }
    }

    override fun onCastingStopped() {
        try {
            (activity as MainActivity).showPairingAnimation(false, false) {}
            Toast.makeText(context, getString(R.string.stopping_casting), Toast.LENGTH_SHORT).show()
            binding?.thumbnail?.isSelected = false
            binding?.thumbnail?.setImageResource(R.drawable.ic_play_ic)
            // After a stop the seek bar shows progress 100 and is disabled. Enabling the thumbnail
            // switches later resumes from stopServiceAndRefresh to the saved-state path.
            binding?.seekBar?.progress = 100
            binding?.seekBar?.isEnabled = false
            enableControls()
            // The stopped and ended flags are set together. Clearing ended means the next play tap
            // calls playMedia rather than restarting the item.
            playerViewModel.stopped = true
            playerViewModel.ended = false
            (activity as MainActivity).showPairingAnimation(false) {}
            binding?.thumbnail?.isSelected = false
            binding?.thumbnail?.setImageResource(R.drawable.ic_play_ic)
        } catch (_: Exception) {
        }
    }

    override fun onSeekbarProgressChange(position: Long) {
        // The position is cut to Int to fit the seek bar. Example: 90000 ms becomes progress
        // 90000.
        binding?.seekBar?.progress = position.toInt()
    }

    override fun onPlaybackPaused() {
        // Skipped once the fragment is detached, since the cast to MainActivity needs a host
        // activity.
        if (activity != null) {
            (activity as MainActivity).showPairingAnimation(false, false) {}
            binding?.thumbnail?.setImageResource(R.drawable.ic_play_ic)
        }
    }

    override fun onDurationChanged(durationMs: Long) {
        // Zero or negative durations are ignored. Example: 125000 sets the max to 125000 and shows
        // it formatted by DurationFormatter in titleText.
        if (durationMs > 0) binding?.seekBar?.max = durationMs.toInt()
        if (durationMs > 0) binding?.titleText?.text = DurationFormatter().format(durationMs.toInt())
    }

    override fun onTimeTextChanged(timeString: String?) {
        binding?.timeText?.text = timeString
    }

    override fun onStopped() {
        when (repeatMode) {
            // RepeatOne plays the same index again.
            RepeatMode.RepeatOne -> playSelectedMediaNow()
            RepeatMode.RepearAll -> {
                // With looping, a random index is chosen. An empty or null list plays nothing.
                if (playerViewModel.looping) {
                    if (playerViewModel.gallery?.items.isNullOrEmpty()) return
                    val prevPosition = playerViewModel.galleryIndex
                    // Chooses a random index in 0 until size. If it matches the previous one, the
                    // shared list is shuffled in place and a new index is drawn, and that index
                    // can still match the previous one.
                    playerViewModel.galleryIndex = (
                        playerViewModel.gallery?.items?.let {
                            Random().nextInt(
                                it.size
                            )
                        }!!
                    )
                    if (prevPosition == playerViewModel.galleryIndex) {
                        playerViewModel.gallery?.items
                            ?.let { Collections.shuffle(it) }
                        playerViewModel.galleryIndex = (
                            playerViewModel.gallery?.items
                                ?.let { Random().nextInt(it.size) } as Int)
                    }
                } else if (playerViewModel.galleryIndex in checkNotNull(playerViewModel.gallery?.items?.indices)) {
                    // Moves forward and wraps at the end. For example, with 4 items index 3
                    // becomes 0. If the gallery or its items are null, checkNotNull throws here,
                    // and this method has no catch.
                    playerViewModel.galleryIndex = (playerViewModel.galleryIndex + 1) % playerViewModel.gallery?.items?.size!!
                }
                playSelectedMediaNow()
            }
            RepeatMode.NotRepeat -> {
                // NotRepeat only changes the icon and does not start another item.
                binding?.thumbnail?.setImageResource(R.drawable.ic_pause)
            }
        }
    }

    private fun onNextClick(view: View?) {
        if (playerViewModel.live) {
            Toast.makeText(context, getString(R.string.cantPlay), Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // If the gallery or its items are null, !! throws and the catch prints the trace, so
            // nothing plays.
            val size = playerViewModel.gallery?.items?.size!!
            if (size == 0) {
                return
            }
            val position = playerViewModel.galleryIndex
            val size1 = playerViewModel.gallery?.items?.size!!
            // Unlike RepearAll, there is no wrap here. With 4 items, index 3 stays put, and index
            // 1 moves to 2 and plays.
            if (position >= size1 - 1) {
                return
            }
            playerViewModel.galleryIndex = playerViewModel.galleryIndex + 1
            if (playerViewModel.galleryIndex in checkNotNull(playerViewModel.gallery?.items?.indices)) {
                playSelectedMediaNow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
