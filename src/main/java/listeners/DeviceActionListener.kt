package listeners

import devices.ConnectedDevice

/** The actions on the saved remotes list (ConnectedDeviceAdapter): add, open, remove and delete. */
interface DeviceActionListener {
    fun onAddDevice()
    fun onDeviceClick(device: ConnectedDevice)
    fun onRemoveDevice(device: ConnectedDevice)
    fun onDeleteDevice(device: ConnectedDevice, position: Int)
}
