/*
 * Data class, kept through code shrinking, pairing an id and button label with a frequency and a
 * frame string.
 */
package bravilia.android.tv.universal.remotecontrollerapp.models

import androidx.annotation.Keep

@Keep
data class RemoteButtonInfo(
    val id: Long,
    val controlBtnName: String,
    val btnFrequency: Long,
    val frameEmitString: String
)
