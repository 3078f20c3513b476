package listeners

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService

/** What a screen hears while the cast view model pairs a TV. */
interface ConnectionCallback {
    fun onConnected(device: ConnectableDevice?)
    fun onDisconnected(device: ConnectableDevice?)
    fun onFailure() {}
    fun onCancel() {}
    fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String?) -> Unit)
}
