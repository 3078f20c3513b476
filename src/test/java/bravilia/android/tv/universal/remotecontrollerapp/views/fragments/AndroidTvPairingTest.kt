/*
 * Each test instance binds its own TLS server on the app's port, with a key made by keytool, and
 * drives MainActivity to it through the enter-IP dialog. The server thread appends every packet it
 * reads to packets and sets paired once a PIN is accepted. The test thread polls both through
 * idleUntil, which alternates looper time with real sleeps. connectWithPin comes first: remoteTab
 * waits for the controller screen it leads to, and started keeps its activity controller for the
 * restart test. tearDown closes the server, the database and the paired socket and cancels
 * pairing, which frees the port for the next instance.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.navigation.fragment.NavHostFragment
import app.firetv.connection.PacketCodec
import app.firetv.connection.TvConnectionManager
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.activities.InputActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.DataInputStream
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocket

/**
 * Pairing with an Android TV by PIN from the search screen's enter-IP dialog, against a stand-in TV:
 * a TLS server on 127.0.0.1:6466 (the port the app dials) that refuses the handshake of a client
 * it does not know (it asks for a client certificate) and shows a PIN; on the next connection it
 * takes the handshake packets and a type-0 packet carrying the PIN, answers a right PIN and closes
 * on a wrong one, and records each PacketCodec packet ([01][type][len16][payload]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AndroidTvPairingTest {
    /**
     * Appended on the server thread in arrival order and read on the test thread; a copy-on-write
     * list lets the test iterate while packets keep arriving.
     */
    private val packets = CopyOnWriteArrayList<ByteArray>()
    /**
     * Written on the server thread and read by the test thread, hence volatile. Once it is
     * non-null, every new connection skips the PIN.
     */
    @Volatile private var paired: SSLSocket? = null
    /**
     * Started in the constructor, so each test instance gets a fresh server and fresh pairing
     * state.
     */
    private val tv = standInTv()

    /**
     * Reads the 4-byte header, takes bytes 2 and 3 as a big-endian length, then reads that many
     * payload bytes. A header 01 02 00 0A gives a 14-byte packet. readFully throws once the socket
     * closes, which ends the read loops.
     */
    private fun DataInputStream.packet(): ByteArray {
        val header = ByteArray(4).also { readFully(it) }
        return header + ByteArray(((header[2].toInt() and 0xff) shl 8) or (header[3].toInt() and 0xff)).also { readFully(it) }
    }

    /**
     * The keystore file is deleted so that keytool creates it; its one-day RSA key becomes the
     * server certificate, and no trust managers are passed, so the defaults apply.
     */
    private fun standInTv(): SSLServerSocket {
        val store = java.io.File.createTempFile("standin-tv", ".p12").apply { delete() }
        ProcessBuilder("keytool", "-genkeypair", "-alias", "tv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1",
            "-storetype", "PKCS12", "-keystore", store.path, "-storepass", "secret123", "-keypass", "secret123").start().waitFor()
        val keys = java.security.KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret123".toCharArray()) } }
        val kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "secret123".toCharArray()) }
        val tls = javax.net.ssl.SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        val server = tls.serverSocketFactory.createServerSocket(6466, 1, java.net.InetAddress.getByName("127.0.0.1")) as SSLServerSocket
        // Accepts connections one after another until accept throws, which happens when tearDown
        // closes the server.
        Thread {
            runCatching {
                var pinShown = false
                while (true) {
                    val socket = server.accept() as SSLSocket
                    socket.enabledProtocols = arrayOf("TLSv1.2") // the refusal of a client without a certificate ends the client's handshake
                    // Only the first connection demands a client certificate; later ones are
                    // accepted without one.
                    socket.needClientAuth = !pinShown
                    if (paired != null) { // a paired phone connects again without a PIN
                        paired = socket
                        // Reads packets until the socket fails, then goes back to accepting.
                        runCatching { DataInputStream(socket.getInputStream()).let { while (true) packets.add(it.packet()) } }
                        continue
                    }
                    // The first connection's handshake fails and the socket is closed; pinShown is
                    // set first, so the next connection is taken for pairing.
                    if (!pinShown) {
                        pinShown = true
                        runCatching { socket.startHandshake() }
                        socket.close()
                        continue
                    }
                    runCatching {
                        val input = DataInputStream(socket.getInputStream())
                        repeat(3) { packets.add(input.packet()) } // 01 0b, 01 0c, then type 0 carrying the PIN
                        // The PIN's length is the int at offset 17, and its characters start at
                        // offset 21.
                        val pin = packets.last().let { String(it, 21, ByteBuffer.wrap(it, 17, 4).int) }
                        // Anything but a type-0 packet with the right PIN closes the socket, and
                        // the loop then waits for another connection.
                        if (packets.last()[1].toInt() != 0 || pin != PIN) return@runCatching socket.close()
                        socket.outputStream.write(PacketCodec().handshakeA)
                        paired = socket
                        while (true) packets.add(input.packet())
                    }
                }
            }
        }.start()
        return server
    }

    @org.junit.Before
    fun setUp() = closeAppDatabase() // a connected TV is saved: see closeAppDatabase

    /**
     * Closing the server first ends the accept thread; closing the paired socket ends its read
     * loop.
     */
    @After
    fun tearDown() {
        tv.close()
        closeAppDatabase()
        paired?.close()
        TvConnectionManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())?.cancelPairing()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Gives up after 10 s of real time. Each round runs 50 ms of looper time, then sleeps 20 ms so
     * background threads progress. The failure message lists every packet as bytes.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; the TV got ${packets.map { it.toList() }}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Type-2 packets carry an Android key code as an int at offset 16: 3 Home, 24 volume up, 19
     * D-pad up, 67 delete.
     */
    private fun keyCodes() = packets.filter { it[1].toInt() == 2 }.map { ByteBuffer.wrap(it, 16, 4).int }

    private lateinit var started: org.robolectric.android.controller.ActivityController<MainActivity>

    /** Enters the TV's address as an Android TV on the search screen and types [pin] in the PIN dialog it asks for. */
    private fun connectWithPin(pin: String): MainActivity {
        started = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = started.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.searchDeviceFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val search = host.childFragmentManager.primaryNavigationFragment as SearchDeviceFragment
        search.binding!!.noDevicesLayout.btnEnterIp!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ipDialog = ShadowDialog.getLatestDialog() as AlertDialog
        ipDialog.findViewById<EditText>(R.id.ip_edit_text)!!.setText("127.0.0.1")
        ipDialog.findViewById<AppCompatSpinner>(R.id.devices_spinner)!!.setSelection(1) // Android TV
        ipDialog.findViewById<View>(R.id.btn_confirm_IP)!!.performClick()
        // The PIN dialog appears only after the server has refused the first handshake.
        idleUntil("the PIN dialog") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.dialog_input) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the time to read the PIN off the TV
        val pinDialog = ShadowDialog.getLatestDialog() as AlertDialog
        pinDialog.findViewById<EditText>(R.id.dialog_input)!!.setText(pin)
        pinDialog.findViewById<View>(R.id.btn_confirm_pair)!!.performClick()
        return activity
    }

    private fun remoteTab(activity: MainActivity): AndroidTvRemoteFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Waits for the controller destination, then one more second so its tabs exist before the
        // remote tab is looked up.
        idleUntil("the remote screen") { host.navController.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = host.childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        return screen.childFragmentManager.fragments.filterIsInstance<AndroidTvRemoteFragment>().first()
    }

    @Test
    fun theRightPinPairsAndHomeDpadAndVolumeReachTheTv() {
        val remote = remoteTab(connectWithPin(PIN))
        // Only the first two bytes of each of the first three packets are compared.
        assertEquals(listOf(listOf(1, 0x0b), listOf(1, 0x0c), listOf(1, 0)), packets.take(3).map { it.take(2).map(Byte::toInt) })
        remote.binding!!.apply {
            cardOne.performClick() // Home
            cardThree.performClick() // Volume up
            // A 200 px pad puts (100, 20) in the UP sector, as DPadViewTest checks.
            dPadView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            dPadView.layout(0, 0, 200, 200)
            val now = SystemClock.uptimeMillis()
            dPadView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 20f, 0))
            dPadView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100f, 20f, 0)) // D-pad up
        }
        // Order is not checked; key codes 3, 24 and 19 must each arrive.
        idleUntil("Home, Volume up and D-pad up as type-2 packets") { keyCodes().containsAll(listOf(3, 24, 19)) }
    }

    @Test
    fun thePairedTvSavedOnConnectReconnectsFromHomeAfterRestartAndTakesAKey() {
        remoteTab(connectWithPin(PIN))
        val host = restartApp(started)
        idleUntil("the saved TV on home") { savedRemoteList(host)?.adapter?.itemCount == 2 } // row 0 adds a TV
        val list = savedRemoteList(host)!!
        // Measure and layout create view holders that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val remote = remoteTab(host.requireActivity() as MainActivity)
        // The reconnect goes through the server's paired branch, with no PIN dialog.
        idleUntil("the reconnect") { (host.requireActivity() as MainActivity).controllerViewModel.isConnected }
        // Drops the pairing packets, so only keys sent after the reconnect count.
        packets.clear()
        remote.binding!!.cardOne.performClick() // Home
        idleUntil("Home after the reconnect") { 3 in keyCodes() }
    }

    @Test
    fun aWrongPinEndsInTheScreensFailure() {
        // The server closes the socket on a wrong PIN, and the screen shows unable_to_connect.
        val activity = connectWithPin("0000")
        val failure = activity.getString(R.string.unable_to_connect)
        idleUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == failure }
        assertFalse(activity.controllerViewModel.isConnected)
        assertTrue(keyCodes().isEmpty())
    }

    @Test
    fun keyboardScreenTextAndDeleteReachTheTvAndTheTvsTextComesBack() {
        val activity = connectWithPin(PIN)
        remoteTab(activity).binding!!.buttonOne.performClick() // the keyboard button
        // The next started activity must be InputActivity; it is then built with that same intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InputActivity::class.java.name, intent.component?.className)
        val field = Robolectric.buildActivity(InputActivity::class.java, intent).setup().get().findViewById<EditText>(R.id.et_input)!!
        val start = field.text.toString() // the text the manager last knew of
        field.append("h")
        field.append("i")
        field.text.delete(field.length() - 1, field.length())
        // Type-18 packets carry text: a length int at offset 6, with the characters from offset
        // 10.
        fun texts() = packets.filter { it[1].toInt() == 18 }.map { String(it, 10, ByteBuffer.wrap(it, 6, 4).int) }
        // Typing sends the whole text each time, start plus "h" and then start plus "hi". The
        // deletion sends no shorter text, and key codes must be exactly two 67s.
        idleUntil("the text and a Back delete") { texts() == listOf(start + "h", start + "hi") && keyCodes() == listOf(67, 67) }
        // 15 is the length of "typed on the TV"; it goes out on the paired socket as a change in
        // the TV's field.
        paired!!.outputStream.write(PacketCodec().buildStringPacket("typed on the TV", 15)) // the TV's field changes
        idleUntil("the TV's text in the field") { field.text.toString() == "typed on the TV" }
    }

    private companion object {
        /**
         * The only PIN the server accepts; any other closes the socket.
         */
        const val PIN = "4F2A9C"
    }
}
