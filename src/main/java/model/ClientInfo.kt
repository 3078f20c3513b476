package model

/** What the web-cast server reports about one client ("address:port"). */
data class ClientInfo(
    val id: Long,
    val address: String,
    val isSlowConnection: Boolean,
    val isDisconnected: Boolean,
    val isBlocked: Boolean
)
