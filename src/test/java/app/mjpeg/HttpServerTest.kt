/*
 * Starts the MJPEG HttpServer on a free loopback port, with settings that turn off the PIN and
 * address blocking and a flow of one small JPEG. It then checks that the root page links
 * stream.mjpeg and that the stream starts with one multipart part holding that JPEG byte for byte.
 */
package app.mjpeg

import app.mjpeg.httpserver.HttpServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settingsstore.SettingsStoreApi
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class HttpServerTest {

    private val settings = object : SettingsStoreApi {
        override fun pinEnabledFlow(): Flow<Boolean> = flowOf(false)
        override fun blockAddressFlow(): Flow<Boolean> = flowOf(false)
        override val serverPortFlow: Flow<Int> = flowOf(SettingsStoreApi.DEFAULT_SERVER_PORT)
    }

    @Test
    fun servesThePageAndTheMjpegStreamOn127001() {
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        // Opening and closing a ServerSocket on port 0 yields a port number for the server to
        // bind.
        val port = ServerSocket(0).use { it.localPort }
        val server = HttpServer(settings, flowOf(jpeg)) { }
        assertTrue(runBlocking { server.start("127.0.0.1", port) })
        try {
            val page = URL("http://127.0.0.1:$port/").openConnection() as HttpURLConnection
            assertEquals(200, page.responseCode)
            assertTrue(page.inputStream.bufferedReader().readText().contains("stream.mjpeg"))

            val stream = URL("http://127.0.0.1:$port/stream.mjpeg").openConnection() as HttpURLConnection
            assertTrue(stream.contentType.startsWith("multipart/x-mixed-replace"))
            val input = stream.inputStream
            // The expected first part is the webcastframe boundary, the JPEG content type and a
            // length of 7 bytes, followed by a blank line.
            val head = "--webcastframe\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n".toByteArray()
            val part = ByteArray(head.size + jpeg.size)
            var read = 0
            // read may return fewer bytes than asked, so this loops until the part is full; check
            // fails at end of stream.
            while (read < part.size) read += input.read(part, read, part.size - read).also { check(it > 0) }
            assertEquals(String(head), String(part, 0, head.size))
            assertTrue(jpeg.contentEquals(part.copyOfRange(head.size, part.size)))
            stream.disconnect()
        } finally {
            // destroy runs in finally, so the server stops even when an assert fails.
            server.destroy()
        }
    }
}
