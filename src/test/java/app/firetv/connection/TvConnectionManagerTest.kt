/*
 * Checks the bytes TvConnectionManager writes to a loopback ServerSocket acting as the TV. In
 * order these are: two empty handshake packets, key down, key up, and a text packet. Each packet
 * is a 4-byte header whose last two bytes give the payload length.
 */
package app.firetv.connection

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class TvConnectionManagerTest {
    private fun DataInputStream.packet(): ByteArray {
        val header = ByteArray(4).also { readFully(it) }
        // The length is read big-endian from header bytes 2 and 3; for example, a header of 1, 2,
        // 0, 16 gives a 16-byte payload.
        val payload = ByteArray(((header[2].toInt() and 0xff) shl 8) or (header[3].toInt() and 0xff)).also { readFully(it) }
        return header + payload
    }

    @Test
    fun handshakeKeyAndTextGoOutInPacketCodecFraming() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { tv ->
            tv.soTimeout = 5000
            var connected = false
            val manager = TvConnectionManager.getInstance(RuntimeEnvironment.getApplication())!!
            manager.setConnectionListener(object : TvConnectionManager.ConnectionListener {
                override fun onPairingFailed() {}
                override fun requestSecret(onEnterSecret: (Boolean, String?) -> Unit) {}
                override fun onDisconnecting() {}
                override fun onReset() {}
                override fun onConnected() { connected = true }
            })
            val client = Thread { manager.initialize("127.0.0.1", tv.localPort, false) }.apply { start() }
            tv.accept().use { socket ->
                socket.soTimeout = 5000
                client.join()
                manager.sendKeyPress(66)
                manager.sendText("h", "hi")
                val input = DataInputStream(socket.getInputStream())
                assertArrayEquals(byteArrayOf(1, 0x0b, 0, 0), input.packet())
                assertArrayEquals(byteArrayOf(1, 0x0c, 0, 0), input.packet())
                // type 2: [long sequence][int action][int key code], 16 bytes of payload
                val down = input.packet()
                assertArrayEquals(byteArrayOf(1, 2, 0, 16), down.copyOfRange(0, 4))
                // Offset 16 skips the 4-byte header, the 8-byte sequence and the 4-byte action,
                // which lands on the key code.
                assertEquals(66, java.nio.ByteBuffer.wrap(down, 16, 4).int)
                // The next packet is key up: offset 12 is its action field, which must be 1.
                assertEquals(1, java.nio.ByteBuffer.wrap(input.packet(), 12, 4).int)
                // type 18: [03][00][len32]["hi"][int cursor]
                assertArrayEquals(byteArrayOf(1, 18, 0, 12, 3, 0, 0, 0, 0, 2, 'h'.code.toByte(), 'i'.code.toByte(), 0, 0, 0, 2), input.packet())
            }
            assertEquals(true, connected)
        }
    }
}
