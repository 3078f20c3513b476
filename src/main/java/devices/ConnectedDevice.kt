package devices

import androidx.annotation.Keep

/**
 * One saved remote: a row of the ConnectedDevices table (columns in table order; see
 * ConnectedDeviceDaoImpl for the SQL that reads and writes it).
 */
@Keep
data class ConnectedDevice(
    var id: String,
    var brandName: String,
    var tvName: String,
    var isFromManualIp: Boolean,
    var friendlyName: String,
    var location: String,
    var brandColor: String,
    var deviceIp: String,
    var devicePort: Int,
    var deviceMacAddress: String,
    var isAndroidDevice: Boolean,
    var isRokuTv: Boolean,
    var isFireTv: Boolean,
    var isSamsung: Boolean,
    var brandObjectString: String,
    var nonAndroidDeviceJson: String,
    var modelIndex: Int,
    var deviceType: Int,
    var isPaired: Boolean,
    var isNewAndroid: Boolean,
    var dateTime: Long
) {
    // wifi: read by the device search and remote screens
    val name get() = friendlyName
    val deviceName get() = tvName
    val ipAddress get() = deviceIp
    val address get() = deviceIp
    val port get() = devicePort
    /** The brand the saved list shows and filters by (ConnectedDeviceAdapter). */
    val modelName get() = brandName
    /** 0 while the saved TV is not the connected one (not a column; set by the list's owner). */
    var connectionState: Int = 0
}
