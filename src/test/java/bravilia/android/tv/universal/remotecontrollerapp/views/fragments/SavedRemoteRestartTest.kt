package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ConnectedDeviceAdapter
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.config.ServiceDescription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A restart as a phone makes it: the activity, Koin and the open database go (the database file stays);
 * the new activity opens home, and home's frames wait their turn on the clock (listed remotes pulse).
 */
fun restartApp(old: org.robolectric.android.controller.ActivityController<MainActivity>): NavHostFragment {
    // The controller steps the old activity through pause, stop and destroy in lifecycle order
    // before anything it uses is torn down.
    old.pause().stop().destroy()
    // Koin is stopped before the application's onCreate is rerun by hand, so that onCreate starts
    // a fresh context.
    GlobalContext.stopKoin()
    // Dropping the open database instance makes the next getDatabase reopen the file that is still
    // on disk.
    closeAppDatabase()
    RuntimeEnvironment.getApplication().onCreate()
    // A paused choreographer with a 16 ms frame delay only runs frames as the looper clock
    // advances, so idling can end even though the badges pulse without end.
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The new activity's nav_host is cast to NavHostFragment and sent home, which mirrors the
    // first launch in each test.
    return (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).apply { navController.navigate(R.id.homeFragment) }
}

/** Home's list of saved remotes once home shows (row 0 adds a TV), else null. */
fun savedRemoteList(host: NavHostFragment): RecyclerView? = (host.childFragmentManager.primaryNavigationFragment as? HomeFragmentNew)
    ?.childFragmentManager?.fragments?.filterIsInstance<RemoteHomeFragment>()?.firstOrNull()?.view?.findViewById(R.id.rv_saved_remotes)

