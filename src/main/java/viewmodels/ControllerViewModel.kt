/*
 * Keeps the shared connection and remote-control state for the TV screens and sends each action to
 * the protocol of the selected TV. A connect request picks a brand, either from the ConnectSDK
 * service id in connect or from the spinner position in connectByIp. connectAs then builds
 * connectedDevice and starts that brand's connection path: Roku over an HTTP host, Fire TV after a
 * periodic search, Samsung through its manager, LG webOS or Netcast through ConnectSDK listeners,
 * and Android TV for everything else. Every path reports through a ConnectCallback2, and
 * asCallback2 turns those reports into state posts and main-thread calls on the screen's callback.
 * Key presses, text, apps and voice are routed by connectedDevice's brand flags or by
 * providerName, so connectAs must run before they reach the right TV.
 */
package viewmodels

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import connection.ConnectCallback
import connection.ConnectCallback2
import remote.discovery.DiscoverDevices
import ads.appopen.RokuRemote
import app.controller.ProcessRokuIpSearchResult
import app.firetv.connection.FireTvConnectionManager
import app.firetv.connection.TvConnectionManager
import devices.ConnectedDevice
import listener.ConnectListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import android.view.KeyEvent
import app.api.request.KeyPressRequest
import app.codec.ConnectionState
import app.controller.ConnectAndroidTvCoroutine
import app.firetv.connection.SamsungConnectionListener
import app.firetv.connection.SamsungTvManager
import com.google.android.gms.ads.nativead.NativeAd
import com.connectsdk.discovery.DiscoveryManager
import core.Request
import enums.RequestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import model.App
import task.RequestExecutor

/**
 * Every coroutine here runs in viewModelScope, so work still running is cancelled when the
 * ViewModel is cleared.
 */
open class ControllerViewModel : ViewModel() {
    /**
     * The ConnectSDK device chosen for connection, set by setSelectedDevice or connectByIp.
     * connect, reconnectRemote, the Fire TV name lookup and every LG capability call read it.
     * While it is null, connect fails, reconnectRemote returns and LG keys do nothing.
     */
    var connectableDevice: ConnectableDevice? = null
    /**
     * Also the Roku stop flag: markRokuConnectedCoroutine sets it true, and the next timer tick
     * then cancels the retry timer instead of searching again.
     */
    var refreshing: Boolean = false
    var samsungDevice: Boolean = false
    /**
     * connectRemote answers at once from this flag. asCallback2's onConnected sets it true;
     * startDiscovery and the Fire TV outcomes set it false.
     */
    var isConnected: Boolean = false
    /**
     * True while the Fire TV search or its PIN entry is under way. The Fire TV reconnect,
     * connected and error outcomes clear it.
     */
    var secretPending: Boolean = false
    /**
     * The Roku retry timer, kept here so a tick can cancel it once the connection is marked.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Starts a periodic search and, when the search yields an address, stops it and hands that
     * address to connectFireUsing. The result of the connection then arrives through the
     * ConnectCallback object below. If DiscoverDevices has no instance, no search starts and cb
     * hears only onConnecting.
     */
    private suspend fun connectFireTvCoroutine(activity: Activity, cb: ConnectCallback2)  {
        cb.onConnecting()
        secretPending = true
        // The value the search hands back is used as the IP address for
        // FireTvConnectionManager.connect.
        DiscoverDevices.getInstance()?.startPeriodicSearch(activity, cb, connectableDevice) { udid ->
            DiscoverDevices.getInstance()?.isActive = false
            // Each outcome updates secretPending and isConnected first, then forwards to cb on
            // the main thread.
            connectFireUsing(activity, udid, object : ConnectCallback {
                override fun reconnect() {
                    secretPending = false
                    isConnected = false
                    viewModelScope.launch(Dispatchers.Main) {
                        reconnectFireTvCoroutine(cb)
                    }
                }
                override fun connected() {
                    secretPending = false
                    isConnected = false
                    viewModelScope.launch(Dispatchers.Main) {
                        connectedCoroutine(cb)
                    }
                }
                // Unlike the other outcomes, a PIN request leaves isConnected as it was.
                override fun pinRequested() {
                    secretPending = true
                    viewModelScope.launch(Dispatchers.Main) {
                        pinRequestedCoroutine(activity, cb)
                    }
                }
                override fun connecting() {
                    secretPending = true
                    isConnected = false
                    viewModelScope.launch(Dispatchers.Main) {
                        connectingCoroutine(cb)
                    }
                }
                override fun connectError() {
                    secretPending = false
                    // connectError clears the dialog flag too, so a later connectRemote connects again.
                    isConnected = false
                    viewModelScope.launch(Dispatchers.Main) {
                        showConnectErrorCoroutine(cb)
                    }
                }
            })
        }
    }

    /**
     * Asks the screen for a PIN. Each code entered is submitted to the Fire TV manager on the IO
     * dispatcher, and the dialog's Boolean is ignored.
     */
    private suspend fun pinRequestedCoroutine(activity: Activity, cb: ConnectCallback2) {
        secretPending = true
        cb.setOnEnterSecretListener { _, code ->
            viewModelScope.launch(Dispatchers.IO) {
                showPinDialogCoroutine(activity, code)
            }
        }
    }

    /**
     * When cb came from asCallback2, this reaches the screen's reconnect() on Main.
     */
    private suspend fun reconnectFireTvCoroutine(cb: ConnectCallback2) {
        cb.onRetryRequested()
    }

