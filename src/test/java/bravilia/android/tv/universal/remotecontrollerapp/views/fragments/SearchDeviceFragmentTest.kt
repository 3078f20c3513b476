/*
 * Tests the Wi-Fi search screen against a real local HttpServer that answers every path with the
 * same device-info body and logs each request's method and path. System properties aim discovery
 * at that server. searchUntilListed opens the screen through the NavController, passes the
 * ensure-Wi-Fi step, waits for the list and stores nav and fragment for the tests. Each test then
 * connects, or fails to connect, and asserts the exact sequence of requests the server received,
 * which shows how many times the app queried the TV.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Wi-Fi search screen against a stand-in Roku on 127.0.0.1 (ECP query/device-info), which the
 * ConnectSDK stand-in finds because the system properties point it at this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SearchDeviceFragmentTest {
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system pick a free port, read back below through tv.address.port. A backlog
     * of 0 uses the system default.
     */
    private val tv = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add("${exchange.requestMethod} ${exchange.requestURI.rawPath}")
            val body = "<device-info><friendly-device-name>Stand-in Roku</friendly-device-name><model-name>Roku Ultra</model-name></device-info>".toByteArray()
            // The exact body length is sent in the headers, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }
    /**
     * Both lateinit fields are only set by searchUntilListed, so every test must call it first.
     */
    private lateinit var nav: NavController
    private lateinit var fragment: SearchDeviceFragment

    @Before
    fun pointDiscoveryAtThisMachine() {
        closeAppDatabase() // a connected TV is saved: see closeAppDatabase
        System.setProperty("connectsdk.discovery.host", "127.0.0.1")
        System.setProperty("connectsdk.discovery.rokuPorts", tv.address.port.toString())
        // A first visit: the ensure-Wi-Fi step shows before the search (the preferences object outlives a test).
        app.codec.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("EnsureWifiDisplayed", false)
    }

    @After
    fun tearDown() {
        tv.stop(0)
        closeAppDatabase()
        System.clearProperty("connectsdk.discovery.host")
        System.clearProperty("connectsdk.discovery.rokuPorts")
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // The limit is 10 s of wall-clock time. When it runs out, check throws with the request
        // log in its message.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; the TV heard $requests" }
            // Idling runs posted main-thread work, and the sleep gives the network threads time to
            // make progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the search screen, passes the ensure-Wi-Fi step and waits until the stand-in TV is listed. */
    private fun searchUntilListed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        nav = host.navController
        // The remote screen (AndroidTVControllerFragment) comes with another branch; until then a plain fragment stands there.
        (nav.graph.findNode(R.id.aAndroidTVControllerFragment) as FragmentNavigator.Destination).let { remote ->
            if (runCatching { Class.forName(remote.className) }.isFailure) remote.setClassName(Fragment::class.java.name)
        }
        nav.navigate(R.id.searchDeviceFragment)
        // Idling lets the navigation commit before primaryNavigationFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        fragment = host.childFragmentManager.primaryNavigationFragment as SearchDeviceFragment
        fragment.binding!!.ensureWifiLayout.btnContinue!!.performClick()
        // The devices layout becoming visible marks the end of the search. single() then fails
        // unless exactly one device is listed.
        idleUntil("the stand-in TV in the list") { fragment.binding?.devicesLayout?.root?.visibility == View.VISIBLE }
        assertEquals("Stand-in Roku", fragment.adapter!!.currentDevices().single().friendlyName)
    }

    private fun enterIp(ip: String) {
        fragment.binding!!.devicesLayout.btnEnterIp!!.performClick()
        // The dialog only exists after the queued show runs, so getLatestDialog has to come after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.ip_edit_text)!!.setText(ip)
        dialog.findViewById<AppCompatSpinner>(R.id.devices_spinner)!!.setSelection(2) // Roku
        dialog.findViewById<View>(R.id.btn_confirm_IP)!!.performClick()
    }

    @Test
    fun tappingTheListedTvConnectsAndOpensTheRemote() {
        searchUntilListed()
        val list = fragment.binding!!.devicesLayout.rvDevices!!
        idleUntil("the listed TV's row") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil("the remote screen") { nav.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        // The test expects two device-info requests, one from the search listing the TV and one
        // from connecting to it.
        assertEquals(listOf("GET /query/device-info", "GET /query/device-info"), requests)
    }

    @Test
    fun enteringTheTvsAddressConnectsAsTheChosenBrand() {
        searchUntilListed()
        enterIp("127.0.0.1 ") // typed with a trailing space, which is dropped
        idleUntil("the remote screen") { nav.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        // Connecting by address costs the same two requests as tapping the listed row.
        assertEquals(listOf("GET /query/device-info", "GET /query/device-info"), requests)
    }

    @Test
    fun aMalformedAddressIsRefused() {
        searchUntilListed()
        // "1.2" has only two parts and is expected to be refused.
        enterIp("1.2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_valid_device_ip_or_connect_code), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.searchDeviceFragment, nav.currentDestination?.id)
        // Only the listing's request arrives, so a refused address never reaches the server.
        assertEquals(listOf("GET /query/device-info"), requests)
    }
}
