/*
 * Data class for an IPTV file entry; only index can be reassigned, and it defaults to 0.
 */
package bravilia.android.tv.universal.remotecontrollerapp.database.tables

import androidx.annotation.Keep

@Keep
data class IPTVFile(
    var index: Int = 0,
    val iptvName: String,
    val iptvFilePath: String,
    val orignalFilePath: String,
    val dateTime: Int
)