    /**
     * Maps ConnectSDK events for a Netcast TV onto cb. A pairing request opens the PIN flow, whose
     * key is sent back with sendPairingKey; capability changes are ignored.
     */
    private inner class ConnectLgNetcastListener(private val cb: ConnectCallback2) :
        ConnectableDeviceListener {
        private val TAG = "trace_connectivity"
        override fun onDeviceReady(device: ConnectableDevice) {
            cb.onConnected()
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            cb.onDisconnected()
        }

        /**
         * Service and pairing type are not looked at: every pairing request asks for a typed key.
         */
        override fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType) {
            viewModelScope.launch(Dispatchers.Main) {
                netcastPairingRequiredCoroutine(cb)
            }
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice,
            added: List<String>,
            removed: List<String>,
        ) { }

        /**
         * The ServiceCommandError is dropped; the screen only learns that the connection failed.
         */
        override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
            cb.onConnectFailed()
        }
    }

    /**
     * Registers for the PIN the user types. Each code entered is sent to the TV on IO.
     */
    private suspend fun netcastPairingRequiredCoroutine(cb: ConnectCallback2) {
        cb.setOnEnterSecretListener { b, code ->
            viewModelScope.launch(Dispatchers.IO) {
                netcastPairingKeyCoroutine(b, code)
            }
        }
    }

    /**
     * The key goes to whatever connectableDevice holds now. That is the device connectAs attached
     * the listener to, unless the selection changes in the meantime.
     */
    private suspend fun netcastPairingKeyCoroutine(b: Boolean, code: String) {
        StringBuilder().append("onPinRequested: b ").append(b).append(" code ").append(code)
        connectableDevice?.sendPairingKey(code)
    }

    /**
     * Same PIN flow as the Netcast one, used for webOS pairing prompts.
     */
    private suspend fun webosPairingRequiredCoroutine(cb: ConnectCallback2) {
        cb.setOnEnterSecretListener { b, code ->
            viewModelScope.launch(Dispatchers.IO) {
                webosPairingKeyCoroutine(b, code)
            }
        }
    }

    private suspend fun webosPairingKeyCoroutine(b: Boolean, code: String) {
        StringBuilder().append("onPinRequested: b ").append(b).append(" code ").append(code)
        connectableDevice?.sendPairingKey(code)
    }

    /**
     * Same mapping as the Netcast listener, except that pairing requests go through the webOS PIN
     * helpers.
     */
    private inner class ConnectLgWebosListener(private val cb: ConnectCallback2) :
        ConnectableDeviceListener {
        private val TAG = "trace_connectivity"
        override fun onDeviceReady(device: ConnectableDevice) {
            cb.onConnected()
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            cb.onDisconnected()
        }

        override fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType) {
            viewModelScope.launch(Dispatchers.Main) {
                webosPairingRequiredCoroutine(cb)
            }
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice,
            added: List<String>,
            removed: List<String>,
        ) {}

        override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
            cb.onConnectFailed()
        }
    }

    /**
     * Searches for a Roku by name: once right away, then again on each timer tick until refreshing
     * turns true. If the timer runs out first, onConnectFailed is reported. With a null activity
     * nothing runs, and cb hears nothing.
     */
    private suspend fun connectRokuCoroutine(activity: Activity?, deviceName: String, cb: ConnectCallback2) {
        if (activity != null) {
            // Reset so that a success left over from an earlier connection does not cancel this
            // new timer on its first tick.
            refreshing = false
            // Retries the connection every second for up to 7 seconds until it succeeds
            countDownTimer = object : CountDownTimer(7000, 1000) {
                // Reached only when no tick saw refreshing true, since cancel() also stops
                // onFinish.
                override fun onFinish() {
                    cb.onConnectFailed()
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (!refreshing) {
                        connectDeviceByNameStatic(activity, deviceName, cb)
                    } else {
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                }
            }.start()
            connectDeviceByNameStatic(activity, deviceName, cb)
        }
    }

    /**
     * Setting refreshing is what stops the Roku retry timer at its next tick.
     */
    private suspend fun markRokuConnectedCoroutine(cb: ConnectCallback2) {
        refreshing = true
        samsungDevice = false
        cb.onConnected()
    }

    private suspend fun markRokuConnectingCoroutine(cb: ConnectCallback2) {
        cb.onConnecting()
    }

    /**
     * This wrapper and the three below only move the matching coroutine onto the IO dispatcher in
     * viewModelScope.
     */
    private fun connectFireTV(activity: Activity, cb: ConnectCallback2) {
        viewModelScope.launch(Dispatchers.IO) {
            connectFireTvCoroutine(activity, cb)
        }
    }

    private fun markRokuConnected(cb: ConnectCallback2) {
        viewModelScope.launch(Dispatchers.IO) {
            markRokuConnectedCoroutine(cb)
        }
    }

    private fun markRokuConnecting(cb: ConnectCallback2) {
        viewModelScope.launch(Dispatchers.IO) {
            markRokuConnectingCoroutine(cb)
        }
    }

    private fun connectRoku(activity: Activity?, deviceName: String, cb: ConnectCallback2) {
        viewModelScope.launch(Dispatchers.IO) {
            connectRokuCoroutine(activity, deviceName, cb)
        }
    }

    val tag = "ControllerViewModel"
    /** The last volume key MainActivity received, for the remote screens to send to the TV. */
    val volumeState = MutableLiveData<Int>()
    var pinSend: Boolean = false
    var lastText: String = ""
    var connectedDevice: ConnectedDevice? = null
    private var pairingCodeAccepted = false
    private var typedCharacters = 0

    fun setPairingCode(accepted: Boolean) {
        pairingCodeAccepted = accepted
    }

    fun onCharacterTyped() {
        typedCharacters++
    }

    /** Sends an Android key code to the connected TV: Roku through ECP, others through the Android TV link. */
    fun sendKeyboardEvent(activity: Activity, keyCode: Int) {
        // The dispatcher is chosen from the same Roku flag that is checked inside. Roku keys share
        // RequestExecutor.DISPATCHER with the other Roku requests; other TVs use IO.
        viewModelScope.launch(if (connectedDevice?.isRokuTv == true) RequestExecutor.DISPATCHER else Dispatchers.IO) {
            if (connectedDevice?.isRokuTv == true) {
                RokuRemote.getOrCreateInstance()?.sendKeyCode(keyCode)
            } else {
                TvConnectionManager.getInstance(activity)?.sendKeyPress(keyCode)
            }
        }
    }

    /**
     * Sends the whole text through the Roku remote on the Roku request dispatcher. Nothing is sent
     * if no instance is returned.
     */
    fun sendRokuTextStatic(text: String) {
        viewModelScope.launch(RequestExecutor.DISPATCHER) {
            RokuRemote.getOrCreateInstance()?.sendText(text)
        }
    }

    /** Connects the Roku remote to host ("http://ip:8060") and reports to cb. */
    fun connectRokuStatic(host: String?, cb: ConnectCallback2) {
        // A null host ends the call quietly, and cb hears no result.
        if (host == null) return
        viewModelScope.launch(Dispatchers.IO) {
            // onConnecting and onConnected each launch again on IO through the mark helpers, while
            // a failure goes straight to cb.
            RokuRemote.getOrCreateInstance()?.connectToHost(host, object : ConnectListener {
                override fun onConnecting() = markRokuConnecting(cb)
                override fun onConnected() = markRokuConnected(cb)
                override fun onConnectFailed() = cb.onConnectFailed()
            })
        }
    }

    /**
     * Runs one Roku name search with this ViewModel and cb. The retry timer calls it again on each
     * tick.
     */
    private fun connectDeviceByNameStatic(activity: Activity, deviceName: String, cb: ConnectCallback2) {
        ProcessRokuIpSearchResult(activity, deviceName, this, cb).run()
    }

    /**
     * The Fire TV connection takes the selected device's friendly name, or an empty string when
     * there is no selection or no name.
     */
    private fun connectFireUsing(activity: Activity, ipAddress: String, cb: ConnectCallback) {
        FireTvConnectionManager.getInstance()?.connect(activity, connectableDevice?.friendlyName ?: "", ipAddress, cb)
    }

    private suspend fun connectedCoroutine(cb: ConnectCallback2) {
        cb.onConnected()
    }

    private suspend fun connectingCoroutine(cb: ConnectCallback2) {
        cb.onConnecting()
    }

    private suspend fun showConnectErrorCoroutine(cb: ConnectCallback2) {
        cb.onConnectFailed()
    }

    /**
     * Submits the PIN to the Fire TV manager, called on IO from the PIN listener.
     */
    private suspend fun showPinDialogCoroutine(activity: Activity, code: String) {
        FireTvConnectionManager.getInstance()?.submitPin(activity, code)
    }

    companion object {
        /**
         * Sends both the added character and the full text to the Android TV manager on IO, using
         * the given controller's scope.
         */
        fun sendTextStatic(controller: ControllerViewModel, activity: Activity, addedChar: String, text: String) {
            controller.viewModelScope.launch(Dispatchers.IO) {
                TvConnectionManager.getInstance(activity)?.sendText(addedChar, text)
            }
        }
    }

    // wifi: called by SearchDeviceFragment, AndroidTVControllerFragment, TouchPadFragment, AndroidAppsFragment
    val state = MutableLiveData(ConnectionState.IDEAL)
    val muteState = MutableLiveData<Boolean>()
    val loadingState = MutableLiveData<Boolean>()
    val channelState = MutableLiveData<Int?>()
    val empResource = MutableLiveData<ConnectionState?>()
    /**
     * loadNativeAd posts to this, and observers react to each post.
     */
    private val adRefreshTrigger = MutableLiveData<Any?>()
    /**
     * Filled with the Roku channels by fetchInstalledApps; it starts empty.
     */
    val channelFlow = MutableStateFlow<List<App>>(emptyList())
    var currentChannel: App? = null
    var fromRecent = false
    var nativeAd: NativeAd? = null
    var nativeAdLoaded = false
    var nativeAdActive = false
    var savedDevice: ConnectedDevice? = null
    /**
     * isSavedConnection matches against this list by IP only.
     */
    val savedDevices = ArrayList<ConnectedDevice>()
    var providerName = ""
    var appIdle = false
    var recentRemoteChecked = false
    var keyboardVisible = false
    var gridPosition = 0
    private var connectionActive = false
    private var pairingInProgress = false
    /**
     * The collector of the current discovery flow. It is kept so it can be cancelled before a new
     * one starts or on refresh.
     */
    private var discoveryJob: Job? = null
    /** "http://ip:port" of the connected Roku, for ECP key presses. */
    private var rokuHost: String? = null

    fun getAdRefreshTrigger() = adRefreshTrigger
    fun getConnectionState() = state
    fun setConnectionActive(active: Boolean) { connectionActive = active }
    fun isSessionActive() = connectionActive
    fun setPairingInProgress(inProgress: Boolean) { pairingInProgress = inProgress }
    fun setSelectedDevice(device: ConnectableDevice?) { connectableDevice = device }
    /**
     * Matches by IP alone; activity is not used.
     */
    fun isSavedConnection(activity: Activity?, device: ConnectableDevice) = savedDevices.any { it.ipAddress == device.ipAddress }
    /**
     * postValue may be called from any thread; observers receive the activity, or null.
     */
    fun loadNativeAd(activity: Activity?) { adRefreshTrigger.postValue(activity) }

    /** Runs discovery (DiscoverDevices over ConnectSDK) and hands each found list to [onDevices]. */
    fun loadDiscoveredDevices(context: Context, onDevices: (ArrayList<ConnectableDevice>) -> Unit) {
        // Cancelling the earlier collector first keeps two discovery streams from calling
        // onDevices.
        discoveryJob?.cancel()
        val flow = DiscoverDevices.getInstance()!!.initDiscoveryManager(context, true)
        discoveryJob = viewModelScope.launch {
            // Null entries are dropped, and each emission is copied into a fresh ArrayList before
            // it is handed over.
            flow.collect { list -> onDevices(ArrayList(list.filterNotNull())) }
        }
    }

    /**
     * Stops both the collector and the search; the last list given to onDevices stays with the
     * caller.
     */
    fun refreshDeviceList() {
        discoveryJob?.cancel()
        discoveryJob = null
        DiscoverDevices.getInstance()?.stopDiscovery()
    }

    /** Brand of the selected device, from the ConnectSDK service it was found by. */
    fun getProvider(activity: Activity?, onProvider: (String) -> Unit) {
        // Only the first service's id counts, lowercased. No device or no service gives an empty
        // id, and so no_connectivity_found.
        val id = connectableDevice?.services?.firstOrNull()?.serviceDescription?.serviceID?.lowercase() ?: ""
        // The checks run top to bottom, so an id containing both "roku" and "android" counts as
        // roku. For example, "android tv" gives android, and "dial" matches nothing and gives
        // no_connectivity_found.
        providerName = when {
            "roku" in id -> "roku"
            "webos" in id -> "lgWebos"
            "netcast" in id -> "lgNetcast"
            "fire" in id -> "fireTv"
            "samsung" in id || "tizen" in id -> "samsung"
            "android" in id -> "android"
            else -> "no_connectivity_found"
        }
        // The brand also stays in providerName, which connect, reconnectRemote and the LG checks
        // read later.
        onProvider(providerName)
    }

    /**
     * The lambda passed to getProvider is empty, so the brand is read back from providerName,
     * which getProvider has just set.
     */
    fun connect(activity: Activity?, callback: callbacks.ConnectCallback) {
        val device = connectableDevice ?: return callback.failedToConnect()
        getProvider(activity) {}
        connectAs(activity, providerName, device, callback)
    }

    /** Spinner positions: 1 android, 2 roku, 3 samsung, 4 fireTv, 5 IPTV, 6 custom TV. */
    fun connectByIp(activity: Activity?, ip: String, position: Int, callback: callbacks.ConnectCallback, discovered: ArrayList<ConnectableDevice>?) {
        // An address not found in the discovered list gets a device built from the IP alone.
        val device = discovered?.find { it.ipAddress == ip } ?: ConnectableDevice(ip, ip, null, null, ip, 0)
        connectableDevice = device
        // Positions 5, 6 and any other value connect as Android TV; for example, position 3 gives
        // samsung and position 6 gives android.
        providerName = when (position) { 1 -> "android"; 2 -> "roku"; 3 -> "samsung"; 4 -> "fireTv"; else -> "android" }
        connectAs(activity, providerName, device, callback)
    }

    /**
     * Builds connectedDevice before starting any branch, so the brand flags used for key routing
     * match the brand before any result arrives. A device without an IP fails at once.
     */
    private fun connectAs(activity: Activity?, brand: String, device: ConnectableDevice, callback: callbacks.ConnectCallback) {
        val ip = device.ipAddress ?: return callback.failedToConnect()
        val cb = callback.asCallback2()
        // The id and both names fall back to the IP. Only four brand flags come from brand, so
        // lgWebos and lgNetcast leave them all false, and LG keys are routed by providerName
        // instead.
        connectedDevice = ConnectedDevice(device.id ?: ip, brand, device.friendlyName ?: ip, false, device.friendlyName ?: ip, "", "",
            ip, device.port, "", brand == "android", brand == "roku", brand == "fireTv", brand == "samsung", "", device.toJSONObject().toString(), 0, 2, false, device.isNewAndroid, System.currentTimeMillis())
        // Posted before any branch starts, so observers see Connecting even when a branch then
        // fails at once.
        state.postValue(ConnectionState.Connecting)
        // LG brands attach a listener and call device.connect(). Anything not matched,
        // no_connectivity_found included, goes to the Android TV coroutine, which takes the
        // original callback rather than cb.
        when (brand) {
            "roku" -> {
                rokuHost = "http://" + ip + ":" + (if (device.port > 0) device.port else 8060)
                connectRokuStatic(rokuHost, cb)
            }
            "fireTv" -> if (activity != null) connectFireTV(activity, cb) else cb.onConnectFailed()
            "samsung" -> SamsungTvManager.getInstance(activity)?.run {
                setConnectionListener(object : SamsungConnectionListener {
                    override fun onConnectFailed() = cb.onConnectFailed()
                    override fun onConnected() = cb.onConnected()
                    override fun onMessageSent() {}
                    override fun onHandshakePrompt(show: Boolean) = cb.onShowRequested(show)
                })
                connect(ip, device.friendlyName, device.modelName)
            }
            "lgWebos" -> { device.addListener(ConnectLgWebosListener(cb)); device.connect() }
            "lgNetcast" -> { device.addListener(ConnectLgNetcastListener(cb)); device.connect() }
            else -> if (activity != null) ConnectAndroidTvCoroutine(activity, this, callback, ip).run(viewModelScope) else cb.onConnectFailed()
        }
    }

    /** The screen hears each connection event on the main thread, after the tap that started it has finished. */
    private fun callbacks.ConnectCallback.asCallback2(): ConnectCallback2 {
        val target = this
        fun onMain(event: () -> Unit) { viewModelScope.launch(Dispatchers.Main) { event() } }
        return object : ConnectCallback2 {
            override fun onShowRequested(show: Boolean) = onMain { target.onAuthorizationRequired(show) }
            /**
             * The flag and the Connected state are set before the Main hop, so connectRemote sees
             * the connection at once.
             */
            override fun onConnected() { isConnected = true; state.postValue(ConnectionState.Connected); onMain { target.onConnected() } }
            override fun onDisconnected() = onMain { target.onDisconnected() }
            /**
             * A null secret from the screen becomes an empty string.
             */
            override fun setOnEnterSecretListener(onEnterSecret: (Boolean, String) -> Unit) = onMain { target.onPinRequired { b, s -> onEnterSecret(b, s ?: "") } }
            override fun onRetryRequested() = onMain { target.reconnect() }
            /**
             * Posts the Failied state before the screen's failedToConnect is queued.
             */
            override fun onConnectFailed() { state.postValue(ConnectionState.Failied); onMain { target.failedToConnect() } }
            override fun onConnecting() = onMain { target.startConnecting() }
            override fun onSecretEntered() {}
        }
    }

    fun isRokuDevice() = connectedDevice?.isRokuTv == true
    fun isFireTv() = connectedDevice?.isFireTv == true
    fun isSamsungDevice() = connectedDevice?.isSamsung == true
    /**
     * webOS is known only from providerName, since connectAs sets no LG flag in connectedDevice.
     */
    fun isLgWebos() = providerName == "lgWebos"
    fun isAndroidTvBased() = connectedDevice?.isAndroidDevice == true

    /** Sends an Android key code (from the remote, touchpad or apps screen) to the connected TV. */
    fun sendKeyPress(activity: Activity, keyCode: Int, viewId: Int) {
        // Nothing is sent until connectAs has built connectedDevice.
        val device = connectedDevice ?: return
        // Keys (and Roku's text and channels) go out one at a time in the order they are made; a key
        // the Roku does not take shows the cannot-send notice.
        if (device.isRokuTv) {
            // Key codes without a Roku name are dropped; for example, KEYCODE_MENU sends Info and
            // KEYCODE_MEDIA_PAUSE sends Play.
            val key = KeyNames.ROKU_KEYS[keyCode] ?: return
            viewModelScope.launch(RequestExecutor.DISPATCHER) {
                try {
                    // Only the failure matters here: the payload is read and then discarded.
                    Request(KeyPressRequest(rokuHost, key), null).payload
                } catch (e: Exception) {
                    // The child launch shows the notice on Main in the same scope.
                    launch(Dispatchers.Main) { app.controller.SendRokuCommands(activity).run() }
                }
            }
            return
        }
        viewModelScope.launch(RequestExecutor.DISPATCHER) {
            when {
                // LG is matched by providerName before the Samsung and Fire TV flags. viewId is
                // not used.
                providerName.startsWith("lg") -> sendLgKey(keyCode)
                // A key missing from the brand's table ends this launch without sending anything.
                device.isSamsung -> SamsungTvManager.getInstance(activity)?.sendCommand(KeyNames.SAMSUNG_KEYS[keyCode] ?: return@launch)
                device.isFireTv -> FireTvConnectionManager.getInstance()?.sendKey(activity, KeyNames.FIRE_TV_KEYS[keyCode] ?: return@launch)
                else -> TvConnectionManager.getInstance(activity)?.sendKeyPress(keyCode)
            }
        }
    }

    // ir: called by IRSelectionFragment, SaveRemoteFragment
    var currentApp: app.models.TvBrand? = null
    var volumeLevel: Int = 0
    var textInputActive: Boolean = false
    var remoteReady: Boolean = false
    var tvDetected: Boolean = false

    // homeui: called by PremiumScreenFragment (setAutoConnect) and HomeFragmentNew (refresh)
    /** Whether the remote screens reconnect to the saved device on their own. */
    var autoConnectEnabled: Boolean = false
        /**
         * Only setAutoConnect changes it from outside.
         */
        private set
    fun setAutoConnect(enabled: Boolean) { autoConnectEnabled = enabled }
    /** Re-reads the remote's readiness from the device now held. */
    fun refresh() { remoteReady = connectedDevice != null }

    // remote: called by AndroidTVControllerFragment, AndroidAppsFragment
    val repository: bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository by lazy { org.koin.core.context.GlobalContext.get().get() }
    /** Drops the connection shown on the remote screen and searches for TVs again. */
    fun startDiscovery(activity: Activity?) {
        // Clearing the flag makes the next connectRemote connect again instead of reporting
        // success.
        isConnected = false
        state.postValue(ConnectionState.Disconnected)
        // Without an activity only the state changes, and the discovery flow this call returns is
        // not collected here.
        if (activity != null) DiscoverDevices.getInstance()?.initDiscoveryManager(activity, true)
    }
    /** Reports the connected TV to cb, or connects the selected one. */
    fun connectRemote(activity: Activity?, cb: ConnectCallback2) {
        // Calls cb.onConnected() directly on the caller's thread, without the Main hop that
        // asCallback2 adds.
        if (isConnected) return cb.onConnected()
        reconnectRemote(activity, cb)
    }
    fun reconnectRemote(activity: Activity?, cb: ConnectCallback2) {
        // Uses the brand last stored in providerName and does nothing without a selected device.
        // connectAs wraps the adapter below with asCallback2, so each event reaches cb on Main.
        val device = connectableDevice ?: return
        connectAs(activity, providerName, device, object : callbacks.ConnectCallback {
            override fun onPinRequired(onEnterSecret: (Boolean, String?) -> Unit) = cb.setOnEnterSecretListener { b, s -> onEnterSecret(b, s) }
            // IR events are not forwarded. A cancelled pairing counts as a failure, and a lost
            // connection as a retry request.
            override fun onIrConnected() {}
            override fun onConnected() = cb.onConnected()
            override fun failedToConnect() = cb.onConnectFailed()
            override fun onAuthorizationRequired(show: Boolean) = cb.onShowRequested(show)
            override fun onPairingCancelled() = cb.onConnectFailed()
            override fun onDisconnected() = cb.onDisconnected()
            override fun onConnectionLost() = cb.onRetryRequested()
            override fun startConnecting() = cb.onConnecting()
        })
    }
    /** Roku: reads the installed channels into channelFlow. */
    fun fetchInstalledApps() {
        viewModelScope.launch(Dispatchers.IO) {
            val apps = RokuRemote.getOrCreateInstance()?.loadApps() ?: return@launch
            // A channel already chosen is kept; otherwise the first one is chosen, or null when
            // the list is empty.
            if (currentChannel == null) currentChannel = apps.firstOrNull()
            // Copied so the flow holds its own list. StateFlow only emits when the new list is not
            // equal to the current one.
            channelFlow.value = ArrayList(apps)
        }
    }
    fun onChannelSelected(channel: App) {
        currentChannel = channel
        viewModelScope.launch(RequestExecutor.DISPATCHER) { RokuRemote.getOrCreateInstance()?.launchChannel(channel) }
    }
    fun loadChannelList(activity: Activity?, onApps: (List<firetvapi.AppInfo>) -> Unit) {
        // The manager passes the Fire TV's app list to onApps.
        FireTvConnectionManager.getInstance()?.fetchApps(activity, onApps)
    }
    fun launchApp(activity: Activity?, app: firetvapi.AppInfo) {
        FireTvConnectionManager.getInstance()?.launchApp(activity, app)
    }
    /** Samsung: opens the app id on the TV. */
    fun openAppOnTv(context: Context, appId: String) {
        viewModelScope.launch(Dispatchers.IO) { SamsungTvManager.getInstance(context)?.openApp(appId) }
    }
    /** Android TV: sends the app link; LG: ConnectSDK launcher (the failure toast when it can't launch). */
    fun openLgAppOnTv(context: Context, url: String) {
        // webOS goes through the ConnectSDK launcher. Every other device, Netcast included, gets
        // the URL as an Android TV app link on IO.
        if (isLgWebos()) return launchLgApp(context, url)
        viewModelScope.launch(Dispatchers.IO) { TvConnectionManager.getInstance(context)?.sendAppLink(url) }
    }
    fun updateRecord(ip: String, token: String) {
        // Stores the token against the device at that IP in the repository.
        repository.updateNonAndroidDevice(ip, token)
    }
    /** Android TV voice input: the recorder's sample rate, channel config and encoding start the stream. */
    fun setLgVolumeValues(activity: Activity?, sampleRate: Int, channelConfig: Int, encoding: Int) {
        // A null activity returns before any manager is looked up.
        TvConnectionManager.getInstance(activity ?: return)?.startVoice(sampleRate, channelConfig, encoding)
    }
    fun sendVoiceData(context: Context, data: ByteArray) {
        // Each chunk goes to the manager on the caller's thread.
        TvConnectionManager.getInstance(context)?.sendVoiceData(data)
    }
    // ir: called by IRRemoteControllerFragment, SaveRemoteFragment (repository: see the remote block)
    fun saveConnectedDevice(device: ConnectedDevice) = repository.updateDeviceRecord(device)
    /**
     * Saves only when a device is connected; activity is not used.
     */
    fun saveRemoteToDatabase(activity: Activity?) { connectedDevice?.let { saveConnectedDevice(it) } }
    // ir: called by BrandListFragment
    private var adsShown = false
    fun getAdsShown() = adsShown
    fun setAdsShown(shown: Boolean) { adsShown = shown }
    private var brandSelected = false
    fun setBrandSelected(selected: Boolean) { brandSelected = selected }
    fun destroyInterstitial() {
        // Only a ready ad is cleared: its full-screen callback is detached and both repository
        // flags are reset.
        if (repository.isInterstitialReady()) {
            (repository.getInterstitialObject() as? com.google.android.gms.ads.interstitial.InterstitialAd)?.fullScreenContentCallback = null
            repository.setInterstitialReadyFlag(false)
            repository.setInterstitialShown(false)
        }
    }
    // wifi: called by SearchDeviceFragment, TransactionTimeoutCoroutine, PerformTransactionCoroutine
    /** When the last saved record was written (TransactionTimeoutCoroutine). */
    var timestamp: Long = 0L
    /**
     * The repository passes the inserted row's Long result to onInserted.
     */
    fun insertRecord(connectedDevice: ConnectedDevice, onInserted: (Long) -> Unit) = repository.insertDeviceRecord(connectedDevice, onInserted)
    /** Set while an Android TV (tvOS) connection is being made (PerformTransactionCoroutine). */
    var tvosConnecting: Boolean = false
    /** The saved record for the TV at [ip], or null, read off the main thread and handed back on it. */
    fun getDeviceRecord(ip: String, onRecord: (ConnectedDevice?) -> Unit) {
        // Reads on IO, then a child coroutine delivers the record on Main. If the scope is cleared
        // first, onRecord is never called.
        viewModelScope.launch(Dispatchers.IO) {
            val record: ConnectedDevice? = repository.loadDeviceRecord(ip)
            launch(Dispatchers.Main) { onRecord(record) }
        }
    }
    // roku: called by sendKeyPress and openLgAppOnTv (LG webOS/Netcast through ConnectSDK)
    private fun sendLgKey(keyCode: Int) {
        // Every capability lookup goes to the current selection. A capability the TV lacks is
        // null, and its keys are skipped.
        val keys = connectableDevice?.getCapability(com.connectsdk.service.capability.KeyControl::class.java)
        val volume = connectableDevice?.getCapability(com.connectsdk.service.capability.VolumeControl::class.java)
        val media = connectableDevice?.getCapability(com.connectsdk.service.capability.MediaControl::class.java)
        val channels = connectableDevice?.getCapability(com.connectsdk.service.capability.TVControl::class.java)
        // Codes not listed, such as KEYCODE_MENU, do nothing on LG.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> keys?.up(null)
            KeyEvent.KEYCODE_DPAD_DOWN -> keys?.down(null)
            KeyEvent.KEYCODE_DPAD_LEFT -> keys?.left(null)
            KeyEvent.KEYCODE_DPAD_RIGHT -> keys?.right(null)
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> keys?.ok(null)
            KeyEvent.KEYCODE_BACK -> keys?.back(null)
            KeyEvent.KEYCODE_HOME -> keys?.home(null)
            KeyEvent.KEYCODE_VOLUME_UP -> volume?.volumeUp(null)
            KeyEvent.KEYCODE_VOLUME_DOWN -> volume?.volumeDown(null)
            // On LG the power key only turns the TV off.
            KeyEvent.KEYCODE_POWER -> connectableDevice?.getCapability(com.connectsdk.service.capability.PowerControl::class.java)?.powerOff(null)
            // Mute toggles: the current state is read first and its opposite is set. A read error
            // leaves it as it was.
            KeyEvent.KEYCODE_VOLUME_MUTE -> volume?.getMute(object : com.connectsdk.service.capability.VolumeControl.MuteListener {
                override fun onSuccess(muted: Boolean) = volume.setMute(!muted, null)
                override fun onError(error: ServiceCommandError?) {}
            })
            // Play/pause reads the play state first: Playing pauses, and any other state plays.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> media?.getPlayState(object : com.connectsdk.service.capability.MediaControl.PlayStateListener {
                override fun onSuccess(state: com.connectsdk.service.capability.MediaControl.PlayStateStatus) =
                    if (state == com.connectsdk.service.capability.MediaControl.PlayStateStatus.Playing) media.pause(null) else media.play(null)
                override fun onError(error: ServiceCommandError?) {}
            })
            KeyEvent.KEYCODE_MEDIA_PLAY -> media?.play(null)
            KeyEvent.KEYCODE_MEDIA_PAUSE -> media?.pause(null)
            KeyEvent.KEYCODE_MEDIA_REWIND -> media?.rewind(null)
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> media?.fastForward(null)
            KeyEvent.KEYCODE_DEL -> connectableDevice?.getCapability(com.connectsdk.service.capability.TextInputControl::class.java)?.sendDelete()
            KeyEvent.KEYCODE_CHANNEL_UP -> channels?.channelUp(null)
            KeyEvent.KEYCODE_CHANNEL_DOWN -> channels?.channelDown(null)
        }
    }
    /**
     * Without a Launcher capability the failure toast shows at once on the calling thread.
     * Otherwise an error from the TV shows it on Main.
     */
    private fun launchLgApp(context: Context, url: String) {
        val launcher = connectableDevice?.getCapability(com.connectsdk.service.capability.Launcher::class.java)
            ?: return app.controller.openLgAppToastCoroutine(context)
        val listener = object : com.connectsdk.service.capability.Launcher.AppLaunchListener {
            override fun onSuccess(session: com.connectsdk.service.sessions.LaunchSession?) {}
            override fun onError(error: ServiceCommandError?) {
                viewModelScope.launch(Dispatchers.Main) { app.controller.openLgAppToastCoroutine(context) }
            }
        }
        // A value containing "://" opens in the TV's browser; anything else, such as a plain id
        // "abc", is launched as an app id.
        if (url.contains("://")) launcher.launchBrowser(url, listener) else launcher.launchApp(url, listener)
    }
}