/**
 * From the start: a stand-in Roku picked from the search list and another entered by address are
 * saved as they connect; after a restart (new activity, Koin and database instance; the database
 * file stays) the remote tab lists both, newest first, and a tap on each reconnects that TV on its
 * remote screen, whose keys reach it. A listed remote's badges pulse without end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SavedRemoteRestartTest {
    private val study = CopyOnWriteArrayList<String>()
    private val hall = CopyOnWriteArrayList<String>()
    private val studyRoku = standInRoku("Study Roku", study)
    private val hallRoku = standInRoku("Hall Roku", hall)

    @Before
    fun setUp() {
        closeAppDatabase() // a database left open by an earlier test would keep the saves in that test's folder
        // Frames wait their turn on the clock, so idling ends while the badges pulse.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun tearDown() {
        studyRoku.stop(0)
        hallRoku.stop(0)
        System.clearProperty("connectsdk.discovery.host")
        System.clearProperty("connectsdk.discovery.rokuPorts")
        closeAppDatabase()
        GlobalContext.stopKoin()
    }

    // idleFor advances the paused looper clock by ms, running the frames and delayed messages that
    // fall due in that window.
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, done: () -> Boolean) {
        // Each of the 250 tries sleeps 20 ms of real time and advances 20 ms of looper time,
        // giving about 5 s of each before the final assertTrue reports both request logs.
        repeat(250) { if (done()) return; Thread.sleep(20); idle(20) }
        assertTrue("$what; the study Roku heard $study, the hall Roku $hall", done())
    }

    private fun home(host: NavHostFragment): RemoteHomeFragment {
        // primaryNavigationFragment only becomes HomeFragmentNew once the navigation to home has
        // committed.
        waitFor("home") { host.childFragmentManager.primaryNavigationFragment is HomeFragmentNew }
        return (host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew)
            .childFragmentManager.fragments.filterIsInstance<RemoteHomeFragment>().first()
    }

    /** The remote tab's Add remote, Wi-Fi, Next; the search screen lists the Roku that answers at [address]:[port]. */
    private fun search(host: NavHostFragment, address: String, port: Int): SearchDeviceFragment {
        // The properties must be set before the search starts, so that discovery queries this
        // address and port only.
        System.setProperty("connectsdk.discovery.host", address)
        System.setProperty("connectsdk.discovery.rokuPorts", port.toString())
        // Clearing the flag makes the ensure-Wi-Fi step show, and the btnContinue click below
        // depends on that step. The preferences object outlives a single test.
        app.codec.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("EnsureWifiDisplayed", false)
        val tab = home(host)
        tab.requireView().findViewById<View>(R.id.btn_add_remote)!!.performClick()
        idle()
        (tab.childFragmentManager.findFragmentByTag("RemoteModeSheet") as DialogFragment).requireView().apply {
            performClick() // the Wi-Fi frame is the sheet's root
            findViewById<View>(R.id.action_button)!!.performClick()
        }
        idle()
        // The cast assumes that the sheet's action button navigated to the search screen.
        val search = host.childFragmentManager.primaryNavigationFragment as SearchDeviceFragment
        search.binding!!.ensureWifiLayout.btnContinue!!.performClick()
        waitFor("the Roku at $address in the list") { search.adapter?.currentDevices()?.size == 1 }
        return search
    }

    // Returns the tvName stored for the address, or null when no record exists yet. The lookup
    // runs on a fresh executor, away from the test thread.
    private fun saved(activity: MainActivity, address: String) = MyAppDataBase.getDatabase(activity).getTvBrandDao().let { dao ->
        Executors.newSingleThreadExecutor().submit<String?> { dao.loadRecordForBtAddress(address)?.tvName }.get()
    }

    /** The remote screen is open; its Home key reaches the TV that [heard]. */
    private fun homeKeyReaches(host: NavHostFragment, heard: List<String>) {
        waitFor("the remote screen") { host.navController.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        // A second of looper time lets the remote screen finish setting up before a key is
        // pressed.
        idle(1000)
        val screen = host.childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        // cardOne is treated as the Home key, because the wait below looks for POST
        // /keypress/Home.
        screen.childFragmentManager.fragments.filterIsInstance<AndroidTvRemoteFragment>().first().binding!!.cardOne.performClick()
        waitFor("Home reaches the TV") { "POST /keypress/Home" in heard }
    }

    private fun list(host: NavHostFragment, saved: Int = 2): RecyclerView {
        // Row 0 is the add-a-TV row, so saved remotes fill saved + 1 items. For example, 2 saved
        // remotes give an itemCount of 3.
        waitFor("$saved saved remotes listed") { savedRemoteList(host)?.adapter?.itemCount == saved + 1 }
        // The list is measured and laid out at 1080 by 1920 so that view holders exist for
        // findViewHolderForAdapterPosition.
        return savedRemoteList(host)!!.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920) }
    }

    @Test
    fun tvsConnectedFromTheSearchScreenAreListedAfterRestartAndReopen() {
        // The controller is kept, not just the activity, because restartApp has to drive its
        // lifecycle.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        var host = first.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)

        // Picked from the list.
        val list = search(host, "127.0.0.1", studyRoku.address.port).binding!!.devicesLayout.rvDevices!!
        waitFor("the listed Roku's row") {
            // The measure and layout calls sit inside the wait because rows only get view holders
            // after a layout pass that follows the adapter update.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        homeKeyReaches(host, study)
        waitFor("the study Roku is saved") { saved(first.get(), "127.0.0.1") == "Study Roku" }
        // Back leaves the remote screen so that search can start again from home.
        first.get().onBackPressedDispatcher.onBackPressed()

        // Entered by address. The saved remotes are told apart by address, so the second stand-in is
        // reached as 127.1: 127.0.0.1 written short.
        search(host, "127.1", hallRoku.address.port).binding!!.devicesLayout.btnEnterIp!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            findViewById<EditText>(R.id.ip_edit_text)!!.setText("127.1")
            findViewById<AppCompatSpinner>(R.id.devices_spinner)!!.setSelection(2) // Roku
            findViewById<View>(R.id.btn_confirm_IP)!!.performClick()
        }
        homeKeyReaches(host, hall)
        waitFor("the hall Roku is saved") { saved(first.get(), "127.1") == "Hall Roku" }

        // host is reassigned because the old one belongs to the destroyed activity.
        host = restartApp(first)
        val activity = host.requireActivity()

        val names = (list(host).adapter as ConnectedDeviceAdapter).devices.map { it.tvName }
        assertEquals(listOf("Hall Roku", "Study Roku"), names)
        // Rows 1 and 2 map to names[0] and names[1] because row 0 is the add row.
        for ((row, heard) in listOf(1 to hall, 2 to study)) {
            // Clearing the log means the device-info request proves a new connection made after
            // the restart.
            heard.clear()
            val item = list(host).findViewHolderForAdapterPosition(row)!!.itemView
            assertEquals(names[row - 1], item.findViewById<TextView>(R.id.deviceNameText)!!.text.toString())
            item.performClick()
            waitFor("the saved TV reconnects") { "GET /query/device-info" in heard }
            homeKeyReaches(host, heard)
            // Back returns to the list for the next row.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun anLgPickedFromTheSearchListReopensAfterRestartAndTakesAKey() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        var host = first.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        val search = search(host, "127.0.0.1", studyRoku.address.port)
        val lg = ConnectableDevice("127.0.0.1", "LG TV", "webOS", null, "lg-1", 3000).apply { addService(WebOSTVService(ServiceDescription("webOS TV"))) }
        // The device is added straight to ConnectSDK's DiscoveryManager with a WebOSTVService, so
        // the list shows it as though discovery had found it.
        com.connectsdk.discovery.DiscoveryManager.getInstance()!!.addDevice(lg) // ConnectSDK's search finds it
        waitFor("the LG in the list") { search.adapter?.currentDevices()?.size == 2 }
        val rows = search.binding!!.devicesLayout.rvDevices!!
        // The row is located by indexOf because the order in the list is not fixed by the test.
        val row = search.adapter!!.currentDevices().indexOf(lg)
        waitFor("the LG's row") {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            rows.findViewHolderForAdapterPosition(row) != null
        }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        waitFor("the LG is saved") { saved(first.get(), "127.0.0.1") == "LG TV" }

        host = restartApp(first)
        // With one saved remote the list has two items, and row 1 is that remote.
        list(host, saved = 1).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the remote screen") { host.navController.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        idle(1000)
        val screen = host.childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment
        screen.childFragmentManager.fragments.filterIsInstance<AndroidTvRemoteFragment>().first().binding!!.cardOne.performClick()
        val tv = (host.requireActivity() as MainActivity).controllerViewModel.connectableDevice!!.getCapability(WebOSTVService::class.java)!! // rebuilt from the saved record
        // The key must reach the service rebuilt from the stored record as exactly one sent entry,
        // "key home".
        waitFor("Home reaches the LG") { tv.sent() == listOf("key home") }
    }
}
