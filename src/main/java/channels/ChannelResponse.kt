package channels

import com.google.gson.annotations.SerializedName

/** The channels parsed from a playlist, as the JSON object {"data": [...]} holds them. */
class ChannelResponse {
    @SerializedName("data")
    var items: List<ChannelItem> = ArrayList()
}
