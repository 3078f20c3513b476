/*
 * Holds one ad placement's display settings, parsed by Gson from the toShow and priority keys.
 */
package bravilia.android.tv.universal.remotecontrollerapp.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing keys default to shown, with priority 0.
 */
@Keep
data class RemoteAdValuesMetaData(
    @SerializedName("toShow") val toShow: Boolean = true,
    @SerializedName("priority") val priority: Int = 0
)
