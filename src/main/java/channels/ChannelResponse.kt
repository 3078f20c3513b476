package channels

import com.google.gson.annotations.SerializedName

/** One playlist entry as AppRepository.parseM3u writes it: name, url and logo. */
class ChannelItem(
    val name: String? = null,
    val url: String? = null,
    val logo: String? = null
)

/** The parsed playlist, under the "data" key parseM3u wraps it in. */
class ChannelResponse(
    @SerializedName("data") val items: List<ChannelItem> = ArrayList()
)
