package channels

/** One IPTV channel of a playlist: its name, stream URL and logo URL. */
class ChannelItem {
    var name: String? = null
    var url: String? = null
    var logo: String? = null
}
