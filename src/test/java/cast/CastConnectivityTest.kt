/*
 * Walks the cast device picker from start to finish. The Wi-Fi address is set to loopback,
 * MainActivity is set up, the CastingViewModel is given a video media type, and the app navigates
 * to CastConnectivityFragment. Once the first search has shown its empty state, the test presses
 * refresh and keeps adding a ConnectSDK device backed by a DLNAService to the DiscoveryManager
 * until the list holds exactly one row. It then lays the list out so that row exists as a view.
 * Tapping the row must connect the device, make it the view model's selected device and land on
 * the video destination.
 */
package cast

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.codec.MediaType
import app.controller.CastingViewModel
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.CastConnectivityFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DLNAService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration

/** Pick and pair: the cast device list shows the stand-in TV; a tap connects and goes on to the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CastConnectivityTest {
    @After
    fun tearDown() = GlobalContext.stopKoin()

    @Test
    fun theFoundTvIsListedAndATapConnectsAndOpensThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<CastingViewModel>()
        // Set before navigating, so the value is already in place when the screen opens.
        viewModel.mediaType = MediaType.VIDEO
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.castConnectivityFragment)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as CastConnectivityFragment
        val list = screen.binding!!.animatedRecyclerView

        // The first search finds nothing: the empty state shows; its refresh searches again.
        looper.idleFor(Duration.ofSeconds(3))
        screen.binding!!.includeHeaderBinding.frame.performClick()
        // Created once and offered again on each pass, so it is this exact object that is later
        // checked as connected and selected.
        val tv = ConnectableDevice("127.0.0.1", "Stand-in TV", "TV", "1", "tv-1", 0).apply { addService(DLNAService()) }
        val deadline = System.currentTimeMillis() + 10000
        while (list.adapter?.itemCount != 1) {
            // Fails once ten seconds of wall time pass without the adapter holding exactly one
            // item.
            assertTrue("the stand-in TV was not listed", System.currentTimeMillis() < deadline)
            DiscoveryManager.getInstance()?.addDevice(tv)
            Thread.sleep(50)
            looper.idleFor(Duration.ofMillis(200))
        }
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would return null without these two calls.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertEquals("Stand-in TV", row.findViewById<TextView>(R.id.device_name)!!.text.toString())

        row.performClick()
        // Waits at most five seconds for the navigation; if it never happens, the assertions below
        // report what is missing.
        val connected = System.currentTimeMillis() + 5000
        while (host.navController.currentDestination?.id != R.id.nav_video && System.currentTimeMillis() < connected) {
            Thread.sleep(50)
            looper.idle()
        }
        assertTrue(tv.isConnected)
        assertEquals(tv, viewModel.selectedDevice)
        assertEquals(R.id.nav_video, host.navController.currentDestination?.id)
        // Ends the connection that the tap opened, and lets its callbacks run before Koin is
        // stopped.
        viewModel.disconnectAll()
        looper.idle()
    }
}
