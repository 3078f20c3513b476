/*
 * Read-only holder for a TV's name, location, model index, device type and dateTime.
 */
package bravilia.android.tv.universal.remotecontrollerapp.database.models

import androidx.annotation.Keep

@Keep
class ConnectedDeviceInfo(
    val tvName: String,
    val location: String,
    val modelIndex: String,
    val deviceType: Int,
    val dateTime: Long
)
