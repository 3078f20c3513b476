package mjpeg

import java.net.InetAddress

/** A network interface the web-cast server can be reached on: its name and address. */
data class ClientInfo(val name: String, val address: InetAddress)
