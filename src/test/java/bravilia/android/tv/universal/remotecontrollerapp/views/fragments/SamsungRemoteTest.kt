/*
 * Tests Samsung connections against local servers on fixed loopback ports. startTizenTv serves a
 * WebSocket over TLS on 8002 and HTTP on 8001, and a plain TCP listener on 55000 serves the legacy
 * test. Each test builds MainActivity and calls connectSamsung with a name and model. It then
 * sends keys, gestures, an app launch or keyboard text, and checks the recorded handshakes, text
 * frames, launch requests or length-prefixed packets. Every server and accepted socket is added to
 * servers and closed in tearDown, so the fixed ports are free again for the next test.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.codec.RemotePrefs
import app.controller.ProcessTextAndSend
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.connectsdk.device.ConnectableDevice
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.DataInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The server sends this token in its connect event. The Tizen test expects it stored under
 * "<name>_token" and sent back in the second handshake.
 */
private const val TOKEN = "54321"

/** A self-signed certificate for the stand-in Tizen TV, made with keytool. */
private val tls: SSLContext by lazy {
    // Deleted so that keytool writes a new keystore at the path, and marked for deletion when the
    // JVM exits.
    val store = java.io.File.createTempFile("standin-samsung", ".p12").apply { delete(); deleteOnExit() }
    ProcessBuilder("keytool", "-genkeypair", "-alias", "tv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1",
        "-storetype", "PKCS12", "-keystore", store.path, "-storepass", "secret123", "-keypass", "secret123").start().waitFor()
    val keys = java.security.KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret123".toCharArray()) } }
    val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret123".toCharArray()) }
    SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
}

/** Serves each connection to 127.0.0.1:[port] on a thread of its own; the server and its sockets join [servers]. */
fun listen(servers: MutableList<AutoCloseable>, port: Int, server: ServerSocket = ServerSocket(), serve: (Socket) -> Unit) {
    server.reuseAddress = true
    server.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port))
    servers.add(server)
    // Each accepted socket gets its own thread, so a blocking serve does not hold up accept. The
    // loop ends when closing the server makes accept throw, and runCatching swallows that.
    Thread { runCatching { while (true) server.accept().also { s -> servers.add(s); Thread { runCatching { serve(s) } }.start() } } }.start()
}

/** The stand-in Tizen TV on 127.0.0.1 (8002, 8001): records each handshake's request line, each text frame and each launch. */
fun startTizenTv(servers: MutableList<AutoCloseable>, handshakes: MutableList<String>, frames: MutableList<String>, launches: MutableList<String>) {
    listen(servers, 8002, tls.serverSocketFactory.createServerSocket()) { s ->
        val input = DataInputStream(s.getInputStream())
        // Reads the upgrade request's header lines up to the blank line that ends them.
        @Suppress("DEPRECATION") val head = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
        handshakes.add(head[0])
        val key = head.first { it.startsWith("Sec-WebSocket-Key:", true) }.substringAfter(":").trim()
        // Computes the WebSocket accept value: SHA-1 over the client's key joined to the
        // standard's fixed GUID, encoded as Base64.
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        val hello = """{"event":"ms.channel.connect","data":{"token":"$TOKEN"}}""".toByteArray()
        // The 101 reply is followed at once by an unmasked text frame. 0x81 sets FIN with the text
        // opcode, and a single length byte follows, which fits only while hello stays under 126
        // bytes.
        s.getOutputStream().write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray()
            + byteArrayOf(0x81.toByte(), hello.size.toByte()) + hello)
        while (true) {
            val opcode = input.read() and 0x0f
            // The low 7 bits give the length, and 126 means a 16-bit length follows. The client's
            // mask bit is dropped, because a masking key is always read next.
            val len = (input.readUnsignedByte() and 0x7f).let { if (it == 126) input.readUnsignedShort() else it }
            val mask = ByteArray(4).also { input.readFully(it) }
            // Unmasks the payload by XOR with the 4-byte key in turn: byte i uses mask[i % 4].
            val payload = ByteArray(len).also { input.readFully(it) }.mapIndexed { i, b -> (b.toInt() xor mask[i % 4].toInt()).toByte() }
            // Text frames are recorded and a close frame ends the loop; other opcodes are read and
            // dropped.
            if (opcode == 1) frames.add(String(payload.toByteArray())) else if (opcode == 8) break
        }
    }
    val http = HttpServer.create(InetSocketAddress("127.0.0.1", 8001), 0).apply {
        // Each request is stored as method plus path and answered with 200 and no body.
        createContext("/") { launches.add("${it.requestMethod} ${it.requestURI.path}"); it.sendResponseHeaders(200, -1); it.close() }
        start()
    }
    // Wrapped so that tearDown can stop the HTTP server along with the sockets.
    servers.add(AutoCloseable { http.stop(0) })
}

