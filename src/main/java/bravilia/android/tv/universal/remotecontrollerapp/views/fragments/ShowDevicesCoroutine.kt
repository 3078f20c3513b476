/*
 * Pushes a discovered device list into a SearchDeviceFragment and does nothing once the fragment's
 * binding is null.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import com.connectsdk.device.ConnectableDevice

class ShowDevicesCoroutine(
    private val fragment: SearchDeviceFragment,
    private val list: ArrayList<ConnectableDevice>
) {
    fun show() {
        if (fragment.binding == null) return
        try {
            fragment.adapter?.updateDevices(list)
            // The adapter always receives the list, but the fragment's own list is updated only
            // when no refresh is pending.
            when {
                fragment.isRefreshPending() -> {}
                else -> fragment.updateDeviceList(list)
            }
        } catch (ex: Exception) {
        }
    }
}