/** Android key codes to each TV protocol's key names. */
private object KeyNames {
        /**
         * Several Android codes share one Roku key: MENU and INFO both send Info, and PLAY, PAUSE
         * and PLAY_PAUSE all send Play.
         */
        val ROKU_KEYS = mapOf(KeyEvent.KEYCODE_DPAD_UP to "Up", KeyEvent.KEYCODE_DPAD_DOWN to "Down", KeyEvent.KEYCODE_DPAD_LEFT to "Left",
            KeyEvent.KEYCODE_DPAD_RIGHT to "Right", KeyEvent.KEYCODE_DPAD_CENTER to "Select", KeyEvent.KEYCODE_ENTER to "Enter",
            KeyEvent.KEYCODE_BACK to "Back", KeyEvent.KEYCODE_HOME to "Home", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to "Play",
            KeyEvent.KEYCODE_MEDIA_REWIND to "Rev", KeyEvent.KEYCODE_MEDIA_FAST_FORWARD to "Fwd", KeyEvent.KEYCODE_VOLUME_UP to "VolumeUp",
            KeyEvent.KEYCODE_VOLUME_DOWN to "VolumeDown", KeyEvent.KEYCODE_VOLUME_MUTE to "VolumeMute", KeyEvent.KEYCODE_POWER to "Power",
            KeyEvent.KEYCODE_DEL to "Backspace", KeyEvent.KEYCODE_INFO to "Info", KeyEvent.KEYCODE_MENU to "Info",
            KeyEvent.KEYCODE_MEDIA_PLAY to "Play", KeyEvent.KEYCODE_MEDIA_PAUSE to "Play", KeyEvent.KEYCODE_CHANNEL_UP to "ChannelUp",
            KeyEvent.KEYCODE_CHANNEL_DOWN to "ChannelDown")
        /**
         * Samsung keeps separate play and pause keys, and both DPAD_CENTER and ENTER send
         * KEY_ENTER.
         */
        val SAMSUNG_KEYS = mapOf(KeyEvent.KEYCODE_DPAD_UP to "KEY_UP", KeyEvent.KEYCODE_DPAD_DOWN to "KEY_DOWN", KeyEvent.KEYCODE_DPAD_LEFT to "KEY_LEFT",
            KeyEvent.KEYCODE_DPAD_RIGHT to "KEY_RIGHT", KeyEvent.KEYCODE_DPAD_CENTER to "KEY_ENTER", KeyEvent.KEYCODE_ENTER to "KEY_ENTER",
            KeyEvent.KEYCODE_BACK to "KEY_RETURN", KeyEvent.KEYCODE_HOME to "KEY_HOME", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to "KEY_PLAY",
            KeyEvent.KEYCODE_VOLUME_UP to "KEY_VOLUP", KeyEvent.KEYCODE_VOLUME_DOWN to "KEY_VOLDOWN", KeyEvent.KEYCODE_VOLUME_MUTE to "KEY_MUTE",
            KeyEvent.KEYCODE_POWER to "KEY_POWER", KeyEvent.KEYCODE_CHANNEL_UP to "KEY_CHUP", KeyEvent.KEYCODE_CHANNEL_DOWN to "KEY_CHDOWN",
            KeyEvent.KEYCODE_MENU to "KEY_MENU", KeyEvent.KEYCODE_MEDIA_PLAY to "KEY_PLAY", KeyEvent.KEYCODE_MEDIA_PAUSE to "KEY_PAUSE",
            KeyEvent.KEYCODE_INFO to "KEY_INFO", KeyEvent.KEYCODE_MEDIA_REWIND to "KEY_REWIND", KeyEvent.KEYCODE_MEDIA_FAST_FORWARD to "KEY_FF")
        /**
         * Fire TV has only navigation, home, menu and play_pause, and all three play codes send
         * play_pause. Volume, power and channel codes are absent, so sendKeyPress drops them for
         * Fire TV.
         */
        val FIRE_TV_KEYS = mapOf(KeyEvent.KEYCODE_DPAD_UP to "dpad_up", KeyEvent.KEYCODE_DPAD_DOWN to "dpad_down", KeyEvent.KEYCODE_DPAD_LEFT to "dpad_left",
            KeyEvent.KEYCODE_DPAD_RIGHT to "dpad_right", KeyEvent.KEYCODE_DPAD_CENTER to "select", KeyEvent.KEYCODE_ENTER to "select", KeyEvent.KEYCODE_BACK to "back",
            KeyEvent.KEYCODE_HOME to "home", KeyEvent.KEYCODE_MENU to "menu", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to "play_pause",
            KeyEvent.KEYCODE_MEDIA_PLAY to "play_pause", KeyEvent.KEYCODE_MEDIA_PAUSE to "play_pause")
    }
