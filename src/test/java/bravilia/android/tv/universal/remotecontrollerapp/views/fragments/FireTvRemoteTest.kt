/*
 * StandInFireTv's constructor starts an SSDP responder, a DIAL server and an HTTPS REST server on
 * loopback, and points discovery at the SSDP socket through two system properties. close() stops
 * them and clears those properties. Each FireTvRemoteTest instance makes one, resets the stored
 * token, the database and the discovery singleton before each test, and closes everything
 * afterwards. connect() opens the search screen and connects by address, enterPin waits for the
 * PIN dialog and submits it, and waitFor polls with real sleeps and looper time. Assertions read
 * the REST call log to see what reached the TV and with which token.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.AppListAdapter
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.connectsdk.device.ConnectableDevice
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import firetvapi.FireTvSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stand-in Fire TV on 127.0.0.1: SSDP (the UPnP search that finds its address), DIAL on 8009 and
 * the remote REST API over TLS on 8080 (the ports the app dials). It shows PIN 1234, gives a token
 * for it and records every REST call with the token it carried.
 */
class StandInFireTv : AutoCloseable {
    /**
     * One entry per REST call in arrival order, written on server threads. A call without a token
     * header logs "null", as in "POST /v1/FireTV/pin/display null".
     */
    val calls = CopyOnWriteArrayList<String>()
    /**
     * Port 0 picks a free port, which is published to discovery through upnp.discovery.port.
     */
    private val ssdp = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))
    private val dial = HttpServer.create(InetSocketAddress("127.0.0.1", 8009), 0)
    /**
     * Public so that a test can stop it and make the TV unreachable.
     */
    val rest = HttpsServer.create(InetSocketAddress("127.0.0.1", 8080), 0)

    /**
     * Sends the status with the exact body length, writes the body and closes the exchange.
     */
    private fun HttpExchange.reply(code: Int, body: String) {
        val bytes = body.toByteArray()
        sendResponseHeaders(code, bytes.size.toLong()); responseBody.write(bytes); close()
    }

    init {
        // Answers every datagram with the same root-device response, whose LOCATION points at the
        // DIAL server's dd.xml, and sends it back to the sender. The loop ends when close() closes
        // the socket and receive throws.
        Thread {
            val buf = ByteArray(1024)
            runCatching { while (true) {
                val p = DatagramPacket(buf, buf.size).also { ssdp.receive(it) }
                val answer = "HTTP/1.1 200 OK\r\nST: upnp:rootdevice\r\nLOCATION: http://127.0.0.1:8009/dd.xml\r\n\r\n".toByteArray()
                ssdp.send(DatagramPacket(answer, answer.size, p.socketAddress))
            } }
        }.start()
        System.setProperty("connectsdk.discovery.host", "127.0.0.1")
        System.setProperty("upnp.discovery.port", ssdp.localPort.toString())
        // dd.xml returns the device description with its friendly name; every other path gets an
        // empty service element.
        dial.createContext("/") { it.reply(200, if (it.requestURI.path == "/dd.xml") "<root><device><friendlyName>Fire TV Stick</friendlyName></device></root>" else "<service/>") }
        dial.start()
        // The keystore file is deleted so that keytool creates it; its one-day RSA key becomes the
        // REST server's certificate.
        val store = java.io.File.createTempFile("standin-firetv", ".p12").apply { delete() }
        ProcessBuilder("keytool", "-genkeypair", "-alias", "tv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1",
            "-storetype", "PKCS12", "-keystore", store.path, "-storepass", "secret123", "-keypass", "secret123").start().waitFor()
        val keys = java.security.KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret123".toCharArray()) } }
        val kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret123".toCharArray()) }
        rest.httpsConfigurator = HttpsConfigurator(javax.net.ssl.SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        rest.createContext("/") { ex ->
            val uri = ex.requestURI
            // Logged before any check, so refused calls appear in calls too.
            calls.add("${ex.requestMethod} ${uri.path}${uri.query?.let { "?$it" } ?: ""} ${ex.requestHeaders.getFirst("x-client-token")}")
            val body = ex.requestBody.readBytes().decodeToString()
            when {
                // Checks run in order. A wrong API key gets 403. PIN display and verify need no
                // token. Every other path needs tok-42 or gets 401.
                ex.requestHeaders.getFirst("x-api-key") != "0987654321" -> ex.reply(403, "{}")
                uri.path == "/v1/FireTV/pin/display" -> ex.reply(200, "{\"description\":\"OK\"}")
                // Any body containing the quoted "1234" passes and gets tok-42 as its description;
                // any other body gets 400.
                uri.path == "/v1/FireTV/pin/verify" ->
                    if ("\"1234\"" in body) ex.reply(200, "{\"description\":\"tok-42\"}") else ex.reply(400, "{\"description\":\"Invalid PIN\"}")
                ex.requestHeaders.getFirst("x-client-token") != "tok-42" -> ex.reply(401, "{}")
                // Two apps, Netflix first, which the app-list test taps at position 0.
                uri.path == "/v1/FireTV/apps" -> ex.reply(200, "[{\"appId\":\"com.netflix.ninja\",\"name\":\"Netflix\",\"iconArtSmallUri\":\"\"}," +
                    "{\"appId\":\"com.amazon.avod\",\"name\":\"Prime Video\",\"iconArtSmallUri\":\"\"}]")
                else -> ex.reply(200, "{\"description\":\"OK\"}")
            }
        }
        rest.start()
    }

    override fun close() {
        // A test may already have stopped the REST server, so its stop is wrapped; the properties
        // are cleared either way.
        ssdp.close(); dial.stop(0); runCatching { rest.stop(0) }
        System.clearProperty("connectsdk.discovery.host")
        System.clearProperty("upnp.discovery.port")
    }
}

