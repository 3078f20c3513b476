/*
 * Data class, kept through code shrinking, that groups a brand model name with its list of button
 * entries.
 */
package bravilia.android.tv.universal.remotecontrollerapp.models

import androidx.annotation.Keep

@Keep
data class SelectedIRBrandModel(
    val brandModelName: String,
    val buttons: ArrayList<RemoteButtonInfo>
)
