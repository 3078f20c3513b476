package listener

import com.connectsdk.device.ConnectableDevice

/**
 * A tap on a found device in the device search list (SearchDeviceAdapter).
 */
interface DeviceClickListener {
    fun onDeviceClick(device: ConnectableDevice, position: Int)
}