/**
 * Samsung TVs from the app's start, against stand-ins on 127.0.0.1: a Tizen TV (WebSocket over TLS
 * on 8002 answering ms.channel.connect with a token, app launches by HTTP on 8001) and a legacy
 * TV (TCP on 55000, each packet 00 L(app) L(payload) with L(s) = [len low][len high]s).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SamsungRemoteTest {
    private val servers = mutableListOf<AutoCloseable>()
    private val handshakes = CopyOnWriteArrayList<String>()
    private val frames = CopyOnWriteArrayList<String>()
    private val launches = CopyOnWriteArrayList<String>()
    /**
     * Each pair holds a packet's first field as text and its second field as raw bytes.
     */
    private val packets = CopyOnWriteArrayList<Pair<String, ByteArray>>()

    @After
    fun tearDown() {
        servers.forEach { runCatching { it.close() } }
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 150 rounds of 20 ms sleep plus 20 ms of looper time, stopping as soon as done()
        // holds.
        repeat(150) { if (done()) return; Thread.sleep(20); idle(20) }
        assertTrue("$what; frames: $frames launches: $launches", done())
    }

    /**
     * The name is passed both as the device name and as its id, and the port is 0.
     */
    private fun connectSamsung(activity: MainActivity, name: String, model: String) =
        activity.controllerViewModel.connectByIp(activity, "127.0.0.1", 3, ignoredConnectCallback, arrayListOf(ConnectableDevice("127.0.0.1", name, model, null, name, 0)))

    private fun openRemoteScreen(activity: MainActivity): AndroidTVControllerFragment {
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.aAndroidTVControllerFragment)
        idle(1000)
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
    }

    private inline fun <reified T> AndroidTVControllerFragment.tab(): T = childFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * fromX and toX differ for a swipe and are equal for a tap; the events are 50 ms apart.
     */
    private fun touch(view: View, fromX: Float, toX: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, y, 0))
        idle(400)
    }

    /**
     * The frame is matched as a whole string, so key order and spacing must equal what the app
     * sends.
     */
    private fun keyFrame(key: String) =
        """{"method":"ms.remote.control","params":{"Cmd":"Click","DataOfCmd":"$key","Option":"false","TypeOfRemote":"SendRemoteKey"}}"""

    @Test
    fun tizenStoresTheTokenTakesRemoteKeysAndAppsAndSendsTheTokenOnReconnect() {
        startTizenTv(servers, handshakes, frames, launches)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        connectSamsung(activity, "Tizen TV", "QE55Q60T")
        waitFor("the Tizen TV connects") { activity.controllerViewModel.isConnected }
        assertEquals(TOKEN, RemotePrefs.getInstance(activity).getString("Tizen TV_token"))
        // The request line must hold this exact name parameter with a space right after it, so on
        // the first connect no token follows.
        assertTrue(handshakes[0], handshakes[0].startsWith("GET /api/v2/channels/samsung.remote.control?name=VFZSZW1vdGVDb250cm9sVFY= "))

        val screen = openRemoteScreen(activity)
        screen.tab<AndroidTvRemoteFragment>().binding!!.apply {
            cardFive.performClick() // tag 26: Power
            cardThree.performClick() // tag 24: Volume up
            buttonThree.performClick() // button_mute, tag 164: Mute
            cardSix.performClick() // tag 82: Menu
            for (tag in listOf("165", "89", "90")) root.findViewWithTag<View>(tag).performClick() // Info, Rewind, Fast forward
            // A touch at 90% of the width and half the height, without moving, lands on the
            // D-pad's right side.
            touch(dPadView, dPadView.width * 0.9f, dPadView.width * 0.9f, dPadView.height / 2f) // D-pad right
        }
        screen.binding!!.tabLayout.getTabAt(2)!!.select()
        idle(500)
        val list = findRecycler(screen.tab<AndroidAppsFragment>().view!!)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }.itemView.performClick() // Netflix
        waitFor("Power, Volume up, Mute, Menu, Info, Rewind, Fast forward, D-pad right and Netflix reach the TV") {
            frames.containsAll(listOf("KEY_POWER", "KEY_VOLUP", "KEY_MUTE", "KEY_MENU", "KEY_INFO", "KEY_REWIND", "KEY_FF", "KEY_RIGHT").map(::keyFrame)) &&
                "POST /api/v2/applications/3201907018807" in launches
        }

        connectSamsung(activity, "Tizen TV", "QE55Q60T")
        waitFor("the second connect reaches the TV") { handshakes.size == 2 }
        // On reconnect the stored token must follow as the last query parameter, just before the
        // space.
        assertTrue(handshakes[1], handshakes[1].contains("&token=$TOKEN "))
    }

    @Test
    fun touchpadSwipeAndTapReachTheTizenTv() {
        startTizenTv(servers, handshakes, frames, launches)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        connectSamsung(activity, "Touchpad TV", "UN55TU7000")
        waitFor("the Tizen TV connects") { activity.controllerViewModel.isConnected }
        val screen = openRemoteScreen(activity)
        screen.binding!!.viewPager.currentItem = 1
        val pad = screen.tab<TouchPadFragment>().binding!!.cardSixteen
        // A 200 px move to the right is the swipe; the next call, without movement, is the tap.
        touch(pad, 10f, 210f, 10f)
        touch(pad, 10f, 10f, 10f)
        screen.tab<TouchPadFragment>().binding!!.cardEleventh.performClick() // Play
        waitFor("a swipe right, a tap and Play reach the TV") { frames.containsAll(listOf(keyFrame("KEY_RIGHT"), keyFrame("KEY_ENTER"), keyFrame("KEY_PLAY"))) }
    }

    @Test
    fun legacySeriesSendsKeysOverTcpInLengthPrefixedPackets() {
        listen(servers, 55000) { s ->
            val input = DataInputStream(s.getInputStream())
            // A field is a 2-byte little-endian length followed by that many bytes: 0x13 0x00
            // reads 19 bytes.
            fun field() = ByteArray(input.readUnsignedByte() or (input.readUnsignedByte() shl 8)).also { input.readFully(it) }
            // Every packet starts with a 0 byte. Reading stops at any other leading byte or at the
            // end of the stream (-1).
            while (input.read() == 0) packets.add(String(field()) to field())
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        connectSamsung(activity, "Old TV", "UE40F6400") // F series
        waitFor("the handshake reaches the TV") { packets.isNotEmpty() }
        assertEquals("iphone.iapp.samsung", packets[0].first)
        // The payload of the first packet must start with the bytes 0x64 and 0.
        assertEquals(listOf(0x64, 0), packets[0].second.take(2).map { it.toInt() })

        val long = "x".repeat(100) // base 64 of 136 chars: a length of 128 or more
        openRemoteScreen(activity).tab<AndroidTvRemoteFragment>().binding!!.cardThree.performClick() // Volume up
        waitFor("Volume up reaches the TV") { packets.size == 2 }
        // If the empty text sent a packet, keys() would return three entries and the final assert
        // would fail.
        ProcessTextAndSend(activity, "").run() // a cleared keyboard field sends nothing
        ProcessTextAndSend(activity, long).run()
        fun keys() = packets.drop(1).map { (_, body) ->
            assertEquals(listOf(0, 0, 0), body.take(3).map { it.toInt() })
            val len = (body[3].toInt() and 0xff) or ((body[4].toInt() and 0xff) shl 8)
            String(Base64.getDecoder().decode(body.copyOfRange(5, 5 + len)))
        }
        waitFor("Volume up and the long text reach the TV; got ${packets.size} packets") { packets.size >= 3 }
        // Drops the handshake packet and decodes the rest, which must be exactly Volume up and
        // then the long text.
        assertEquals(listOf("KEY_VOLUP", long), keys())
    }

    /**
     * Searches depth-first. A leaf view that is not a ViewGroup fails the cast and is skipped;
     * first() throws if no RecyclerView is found.
     */
    private fun findRecycler(v: View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findRecycler(v.getChildAt(it)) }.getOrNull() }.first()
}
