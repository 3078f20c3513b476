package app.firetv.connection

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.UUID

/**
 * Identity the phone gives a legacy Samsung TV in its handshake: the phone's address on the local
 * network and an id for this app install (kept for the process).
 */
object GalleryViewModel {
    private val userId: String = UUID.randomUUID().toString()

    /** The phone's first non-loopback address (IPv4 only when ipv4Only), or null without a network. */
    fun getDeviceId(ipv4Only: Boolean): String? {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && (!ipv4Only || address is Inet4Address)) {
                        return address.hostAddress
                    }
                }
            }
        } catch (_: Exception) {
        }
        return null
    }

    fun getUserId(): String? = userId
}
