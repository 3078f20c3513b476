/*
 * Tests the remote screen against local servers. standInRoku answers HTTP on a free loopback port,
 * and one test opens a TLS socket on 6466. Each test builds MainActivity, may connect through
 * controllerViewModel.connectByIp, navigates to aAndroidTVControllerFragment and finds its tabs in
 * that fragment's child fragment manager. It then clicks buttons, swipes the touchpad or clicks an
 * apps-list row, and checks what the server recorded. The servers run on their own threads, so
 * waitFor alternates real sleeps with main-looper idling until the recorded requests or packets
 * satisfy the check.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.codec.ConnectionState
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import callbacks.ConnectCallback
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
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A ConnectCallback for tests that wait on the view model's state rather than on the callback. */
val ignoredConnectCallback = object : ConnectCallback {
    override fun onPinRequired(onEnterSecret: (Boolean, String?) -> Unit) {}
    override fun onIrConnected() {}
    override fun onConnected() {}
    override fun failedToConnect() {}
    override fun onAuthorizationRequired(show: Boolean) {}
    override fun onPairingCancelled() {}
    override fun onDisconnected() {}
    override fun onConnectionLost() {}
}

/** A stand-in Roku on 127.0.0.1 that answers device-info (as [name]) and one channel, and records each request. */
fun standInRoku(name: String, requests: MutableList<String>): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { exchange ->
        requests.add("${exchange.requestMethod} ${exchange.requestURI.rawPath}")
        val body = when (exchange.requestURI.path) {
            "/query/device-info" -> "<device-info><friendly-device-name>$name</friendly-device-name></device-info>"
            "/query/apps" -> "<apps><app id=\"12\" type=\"appl\" version=\"1.0\">Netflix</app></apps>"
            else -> ""
        }.toByteArray()
        // For an empty body, -1 tells HttpServer that no body follows; otherwise the exact length
        // is announced before the bytes are written.
        exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
        exchange.close()
    }
    // Started before returning, so the server is listening by the time a test's field initialiser
    // hands it over.
    start()
}

