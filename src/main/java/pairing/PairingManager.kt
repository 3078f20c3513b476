/*
 * Keeps one ConnectSDK listener per device it connects and relays that device's events to a
 * ConnectionCallback. pair registers the listener before calling connect(), so no early event is
 * missed. cancelPairing and disconnectAll remove listeners and drop entries from the shared map,
 * while removeCallback only detaches a listener. The companion hands out the same manager on every
 * call.
 */
package pairing

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import listeners.ConnectionCallback

/**
 * Connects ConnectSDK devices for casting and forwards their events to the caller; a PIN asked by
 * the TV is sent back with the device's pairing key, a refusal cancels the pairing.
 */
class PairingManager private constructor() {
    /**
     * Device to its current listener, kept in insertion order; at most one entry exists per
     * device.
     */
    private val paired = LinkedHashMap<ConnectableDevice, ConnectableDeviceListener>()

    fun pair(device: ConnectableDevice?, callback: ConnectionCallback) {
        if (device == null) {
            callback.onFailure()
            return
        }
        // A repeated pair for the same device first detaches the old listener, so events are not
        // delivered twice.
        paired[device]?.let { device.removeListener(it) }
        val listener = object : ConnectableDeviceListener {
            override fun onDeviceReady(device: ConnectableDevice) = callback.onConnected(device)

            override fun onDeviceDisconnected(device: ConnectableDevice) = callback.onDisconnected(device)

            override fun onPairingRequired(
                device: ConnectableDevice,
                service: DeviceService?,
                pairingType: DeviceService.PairingType
            ) {
                // The answer lambda decides the outcome: a PIN with no cancel goes to the TV,
                // while a cancel or a null code aborts pairing and drops the device's entry.
                callback.onPairingRequired(pairingType) { cancelled, code -> // screens send (false, pin) on submit
                    if (!cancelled && code != null) device.sendPairingKey(code) else cancelPairing(device)
                }
            }

            override fun onCapabilityUpdated(device: ConnectableDevice, added: List<String>, removed: List<String>) {}

            override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError?) = callback.onFailure()
        }
        paired[device] = listener
        device.addListener(listener)
        device.connect()
    }

    fun cancelPairing(device: ConnectableDevice?) {
        device?.cancelPairing()
        device?.let { d -> paired.remove(d)?.let { d.removeListener(it) } }
    }

    /** Stops forwarding the device's events; it stays connected. */
    fun removeCallback(device: ConnectableDevice?) {
        device?.let { d -> paired[d]?.let { d.removeListener(it) } }
    }

    fun disconnectAll() {
        // The keys are copied before clear(), so the devices can still be disconnected afterwards.
        val devices = paired.keys.toList()
        paired.forEach { (device, listener) -> device.removeListener(listener) }
        paired.clear()
        // Devices that are already disconnected are skipped.
        devices.forEach { if (it.isConnected) it.disconnect() }
    }

    companion object {
        private var instance: PairingManager? = null

        /**
         * Synchronized, so concurrent first calls cannot create two managers.
         */
        @Synchronized
        fun getInstance(): PairingManager? {
            if (instance == null) instance = PairingManager()
            return instance
        }
    }
}
