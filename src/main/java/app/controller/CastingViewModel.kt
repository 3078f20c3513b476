/*
 * Holds the casting state for one selected TV and drives that TV through Connect SDK capabilities.
 * startConnection pairs selectedDevice through PairingManager; for Fire TV it first runs a
 * periodic IP search. On connect, the callback fills the capability fields through
 * refreshCapabilities and builds the media helper. castMedia then sends an image, a gallery video
 * or a live channel. A successful launch swaps in the launch's own controls and, for video, starts
 * a one-second Timer that polls position and duration into the PlaybackListener, sharing the
 * playing, duration, lastPosition and pollTimer fields with the playback and teardown methods.
 */
package app.controller

import pairing.PairingManager
import ads.appopen.copyUriToFile
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.CommandResponse
import app.codec.ConnectionState
import app.codec.MediaType
import cast.server.CastMediaHelper
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PlaylistControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.ToastControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.google.android.gms.cast.MediaMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import remote.discovery.DiscoverDevices
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import connection.ConnectCallback2
import listeners.ConnectionCallback
import listeners.MediaLoadListener
import listeners.PlaybackListener
import devices.ConnectedDevice
import models.DeviceItem
import channels.ChannelItem
import formatters.DurationFormatter

class CastingViewModel(
    val appRepository: AppRepository
) : ViewModel() {

    var statusText: String = "Not Found"
    /**
     * The live channel that playLiveChannel casts and getCurrentFileName names when live is true;
     * its url, name and logo become the MediaInfo.
     */
    var selectedItem: ChannelItem? = null
    /**
     * Read in this class only through hasPlaylistItems.
     */
    var playlistItems: ArrayList<ChannelItem> = ArrayList()
    var wasPaused: Boolean = false
    /**
     * Each click goes to onRewindClick, which ignores the view, sends rewind to the current
     * mediaControl and records MediaRewind in lastResponse.
     */
    var rewindClickListener: View.OnClickListener = View.OnClickListener { view: View ->
        this.onRewindClick(
            view
        )
    }
    var fastForwardClickListener: View.OnClickListener = View.OnClickListener { view: View ->
        this.onFastForwardClick(
            view
        )
    }
    /**
     * Last level the TV reported through volumeListener; refreshCapabilities asks for it only when
     * the device lists VolumeControl.Volume_Get, and setDeviceVolume does not update it.
     */
    var volume: Float = 0f

    var volumeListener: VolumeControl.VolumeListener = object : VolumeControl.VolumeListener {
        override fun onSuccess(value: Float) {
            StringBuilder().append("onSuccessCurrentVol: ").append(value)
            volume = value
        }

        override fun onError(error: ServiceCommandError) {
            StringBuilder().append("Error getting Volume: ").append(error)
        }
    }

    /**
     * Storing a positive length here stops later poll ticks from asking again, because the poll
     * only requests a duration while duration <= 0.
     */
    val durationListener: MediaControl.DurationListener = object : MediaControl.DurationListener {
        override fun onSuccess(durationMs: Long) {
            duration = durationMs
            videoCastStateListener?.onDurationChanged(durationMs)
        }

        override fun onError(error: ServiceCommandError) {
        }
    }

    /**
     * Called from the poll timer's thread with the TV's playhead in milliseconds. A report of 0
     * that follows a position above 0 is taken as the end. For example, after 5000 and then 0,
     * playing becomes false, ended becomes true and onStopped fires. Because playing is now false,
     * later ticks send no more requests.
     */
    val positionListener: MediaControl.PositionListener = object : MediaControl.PositionListener {
        override fun onSuccess(position: Long) {
            try {
                videoCastStateListener?.onTimeTextChanged(
                    formatTime(position.toInt().toLong())
                )
                videoCastStateListener?.onSeekbarProgressChange(position)
                if (position == 0L && lastPosition > 0L) {
                    playing = false
                    ended = true
                    videoCastStateListener?.onStopped()
                }
                lastPosition = position
            } catch (e: Exception) {
            }
        }

        override fun onError(error: ServiceCommandError) {
        }
    }
    /**
     * Nothing in this class assigns it, so it must be set before startConnection; every command,
     * pairing call and capability lookup targets it.
     */
    var selectedDevice: ConnectableDevice? = null
    /**
     * Total length in milliseconds; 0 means not yet known and keeps the poll requesting it, and
     * each new launch in playMedia resets it to 0.
     */
    private var duration: Long = 0
    private var lastPosition: Long = 0 // the last position the TV reported; 0 before playback starts
    /**
     * At most one timer is kept: startPositionTimer cancels the old one before making a new one,
     * and cancelTimer drops it.
     */
    var pollTimer: Timer? = null
    val tag: String = "CastingViewModel"
    /**
     * One second as milliseconds, 1000, used as the gap between poll ticks.
     */
    private val pollIntervalMillis: Int = TimeUnit.SECONDS.toMillis(1L).toInt()
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Built only after a successful pair and only if the Activity is still reachable; while it is
     * null, castImage and castVideo get no MediaInfo from it.
     */
    private var mediaHelper: CastMediaHelper? = null
    /**
     * Passed to the helper by castVideo for the gallery item; castMedia's own argument, not this
     * field, decides between image and video.
     */
    var mediaType: MediaType = MediaType.IMAGE
    var gallery: DeviceItem? = null
    /**
     * Index into gallery.items; castImage, castVideo and getCurrentFileName check it against the
     * list size, while getCurrentItemLabel and getCurrentItemTypeCode require it to be valid
     * already.
     */
    var galleryIndex: Int = 0
    var localSession: ConnectedDevice? = null
    var connectionState: MutableLiveData<ConnectionState> = MutableLiveData<ConnectionState>()
    /**
     * When true, isFireTv and getConnectedDeviceName read localSession instead of selectedDevice.
     */
    var useLocalSession: Boolean = false
    var reconnecting: Boolean = false
    var launcher: Launcher? = null
    var visible: Boolean = false
    var playingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var positionState: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Starts as the device's capability, and onMediaLaunched then replaces it with the launch's
     * control, so play, pause, seek and stop address the most recently launched session.
     */
    private var mediaControl: MediaControl? = null
    var tvControl: TVControl? = null
    var volumeControl: VolumeControl? = null
    var toastControl: ToastControl? = null
    var mouseControl: MouseControl? = null
    var textInputControl: TextInputControl? = null
    var powerControl: PowerControl? = null
    var externalInputControl: ExternalInputControl? = null
    var keyControl: KeyControl? = null
    var webAppLauncher: WebAppLauncher? = null
    var playlistControl: PlaylistControl? = null
    /**
     * Set right after a command is sent, not when the TV answers, except in stopMedia, where only
     * a confirmed stop writes it.
     */
    private var lastResponse: CommandResponse = CommandResponse()
    /**
     * Gates the poll: a timer tick sends requests only while this is true, and the timer keeps
     * firing when it is false.
     */
    var playing: Boolean = false

    var ended: Boolean = false
    var stopped: Boolean = false
    var launchSession: LaunchSession? = null
    var live: Boolean = false
    var connecting: Boolean = false
    var showingControls: Boolean = false
    var looping: Boolean = false
    var castMode: Int = 0
    var mediaLoaded: Boolean = false

    var loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    var videoCastStateListener: PlaybackListener? = null

    var imageCastStateListener: MediaLoadListener? = null

    fun registerVideoCastStateListener(videoCastStateListener: PlaybackListener) {
        this.videoCastStateListener = videoCastStateListener
    }

    fun registerImageCastStateListener(imageCastStateListener: MediaLoadListener) {
        this.imageCastStateListener = imageCastStateListener
    }

    /**
     * Starts discovery afresh with clearInstance and then initDiscoveryManager, and hands each
     * emitted list, minus its null entries, to the callback as a new ArrayList. Null emissions are
     * skipped, and exceptions thrown by the callback are dropped. Collection runs on the main
     * dispatcher inside viewModelScope, so it ends when the view model is cleared.
     */
    fun getAvailableDevices(
        context: Context,
        allDiscoveredDevices: (ArrayList<ConnectableDevice>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            DiscoverDevices.getInstance()?.clearInstance()
            DiscoverDevices.getInstance()?.initDiscoveryManager(context, false)?.collect {
                if (it != null) {
                    try {
                        allDiscoveredDevices(ArrayList(it.filterNotNull()))
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The mute state is sent with no response listener, and lastResponse is written at once
     * whether or not the TV applied it.
     */
    fun setMute(mute: Boolean) {
        if (mute) {
            volumeControl?.setMute(true, null)
            lastResponse = CommandResponse(true, 200, "UnMuteMedia")
            return
        }
        volumeControl?.setMute(false, null)
        lastResponse = CommandResponse(true, 200, "MuteMedia")
    }

    /**
     * Re-reads each capability from selectedDevice; every field can end up null, and callers use
     * ?. so that a null capability turns its commands into no-ops. The null-device branch clears
     * these fields but leaves playlistControl as it was.
     */
    fun refreshCapabilities() {
        val device = selectedDevice
        if (device == null) {

            launcher = null
            mediaPlayer = null
            mediaControl = null
            tvControl = null
            volumeControl = null
            toastControl = null
            textInputControl = null
            mouseControl = null
            externalInputControl = null
            powerControl = null
            keyControl = null
            webAppLauncher = null

        } else {
            launcher = device.getCapability(Launcher::class.java)
            mediaPlayer = device.getCapability(MediaPlayer::class.java)
            mediaControl = device.getCapability(MediaControl::class.java)
            tvControl = device.getCapability(TVControl::class.java)
            volumeControl = device.getCapability(VolumeControl::class.java)
            // The level is requested only when the device says it can report one; the answer
            // arrives later in volumeListener.
            if (device.hasCapability(VolumeControl.Volume_Get) == true) {
                volumeControl?.getVolume(volumeListener)
            }
            toastControl = device.getCapability(ToastControl::class.java)
            textInputControl = device.getCapability(TextInputControl::class.java)
            mouseControl = device.getCapability(MouseControl::class.java)
            externalInputControl = device.getCapability(ExternalInputControl::class.java)
            powerControl = device.getCapability(PowerControl::class.java)
            keyControl = device.getCapability(KeyControl::class.java)
            webAppLauncher = device.getCapability(WebAppLauncher::class.java)
        }
    }

    private fun onRewindClick(view: View) {
        mediaControl?.rewind(null)
        lastResponse = CommandResponse(true, 200, "MediaRewind")
    }

    private fun onFastForwardClick(view: View) {
        mediaControl?.fastForward(null)
        lastResponse = CommandResponse(true, 200, "MediaFastForward")
    }

    /**
     * Runs on the main dispatcher and hands the current selectedDevice to
     * PairingManager.cancelPairing.
     */
    public fun cancelPairing() {
        viewModelScope.launch(Dispatchers.Main) {
            PairingManager.getInstance()?.cancelPairing(selectedDevice)
        }
    }

    /**
     * Sets playing before the TV confirms, so an existing timer resumes polling on its next tick.
     */
    fun playMedia() {
        this.playing = true
        mediaControl?.play(null)
        lastResponse = CommandResponse(true, 200, "MediaPlayed")
    }

    /**
     * Clearing playing pauses the poll's requests without stopping the timer itself.
     */
    fun pauseMedia() {
        this.playing = false
        mediaControl?.pause(null)
        lastResponse = CommandResponse(true, 200, "MediaPaused")
    }

    /**
     * Seeks only when a mediaControl exists and the device lists MediaControl.Seek. On success the
     * target becomes lastPosition and the poll restarts, polling at once. For example, seeking
     * from 30000 to 0 sets lastPosition to 0, so the next report of 0 is not read as the end of
     * playback.
     */
    fun seekTo(position: Long) {
        if (mediaControl != null) {
            if (selectedDevice?.hasCapability(MediaControl.Seek)!!) {
                mediaControl?.seek(position, object : ResponseListener<Any?> {
                    override fun onSuccess(p0: Any?) {
                        lastPosition = position
                        startPositionTimer()
                    }

                    override fun onError(p0: ServiceCommandError?) {
                    }
                })
            }
        }
    }

    /**
     * Any running timer is replaced by a new one that fires immediately and then every
     * pollIntervalMillis on the Timer's own background thread, not the main thread.
     */
    private fun startPositionTimer() {
        if (pollTimer != null) {
            pollTimer?.cancel()
            pollTimer = null
        }
        pollTimer = Timer()
        pollTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // A tick is skipped while playback is paused or ended, or while no control or
                // device is present.
                if (playing && mediaControl != null && selectedDevice != null) {
                    if (selectedDevice?.hasCapability(MediaControl.Position) == true) {
                        mediaControl?.getPosition(positionListener)
                    }
                    if (mediaControl != null && selectedDevice != null) {
                        // Duration is requested only while it is unknown and only for devices
                        // without PlayState_Subscribe.
                        if (selectedDevice?.hasCapability(MediaControl.Duration) == true && selectedDevice?.hasCapability(
                                MediaControl.PlayState_Subscribe
                            ) != true && duration <= 0
                        ) {
                            mediaControl?.getDuration(durationListener)
                        }
                    }
                }
            }
        }, 0L, pollIntervalMillis.toLong())
    }

    fun setDeviceVolume(volCounter: Float) {
        volumeControl?.setVolume(volCounter, null)
    }

    /**
     * The helper's server stops first, and then the TV is asked to stop. Only a confirmed stop
     * cancels the poll and sets playing false and stopped true.
     */
    private fun stopMedia() {
        mediaHelper?.stopServer()
        mediaControl?.stop(object : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                cancelTimer()
                lastResponse = CommandResponse(true, 200, "MediaStop")
                playing = false
                stopped = true
            }

            override fun onError(error: ServiceCommandError) {
            }
        })
    }

    /**
     * IMAGE goes to castImage; VIDEO goes to playLiveChannel when live is set, and to castVideo
     * otherwise. Any other MediaType sends nothing.
     */
    fun castMedia(activity: Activity?, mediaTypeToCast: MediaType) {
        if (mediaTypeToCast === MediaType.IMAGE) {
            castImage(activity)
        } else if (mediaTypeToCast === MediaType.VIDEO) {
            if (live) {
                playLiveChannel(activity)
            } else {
                castVideo(activity)
            }
        }
    }

    /**
     * Copies the gallery item's URI to a file with copyUriToFile, turns that path into a MediaInfo
     * through the helper and shows it with displayImage. imageCastStateListener hears onLoading
     * first, then onSuccess or onError, both posted on the IO dispatcher. Any exception in the
     * block is swallowed.
     */
    private fun castImage(activity: Activity?) {

        viewModelScope.launch(Dispatchers.Main) {
            try {

                // With 3 items, indexes 0 to 2 pass; 3 or -1 skip the cast and no listener is
                // called.
                if (galleryIndex >= 0 && galleryIndex < (gallery?.items?.size ?: 0)) {

                    val galleryData: GalleryData? = gallery?.items?.get(galleryIndex)
                    if (selectedDevice != null) {
                        var mediaInfo: MediaInfo? = null
                        if (activity != null) {
                            val filePath: String? = copyUriToFile(
                                activity,
                                Uri.parse(galleryData?.path)
                            ).absolutePath
                            if (filePath != null) {
                                mediaInfo = mediaHelper?.getMediaInfo(filePath, MediaType.IMAGE)
                            }
                        }
                        imageCastStateListener?.onLoading()
                        StringBuilder().append("castImage: imageCastStateListener?.onLoading() mediaInfo  ")
                            .append(mediaInfo)
                        mediaPlayer?.displayImage(mediaInfo, object : MediaPlayer.LaunchListener {
                            override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
                                StringBuilder().append("onSuccess: ").append(`object`)
                                // Keeps the image launch's session and controls, the same as a
                                // video launch does.
                                onMediaLaunched(`object`)
                                viewModelScope.launch(Dispatchers.IO) {
                                    imageCastStateListener?.onSuccess()
                                }
                            }

                            override fun onError(error: ServiceCommandError) {
                                StringBuilder().append("onError: ").append(error.message)
                                viewModelScope.launch(Dispatchers.IO) {
                                    imageCastStateListener?.onError()
                                }
                            }
                        })
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Uses the same item lookup as castImage, but the resulting MediaInfo goes to playMedia
     * without looping. If the MediaInfo is missing, the catch ends the cast without a listener
     * call.
     */
    private fun castVideo(activity: Activity?) {
        viewModelScope.launch(Dispatchers.Main) {
            if (selectedDevice != null) {
                try {
                    if (galleryIndex >= 0 && galleryIndex < (gallery?.items?.size ?: 0)) {
                        val item: GalleryData? = gallery?.items?.get(galleryIndex)
                        val path = item?.path
                        val mediaInfo: MediaInfo? = mediaHelper?.getMediaInfo(
                            activity?.let {
                                copyUriToFile(
                                    it,
                                    Uri.parse(path)
                                ).absolutePath
                            }.toString(), mediaType
                        )
                        playMedia(mediaInfo!!, false)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Builds a video/mp4 MediaInfo from selectedItem's url, with its name, its logo and the app
     * name as description, and plays it without looping. When the name or the logo is null, null
     * is passed to playMedia instead.
     */
    private fun playLiveChannel(activity: Activity?) {
        viewModelScope.launch(Dispatchers.Main) {
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, "mediaName")
            val mediaInfo: MediaInfo? = if (selectedItem?.name != null && selectedItem?.logo != null) MediaInfo.Builder(
                selectedItem?.url.toString(),
                "video/mp4"
            ).setTitle(selectedItem?.name).setDescription(activity?.getString(R.string.app_name).toString()).setIcon(selectedItem?.logo).build() else null
            playMedia(mediaInfo, false)
        }
    }

    /**
     * On a successful launch it adopts the session's controls, resets the per-item state and then,
     * on the IO dispatcher, calls onStarted and starts the poll. A failure only reaches the video
     * listener's onError.
     */
    private fun playMedia(mediaInfo: MediaInfo?, shouldLoop: Boolean) {
        this.mediaPlayer?.playMedia(mediaInfo, shouldLoop, object : MediaPlayer.LaunchListener {
            override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
                onMediaLaunched(`object`)
                playing = true // a new item: polling runs, and its length and start are its own
                ended = false
                duration = 0
                lastPosition = 0
                viewModelScope.launch(Dispatchers.IO) {
                    videoCastStateListener?.onStarted()
                    startPositionTimer()
                }
            }

            override fun onError(error: ServiceCommandError) {
                viewModelScope.launch(Dispatchers.IO) {
                    videoCastStateListener?.onError()
                }
            }
        })
    }

    /**
     * Returns at once when selectedDevice already reports isConnected. The WeakReference lets the
     * Activity be collected while pairing runs; if it is gone by then, createMediaHelper receives
     * null and mediaHelper stays null.
     */
    public fun startConnection(activity: Activity?, castingState: ConnectionCallback) {
        val context = WeakReference(activity)
        viewModelScope.launch(Dispatchers.IO) {
            if (isDeviceConnected()) {
                return@launch
            }
            StringBuilder().append("startConnection: ").append(isFireTv())
            // ConnectCallback2 events go straight to castingState; only the IP callback leads to
            // pairing, and the return after it keeps the direct pair below from also running.
            if (isFireTv()) {
                // Fire TV: the device IP is resolved by a discovery search before pairing
                DiscoverDevices.getInstance()?.startPeriodicSearch(
                    context.get(),
                    object : ConnectCallback2 {
                        override fun onRetryRequested() {
                            castingState.onCancel()
                        }

                        override fun setOnEnterSecretListener(onEnterSecret: (Boolean, String) -> Unit) {
                        }

                        override fun onConnectFailed() {
                            castingState.onFailure()
                        }

                        override fun onConnected() {
                            castingState.onConnected(selectedDevice)
                        }

                        override fun onConnecting() {
                        }

                        override fun onDisconnected() {
                            castingState.onDisconnected(selectedDevice)
                        }

                        override fun onShowRequested(show: Boolean) {
                        }

                        override fun onSecretEntered() {
                        }
                    },
                    selectedDevice
                ) { ip ->
                    StringBuilder().append("startConnection: ").append(ip)
                    // The found IP is written onto selectedDevice before pair is called, so
                    // pairing uses that address.
                    selectedDevice?.setIpAddress(ip)
                    PairingManager.getInstance()
                        ?.pair(selectedDevice, object : ConnectionCallback {
                            override fun onDisconnected(device: ConnectableDevice?) {
                                castingState.onDisconnected(device)
                            }

                            // Capabilities and the media helper are in place before the caller
                            // hears onConnected, so casting can start inside that callback.
                            override fun onConnected(device: ConnectableDevice?) {
                                refreshCapabilities()
                                createMediaHelper(context.get())
                                castingState.onConnected(device)
                            }

                            override fun onFailure() {
                                castingState.onFailure()
                            }

                            override fun onCancel() {
                                castingState.onCancel()
                            }

                            override fun onPairingRequired(
                                pairingType: DeviceService.PairingType,
                                onEnterSecret: (Boolean, String?) -> Unit
                            ) {
                                castingState.onPairingRequired(pairingType, onEnterSecret)
                            }
                        })
                }
                return@launch
            }
            // All other devices pair directly, and this callback wires the same steps as the Fire
            // TV one.
            PairingManager.getInstance()?.pair(selectedDevice, object : ConnectionCallback {
                override fun onFailure() {
                    castingState.onFailure()
                }

                override fun onCancel() {
                    castingState.onCancel()
                }

                override fun onPairingRequired(
                    pairingType: DeviceService.PairingType,
                    onEnterSecret: (Boolean, String?) -> Unit
                ) {
                    castingState.onPairingRequired(pairingType, onEnterSecret)
                }

                override fun onConnected(device: ConnectableDevice?) {
                    refreshCapabilities()
                    createMediaHelper(context.get())
                    castingState.onConnected(device)
                }

                override fun onDisconnected(device: ConnectableDevice?) {
                    castingState.onDisconnected(device)
                }
            })
        }
    }

    /**
     * A null Activity yields a null helper, which turns later image and video casts into no-ops.
     */
    private fun createMediaHelper(activity: Activity?) {
        mediaHelper = activity?.let { CastMediaHelper(it) }
    }

    /**
     * Tears down in order: stop polling, stop the helper's server, ask the TV to stop media, drop
     * the device connection, then call PairingManager.disconnectAll.
     */
    public fun disconnectAll() {
        viewModelScope.launch(Dispatchers.Main) {
            cancelTimer()
            mediaHelper?.stopServer()
            stopMedia()
            selectedDevice?.disconnect()
            PairingManager.getInstance()?.disconnectAll()
        }
    }
    private fun releaseMediaHelper() {
        mediaHelper?.stopServer()
    }

    /**
     * Stops the Timer thread when the view model goes away; the base class cancels the
     * viewModelScope coroutines.
     */
    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    /**
     * With no timer present it returns at once, so repeated calls do nothing.
     */
    fun cancelTimer() {
        if (pollTimer == null) {
            return
        }
        pollTimer?.cancel()
        pollTimer = null
    }
    /**
     * The launched session is closed only when a player exists, but the helper's server is stopped
     * either way. Unlike stopMedia, this resets stopped to false.
     */
    fun closeMediaSession() {
        if (mediaPlayer != null) {
            if (launchSession != null) {
                launchSession!!.close(null)
            }
            launchSession = null
            cancelTimer()

            stopped = false
            playing = false
            lastResponse = CommandResponse(true, 200, "MediaClosed")
        }
        releaseMediaHelper()
    }

    /**
     * The argument is cast to MediaLaunchObject, so any other type throws ClassCastException.
     * Afterwards play, pause, seek and stop use the launch's mediaControl, and closeMediaSession
     * closes the stored session.
     */
    public fun onMediaLaunched(`object`: Any) {
        val launchObject: MediaPlayer.MediaLaunchObject = `object` as MediaPlayer.MediaLaunchObject
        launchSession = launchObject.launchSession
        lastResponse = CommandResponse(true, 200, "VideoLaunched")
        mediaControl = launchObject.mediaControl
        playlistControl = launchObject.playlistControl
    }

    /**
     * Check if device is fire tv.
     * @return True if is fire tv.
     */
    fun isFireTv(): Boolean {
        // With useLocalSession it uses localSession's flag. Otherwise it looks for firetv in the
        // lowercased connectedServiceNames; a null device or null names hit the !!, and the catch
        // returns false.
        return try {
            if (useLocalSession) {
                localSession?.isFireTv ?: false
            } else selectedDevice?.connectedServiceNames?.lowercase(Locale.getDefault())!!
                .contains("firetv")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check if device is connected.
     * @return True if is connected.
     */
    fun isDeviceConnected(): Boolean {
        // A null device counts as not connected.
        selectedDevice?.let { return it.isConnected }
        return false
    }

    /**
     * Formats the current item's typeCode with DurationFormatter. galleryIndex must lie inside
     * items here, because this method does not check it.
     */
    public fun getCurrentItemLabel(): String {
        if (gallery != null && gallery?.items != null) {
            return DurationFormatter().format(gallery?.items!!.get(galleryIndex).typeCode)
        }
        return ""
    }
/**
 * Returns 0 without a gallery; otherwise galleryIndex must be valid and the item's typeCode
 * non-null, or the call throws.
 */
fun getCurrentItemTypeCode(): Int {
    return if (gallery != null && gallery?.items != null) {
        gallery?.items?.get(galleryIndex)?.typeCode!!
    } else {
        0
    }
}
/**
 * Copies the URI to a file on each call only to read the file's name; a null Activity, a bad index
 * or any exception gives an empty string.
 */
fun getCurrentFileName(activity: Activity?): String{
 if (live) return selectedItem?.name ?: "" // a live channel has no file: its name stands for it
 try {
     if(activity!=null && galleryIndex >=0 && galleryIndex < (gallery?.items?.size ?: 0)) {
         val galleryData: GalleryData? = gallery?.items?.get(galleryIndex)
         val filePath = copyUriToFile(
             activity,
             Uri.parse(galleryData?.path)
         )
         return filePath.name
     }
 }catch (ex:Exception){

 }
    return ""
}

    /**
     * A null device or name becomes the text null through toString, not an empty string.
     */
    public fun getConnectedDeviceName(): String {
        return if (useLocalSession) {
            localSession?.friendlyName.toString()

        } else selectedDevice?.friendlyName.toString()

    }

    /**
     * Example: 3725000 ms gives 3725 s, which is 1 hour with 125 s left, so 2 minutes and 5
     * seconds and the result 1:02:05. 65000 ms gives 1:05. Locale.US keeps the digits ASCII.
     */
    private fun formatTime(millisec: Long): String {
        var secondsOverall = (millisec / 1000).toInt()
        val hours = secondsOverall / 3600
        secondsOverall %= 3600
        val minutes = secondsOverall / 60
        val seconds = secondsOverall % 60

        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    /**
     * The screen that started the connection stops hearing this device's events; the device stays
     * connected.
     */
    fun removeListener() {
        PairingManager.getInstance()?.removeCallback(selectedDevice)
    }

    // homeui: called by HomeFragmentNew
    private var stateResetPending = false
    fun isStateResetPending() = stateResetPending
    fun setStateResetPending(pending: Boolean) { stateResetPending = pending }
    /** Re-reads the connection state of the device now held. */
    fun refresh() { isDeviceConnected() }

    // cast: called by ChannelsFragment
    val hasPlaylistItems: Boolean
        get() = playlistItems.isNotEmpty()
}
