package remote.discovery

import android.content.Context
import connectivity.SearchResult
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketTimeoutException
import java.net.URL

/**
 * Finds Roku devices with an SSDP search (ST roku:ecp) on the standard SSDP multicast group; each
 * reply's LOCATION gives the device's ECP host.
 */
class DeviceSearcher(private val context: Context) {

    /**
     * result runs on the search thread, once per distinct device, and runs zero times when nothing
     * answers.
     */
    fun search(result: (SearchResult?) -> Unit) {
        Thread({
            try {
                MulticastSocket().use { socket ->
                    socket.soTimeout = REPLY_TIMEOUT_MS
                    val request = ("M-SEARCH * HTTP/1.1\r\nHOST: $SSDP_GROUP:$SSDP_PORT\r\n" +
                            "MAN: \"ssdp:discover\"\r\nMX: 3\r\nST: roku:ecp\r\n\r\n").toByteArray()
                    socket.send(DatagramPacket(request, request.size, InetAddress.getByName(SSDP_GROUP), SSDP_PORT))
                    // The buffer is shared by all receives, and a longer reply is cut to 2048
                    // bytes.
                    val buffer = ByteArray(2048)
                    val seen = HashSet<String>()
                    while (true) {
                        val packet = DatagramPacket(buffer, buffer.size)
                        socket.receive(packet)
                        val location = String(packet.data, 0, packet.length).lines()
                            .firstOrNull { it.startsWith("LOCATION:", ignoreCase = true) }
                            ?.substringAfter(':')?.trim() ?: continue
                        // SSDP devices often answer several times, and add() returns false for a
                        // location already seen.
                        if (!seen.add(location)) continue
                        val url = URL(location)
                        result(SearchResult().apply {
                            ip = url.host
                            host = "${url.protocol}://${url.host}:${url.port}"
                            setDeviceIp(url.host)
                        })
                    }
                }
            } catch (_: SocketTimeoutException) {
            } catch (e: Exception) {
                // A timeout is the normal way out of the loop and is silent; other errors are only
                // printed.
                e.printStackTrace()
            }
        }, "RokuSearch").start()
    }

    private companion object {
        const val SSDP_GROUP = "239.255.255.250"
        const val SSDP_PORT = 1900
        const val REPLY_TIMEOUT_MS = 5000
    }
}