/**
 * The remote screen (aAndroidTVControllerFragment) with a stand-in Roku on 127.0.0.1: the Remote
 * tab's buttons, the touchpad's swipe and tap, and a channel of the Apps tab reach it over ECP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RemoteScreenTest {
    /**
     * Thread-safe because server threads add entries while the test thread reads them; JUnit
     * builds a new instance, and so a new server, for each test.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val roku = standInRoku("Fake Roku", requests)

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once and frees its port.
        roku.stop(0)
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 100 rounds, each a 20 ms real sleep for the server threads plus 20 ms of looper
        // time, and it returns as soon as done() holds; the final assert then fails with the
        // requests heard so far.
        repeat(100) { if (done()) return; Thread.sleep(20); idle(20) }
        assertTrue("$what; requests: $requests", done())
    }

    /** Opens the remote screen; with [connect], first connects the Roku by IP as the search screen does. */
    private fun openRemoteScreen(connect: Boolean): AndroidTVControllerFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = activity.controllerViewModel
        if (connect) {
            // The device record carries the server's chosen port, so the connection reaches this
            // server.
            val device = ConnectableDevice("127.0.0.1", "Fake Roku", null, null, "roku-1", roku.address.port)
            vm.connectByIp(activity, "127.0.0.1", 2, ignoredConnectCallback, arrayListOf(device))
            waitFor("the Roku connects") { vm.isConnected }
        }
        Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.aAndroidTVControllerFragment)
        // A full second of looper time lets the navigation finish and the screen create its tabs.
        idle(1000)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
    }

    /**
     * Throws NoSuchElementException if no child fragment of type T exists yet, which is why the
     * touchpad tests switch the pager page before asking for TouchPadFragment.
     */
    private inline fun <reified T> AndroidTVControllerFragment.tab(): T =
        childFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * The down and up events are 50 ms apart at the same y and dx apart in x: dx 200 is a swipe
     * right and dx 0 is a tap. The 400 ms idle afterwards lets the gesture's key go out.
     */
    private fun swipe(touchpad: TouchPadFragment, dx: Float) {
        val pad = touchpad.binding!!.cardSixteen
        val now = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
        idle(400)
    }

    @Test
    fun remoteTabButtonsReachTheTv() {
        val screen = openRemoteScreen(connect = true)
        val remote = screen.tab<AndroidTvRemoteFragment>()
        remote.binding!!.cardOne.performClick() // tag 3: Home
        remote.binding!!.cardSix.performClick() // tag 82: Menu, Roku's options key
        remote.requireView().findViewWithTag<android.view.View>("166").performClick() // Ch+
        remote.requireView().findViewWithTag<android.view.View>("167").performClick() // Ch-
        waitFor("Home, Menu, Ch+ and Ch- reach the Roku") {
            requests.containsAll(listOf("POST /keypress/Home", "POST /keypress/Info", "POST /keypress/ChannelUp", "POST /keypress/ChannelDown"))
        }
    }

    @Test
    fun touchpadSwipeAndTapReachTheTv() {
        val screen = openRemoteScreen(connect = true)
        // Page 1 of the pager holds the touchpad, so its fragment exists only after this switch.
        screen.binding!!.viewPager.currentItem = 1
        val touchpad = screen.tab<TouchPadFragment>()
        swipe(touchpad, 200f)
        swipe(touchpad, 0f)
        touchpad.binding!!.viewTwo.performClick() // cardSeventh, tag 25: Volume down
        idle(400) // the touchpad drops a key within 300 ms of the last
        touchpad.binding!!.cardEleventh.performClick() // Play
        waitFor("a swipe right, a tap, the touchpad's Volume down and Play reach the Roku") {
            requests.containsAll(listOf("POST /keypress/Right", "POST /keypress/Select", "POST /keypress/VolumeDown", "POST /keypress/Play"))
        }
    }

    @Test
    fun appsTabChannelLaunchesOnTheTv() {
        val screen = openRemoteScreen(connect = true)
        // Tab 2 is the apps tab. Its list comes from /query/apps, which the server answers with a
        // single app, id 12.
        screen.binding!!.tabLayout.getTabAt(2)!!.select()
        val list = findRecycler(screen.tab<AndroidAppsFragment>().view!!)
        waitFor("the channel list arrives") { list.adapter?.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Instead of relying on laid-out children, a row is created and bound by hand at position
        // 0 and then clicked.
        val row = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }
        row.itemView.performClick()
        // 12 is the id from the server's apps answer.
        waitFor("the channel launches on the Roku") { "POST /launch/12" in requests }
    }

    @Test
    fun withNoTvConnectedATouchpadPressAsksToReconnect() {
        val screen = openRemoteScreen(connect = false)
        screen.binding!!.viewPager.currentItem = 1
        swipe(screen.tab<TouchPadFragment>(), 200f)
        // Without a connection the swipe must move the view model to Reconnect, and no POST may
        // reach the server.
        assertEquals(ConnectionState.Reconnect, (screen.activity as MainActivity).controllerViewModel.state.value)
        assertTrue(requests.none { it.startsWith("POST") })
    }

    /**
     * A stand-in Android TV: a TLS server on 127.0.0.1:6466 (the port the app dials) that takes the
     * handshake and records each PacketCodec packet ([01][type][len16][payload]): keys, voice, an app link.
     */
    @Test
    fun androidTvKeysVoiceAndAppsReachTheStandInAsPacketCodecPackets() {
        // The empty temp file is deleted so that keytool creates a new keystore at that path
        // instead of meeting an empty file.
        val store = java.io.File.createTempFile("standin-tv", ".p12").apply { delete() }
        // Makes a self-signed RSA key pair for CN=localhost, valid for one day; waitFor blocks
        // until keytool exits, so the store exists before it is loaded.
        ProcessBuilder("keytool", "-genkeypair", "-alias", "tv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1",
            "-storetype", "PKCS12", "-keystore", store.path, "-storepass", "secret123", "-keypass", "secret123").start().waitFor()
        val keys = java.security.KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret123".toCharArray()) } }
        val kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret123".toCharArray()) }
        // Only key managers are given, because this side serves the certificate and checks none.
        val tls = javax.net.ssl.SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        val packets = CopyOnWriteArrayList<ByteArray>()
        // The backlog is 1 and the socket is bound to loopback; use closes it when the block ends,
        // which also ends the reader thread's accept or read.
        tls.serverSocketFactory.createServerSocket(6466, 1, java.net.InetAddress.getByName("127.0.0.1")).use { tv ->
            Thread {
                runCatching {
                    // Accepts a single connection. The loop ends when readFully throws at the end
                    // of the stream or when the socket closes, and runCatching swallows that.
                    val input = java.io.DataInputStream(tv.accept().getInputStream())
                    while (true) {
                        val header = ByteArray(4).also { input.readFully(it) }
                        // Header bytes 2 and 3 hold the payload length, high byte first: header 01
                        // 02 00 10 reads 16 more bytes. Header and payload are stored together, so
                        // payload offsets in the checks below start at 4.
                        packets.add(header + ByteArray(((header[2].toInt() and 0xff) shl 8) or (header[3].toInt() and 0xff)).also { input.readFully(it) })
                    }
                }
            }.start()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val vm = activity.controllerViewModel
            vm.connectByIp(activity, "127.0.0.1", 1, ignoredConnectCallback, null)
            waitFor("the Android TV connects") { vm.isConnected }
            Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.aAndroidTVControllerFragment)
            idle(1000)
            val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
                .childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
            screen.tab<AndroidTvRemoteFragment>().binding!!.apply { cardOne.performClick(); cardThree.performClick() } // Home, Volume up
            shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            screen.tab<AndroidTvRemoteFragment>().binding!!.cardEleven.performClick() // voice: the recorder's settings, then audio
            // Waits until packets of type 13 and type 14 have both arrived.
            waitFor("voice starts with (8000, 16, 2) and sends audio") { packets.any { it[1].toInt() == 13 } && packets.any { it[1].toInt() == 14 } }
            // Reads three big-endian ints at offsets 4, 8 and 12 of the first type-13 packet,
            // which are the first three ints of its payload.
            assertEquals(listOf(8000, 16, 2), (0..2).map { java.nio.ByteBuffer.wrap(packets.first { it[1].toInt() == 13 }, 4 + 4 * it, 4).int })
            screen.binding!!.viewPager.currentItem = 1
            swipe(screen.tab<TouchPadFragment>(), 200f) // D-pad right
            swipe(screen.tab<TouchPadFragment>(), 0f) // a tap: D-pad centre
            // The key code is the big-endian int at offset 16 of each type-2 packet, which is
            // offset 12 of its payload. The expected 3, 24, 22 and 23 equal Android's KeyEvent
            // codes for Home, Volume up, D-pad right and D-pad centre.
            fun keyCodes() = packets.filter { it[1].toInt() == 2 }.map { java.nio.ByteBuffer.wrap(it, 16, 4).int }
            waitFor("Home, Volume up, D-pad right and centre reach the TV as type-2 packets; got ${packets.map { it.toList() }}") {
                keyCodes().containsAll(listOf(3, 24, 22, 23))
            }
            // Checked after the keys have arrived, so packet 0 already exists; it must start with
            // the bytes 1 and 0x0b.
            assertEquals(listOf(1, 0x0b), packets[0].take(2).map { it.toInt() })
            screen.binding!!.tabLayout.getTabAt(2)!!.select()
            idle(400)
            val list = findRecycler(screen.tab<AndroidAppsFragment>().view!!)
            @Suppress("UNCHECKED_CAST")
            val apps = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            apps.createViewHolder(list, 0).also { apps.bindViewHolder(it, 0) }.itemView.performClick() // Netflix
            // The expected payload is these five bytes followed by "netflix". It is compared with
            // the bytes after the 4-byte header of each type-14 packet.
            val link = byteArrayOf(0xd2.toByte(), 0x05, 9, 0x0a, 7) + "netflix".toByteArray()
            waitFor("the apps tab's Netflix reaches the TV as an app-link packet") { packets.any { it[1].toInt() == 14 && it.drop(4) == link.toList() } }
        }
    }

    /**
     * Searches depth-first. A leaf view that is not a ViewGroup fails the cast, and runCatching
     * turns that into null so the leaf is skipped; first() throws if no RecyclerView is found at
     * all.
     */
    private fun findRecycler(v: android.view.View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findRecycler(v.getChildAt(it)) }.getOrNull() }.first()
}