/** The Fire TV remote from the search screen, against [StandInFireTv]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class FireTvRemoteTest {
    /**
     * Binds the fixed ports 8009 and 8080 when the test instance is made, so tearDown must close
     * it before the next test.
     */
    private val tv = StandInFireTv()
    private val calls = tv.calls

    @Before
    fun forgetTheToken() {
        FireTvSession.INSTANCE.setToken(RuntimeEnvironment.getApplication(), "") // the preferences object outlives a test
        app.codec.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("EnsureWifiDisplayed", false)
        closeAppDatabase() // a connected TV is saved: see closeAppDatabase
        remote.discovery.DiscoverDevices.getInstance()?.clearInstance() // as in a new process, discovery starts afresh
    }

    @After
    fun tearDown() {
        tv.close()
        closeAppDatabase()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Up to 250 rounds, each with 20 ms of real sleep and 20 ms of looper time, then one final
     * check whose message lists the calls.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(250) { if (done()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertTrue("$what; the TV heard $calls", done())
    }

    /** From the start: the search screen, then the Fire TV by address (as the enter-IP dialog does, kind 4). */
    private fun connect(): Pair<MainActivity, NavHostFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.searchDeviceFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val search = host.childFragmentManager.primaryNavigationFragment as SearchDeviceFragment
        // The Fire TV as a discovered device, at the server's address with id fire-1.
        val listed = ConnectableDevice("127.0.0.1", "Fire TV Stick", null, null, "fire-1", 0)
        activity.controllerViewModel.connectByIp(activity, "127.0.0.1", 4, search, arrayListOf(listed))
        return activity to host
    }

    private fun enterPin(pin: String): AlertDialog {
        // Waits for an AlertDialog that holds the PIN input, not just for any newest dialog.
        waitFor("the PIN dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<EditText>(R.id.dialog_input) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the keyboard comes up after 500 ms
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialog_input)!!.setText(pin)
        dialog.findViewById<View>(R.id.btn_confirm_pair)!!.performClick()
        // Returned so that a test can tell a later dialog from this one by identity.
        return dialog
    }

    @Test
    fun theRightPinConnectsStoresTheTokenAndReconnectingUsesIt() {
        val (activity, host) = connect()
        enterPin("1234")
        waitFor("the remote screen") { host.navController.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        // The token from the verify reply is stored.
        assertEquals("tok-42", FireTvSession.INSTANCE.getToken(activity))
        // Exactly the display and verify calls, neither of them carrying a token.
        assertEquals(listOf("POST /v1/FireTV/pin/display null", "POST /v1/FireTV/pin/verify null"), calls) // one PIN for one connect
        assertTrue("no PIN dialog stays over the remote", ShadowDialog.getShownDialogs().none { it.isShowing })

        calls.clear()
        // A second activity connects in the same test while the token is still stored.
        val (again, _) = connect()
        waitFor("connected again") { again.controllerViewModel.isConnected }
        assertEquals(emptyList<String>(), calls) // no new PIN: the stored token stands
        // The key goes through the manager singleton directly, and its call must carry the stored
        // token.
        app.firetv.connection.FireTvConnectionManager.getInstance()!!.sendKey(again, "home")
        waitFor("a key with the stored token") { "POST /v1/FireTV?action=home tok-42" in calls }
    }

    @Test
    fun aWrongPinStoresNoTokenAndAsksAgain() {
        val (activity, host) = connect()
        val first = enterPin("0000")
        // A different dialog object that is showing means the PIN was asked for again.
        waitFor("the PIN dialog again") { ShadowDialog.getLatestDialog() !== first && ShadowDialog.getLatestDialog().isShowing }
        // The empty token set before the test stays in place.
        assertEquals("", FireTvSession.INSTANCE.getToken(activity))
        assertEquals(R.id.searchDeviceFragment, host.navController.currentDestination?.id)
        assertTrue(activity.controllerViewModel.secretPending)
    }

    @Test
    fun keysTouchpadAndAnAppReachTheTvWithTheToken() {
        val (activity, host) = connect()
        enterPin("1234")
        waitFor("the remote screen") { host.navController.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        // Lets the controller screen settle for a second before its tabs are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val screen = host.childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        // The first child fragment of the given type under the controller screen.
        fun <T> tab(c: Class<T>) = screen.childFragmentManager.fragments.filterIsInstance(c).first()
        tab(AndroidTvRemoteFragment::class.java).binding!!.cardOne.performClick() // tag 3: Home
        waitFor("Home") { "POST /v1/FireTV?action=home tok-42" in calls }
        // The view tagged "66" is expected to post the select action.
        tab(AndroidTvRemoteFragment::class.java).requireView().findViewWithTag<View>("66").performClick() // Enter
        waitFor("Enter") { "POST /v1/FireTV?action=select tok-42" in calls }

        // Page 1 is the touchpad.
        screen.binding!!.viewPager.currentItem = 1
        val pad = tab(TouchPadFragment::class.java).binding!!.cardSixteen
        for (dx in listOf(200f, 0f)) { // a swipe right, then a tap
            val now = SystemClock.uptimeMillis()
            // Down at (10, 10), then up 50 ms later at (10 + dx, 10): dx 200 is a swipe right and
            // dx 0 is a tap.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
        // Exactly two selects: one from the Enter key earlier and one from this tap.
        waitFor("a swipe and a tap") { "POST /v1/FireTV?action=dpad_right tok-42" in calls && calls.count { it == "POST /v1/FireTV?action=select tok-42" } == 2 }

        screen.binding!!.tabLayout.getTabAt(2)!!.select()
        val list = tab(AndroidAppsFragment::class.java).view!!.let { findRecycler(it) }
        // The server's /apps reply lists two apps.
        waitFor("the app list") { list.adapter?.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(0) as AppListAdapter.AppViewHolder).binding.icon.performClick()
        // Position 0 is Netflix, so its launch posts to the app path with its app id and the
        // token.
        waitFor("Netflix launches") { "POST /v1/FireTV/app/com.netflix.ninja tok-42" in calls }

        tv.rest.stop(0) // the TV is gone: a key ends in the cannot-send notice
        tab(AndroidTvRemoteFragment::class.java).binding!!.cardOne.performClick()
        // The key sent after the stop must end in the cannot_send_command toast.
        waitFor("the cannot-send notice") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.cannot_send_command) }
    }

    /**
     * Depth-first search for the first RecyclerView. A child that is not a ViewGroup throws in the
     * cast and is skipped by runCatching. A branch with no match throws from first(), which the
     * parent also skips.
     */
    private fun findRecycler(v: View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findRecycler(v.getChildAt(it)) }.getOrNull() }.first()
}
