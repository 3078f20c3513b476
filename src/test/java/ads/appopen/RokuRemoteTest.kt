/*
 * Checks RokuRemote against a local HTTP server on a free loopback port. The server records each
 * request as "METHOD rawPath", answers /query/device-info with a powered-on device description and
 * counts keypress POSTs down on a latch. The test connects first and expects the connect callback
 * before connectToHost returns. It then sends one key and two text characters and waits for all
 * three keypresses.
 */
package ads.appopen

import com.sun.net.httpserver.HttpServer
import core.KeyValue
import listener.ConnectListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RokuRemoteTest {
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Three keypresses are expected: Enter, "a" and "%20".
     */
    private val keypresses = CountDownLatch(3)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add("${exchange.requestMethod} ${exchange.requestURI.rawPath}")
            val body = if (exchange.requestURI.path == "/query/device-info")
                "<device-info><friendly-device-name>Fake Roku</friendly-device-name><power-mode>PowerOn</power-mode></device-info>".toByteArray()
            else ByteArray(0)
            if (exchange.requestURI.path.startsWith("/keypress/")) keypresses.countDown()
            // A length of -1 tells HttpServer that no body follows; a device-info reply sends its
            // exact byte count.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun connectsThenSendsKeypressAndTextToTheDevice() {
        val host = "http://127.0.0.1:${server.address.port}"
        var connected = false
        val roku = RokuRemote.getOrCreateInstance()!!
        roku.connectToHost(host, object : ConnectListener {
            override fun onConnecting() {}
            override fun onConnected() { connected = true }
            override fun onConnectFailed() {}
        })
        assertTrue(connected)
        assertEquals(host, roku.device?.host)

        roku.sendKeypress(RuntimeEnvironment.getApplication(), KeyValue.ENTER)
        roku.sendText("a")
        // The raw path is recorded, so "Lit_%20" shows that the percent sign goes out as given and
        // is not encoded again.
        roku.sendText("%20")
        assertTrue(keypresses.await(5, TimeUnit.SECONDS))
        // The device-info query must be the first request the server sees.
        assertEquals("GET /query/device-info", requests[0])
        assertTrue(requests.containsAll(listOf("POST /keypress/Enter", "POST /keypress/Lit_a", "POST /keypress/Lit_%20")))
    }
}
