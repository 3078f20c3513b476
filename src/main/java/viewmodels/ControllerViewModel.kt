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

open class ControllerViewModel : ViewModel() {
    var connectableDevice: ConnectableDevice? = null
    var refreshing: Boolean = false
    var samsungDevice: Boolean = false
    var dialogVisible: Boolean = false
    var secretPending: Boolean = false
    var countDownTimer: CountDownTimer? = null

    private suspend fun connectFireTvCoroutine(activity: Activity, cb: ConnectCallback2)  {
        cb.onConnecting()
        // Set before discovery starts, so a PIN is treated as pending until one of the outcomes
        // below clears it.
        secretPending = true
        DiscoverDevices.getInstance()?.startPeriodicSearch(activity, cb, connectableDevice) { udid ->
            DiscoverDevices.getInstance()?.isActive = false
            // Each outcome updates secretPending and dialogVisible first, then forwards to cb on
            // the main thread.
            connectFireUsing(activity, udid, object : ConnectCallback {
                override fun reconnect() {
                    secretPending = false
                    dialogVisible = false
                    viewModelScope.launch(Dispatchers.Main) {
                        reconnectFireTvCoroutine(cb)
                    }
                }
                override fun connected() {
                    secretPending = false
                    dialogVisible = false
                    viewModelScope.launch(Dispatchers.Main) {
                        connectedCoroutine(cb)
                    }
                }
                override fun pinRequested() {
                    secretPending = true
                    viewModelScope.launch(Dispatchers.Main) {
                        pinRequestedCoroutine(activity, cb)
                    }
                }
                override fun connecting() {
                    secretPending = true
                    dialogVisible = false
                    viewModelScope.launch(Dispatchers.Main) {
                        connectingCoroutine(cb)
                    }
                }
                override fun connectError() {
                    secretPending = false
                    // connectError is the only outcome that leaves the dialog visible.
                    dialogVisible = true
                    viewModelScope.launch(Dispatchers.Main) {
                        showConnectErrorCoroutine(cb)
                    }
                }
            })
        }
    }

    private suspend fun pinRequestedCoroutine(activity: Activity, cb: ConnectCallback2) {
        secretPending = true
        cb.setOnEnterSecretListener { _, code ->
            viewModelScope.launch(Dispatchers.IO) {
                showPinDialogCoroutine(activity, code)
            }
        }
    }

    private suspend fun reconnectFireTvCoroutine(cb: ConnectCallback2) {
        cb.onRetryRequested()
    }

    /**
     * Forwards ConnectSDK events for a Netcast device to cb; pairing prompts are raised on the
     * main thread.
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

        override fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType) {
            viewModelScope.launch(Dispatchers.Main) {
                netcastPairingRequiredCoroutine(cb)
            }
        }

        /**
         * Capability changes are ignored.
         */
        override fun onCapabilityUpdated(
            device: ConnectableDevice,
            added: List<String>,
            removed: List<String>,
        ) { }

        override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
            cb.onConnectFailed()
        }
    }

    private suspend fun netcastPairingRequiredCoroutine(cb: ConnectCallback2) {
        cb.setOnEnterSecretListener { b, code ->
            viewModelScope.launch(Dispatchers.IO) {
                netcastPairingKeyCoroutine(b, code)
            }
        }
    }

    private suspend fun netcastPairingKeyCoroutine(b: Boolean, code: String) {
        StringBuilder().append("onPinRequested: b ").append(b).append(" code ").append(code)
        // When no device is set, the key is dropped without any error.
        connectableDevice?.sendPairingKey(code)
    }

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
     * Same event mapping as the Netcast listener, but pairing goes through the webOS path.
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

    private suspend fun connectRokuCoroutine(activity: Activity?, deviceName: String, cb: ConnectCallback2) {
        // With a null activity nothing is attempted and cb gets no call at all.
        if (activity != null) {
            // Cleared first so that an earlier successful connection does not stop the new retry
            // timer on its first tick.
            refreshing = false
            // Retries the connection every second for up to 7 seconds until it succeeds
            countDownTimer = object : CountDownTimer(7000, 1000) {
                override fun onFinish() {
                    cb.onConnectFailed()
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (!refreshing) {
                        connectDeviceByNameStatic(activity, deviceName, cb)
                    } else {
                        // Cancelling also suppresses onFinish, so timedOut does not follow a
                        // connection that succeeded.
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                }
            }.start()
            // The first attempt is made right away rather than waiting for the timer.
            connectDeviceByNameStatic(activity, deviceName, cb)
        }
    }

    private suspend fun markRokuConnectedCoroutine(cb: ConnectCallback2) {
        // This flag is what ends the retry loop in connectRokuCoroutine.
        refreshing = true
        samsungDevice = false
        cb.onConnected()
    }

    private suspend fun markRokuConnectingCoroutine(cb: ConnectCallback2) {
        cb.onConnecting()
    }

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
        viewModelScope.launch(Dispatchers.IO) {
            if (connectedDevice?.isRokuTv == true) {
                RokuRemote.getOrCreateInstance()?.sendKeyCode(keyCode)
            } else {
                TvConnectionManager.getInstance(activity)?.sendKeyPress(keyCode)
            }
        }
    }

    fun sendRokuTextStatic(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            RokuRemote.getOrCreateInstance()?.sendText(text)
        }
    }

    /** Connects the Roku remote to host ("http://ip:8060") and reports to cb. */
    fun connectRokuStatic(host: String?, cb: ConnectCallback2) {
        if (host == null) return
        viewModelScope.launch(Dispatchers.IO) {
            RokuRemote.getOrCreateInstance()?.connectToHost(host, object : ConnectListener {
                override fun onConnecting() = markRokuConnecting(cb)
                override fun onConnected() = markRokuConnected(cb)
                override fun onConnectFailed() = cb.onConnectFailed()
            })
        }
    }

    private fun connectDeviceByNameStatic(activity: Activity, deviceName: String, cb: ConnectCallback2) {
        ProcessRokuIpSearchResult(activity, deviceName, this, cb).run()
    }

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

    private suspend fun showPinDialogCoroutine(activity: Activity, code: String) {
        FireTvConnectionManager.getInstance()?.submitPin(activity, code)
    }

    companion object {
        fun sendTextStatic(controller: ControllerViewModel, activity: Activity, addedChar: String, text: String) {
            controller.viewModelScope.launch(Dispatchers.IO) {
                TvConnectionManager.getInstance(activity)?.sendText(addedChar, text)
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
        private set
    fun setAutoConnect(enabled: Boolean) { autoConnectEnabled = enabled }
    /** Re-reads the remote's readiness from the device now held. */
    fun refresh() { remoteReady = connectedDevice != null }
}
