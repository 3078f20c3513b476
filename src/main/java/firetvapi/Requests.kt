/*
 * Gson request and reply bodies for the Fire TV REST calls declared in Api.
 */
package firetvapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Serialized as a single friendlyName field, the body of the PIN display call.
 */
@Keep
data class DeviceNameRequest(@SerializedName("friendlyName") val friendlyName: String)

@Keep
data class PinRequest(@SerializedName("pin") val pin: String)

/**
 * All fields are nullable, so an entry missing a key still parses. appId and iconArtSmallUri are
 * renamed to id and iconUrl.
 */
@Keep
data class AppInfo(
    @SerializedName("appId") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("iconArtSmallUri") val iconUrl: String?
)
