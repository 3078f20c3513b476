package request

/** One HTTP client of the web-cast server: its address and port. */
data class ClientRequest(val address: String, val port: Int)
