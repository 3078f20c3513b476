package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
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
 * From the start: the search screen finds a stand-in Roku on 127.0.0.1, the enter-IP dialog
 * connects to it as a Roku, and the remote screen's keys and a channel of the apps tab
 * reach it as ECP requests, in order; an address no TV answers at is saved as no remote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RokuSequenceTest {
    private val requests = CopyOnWriteArrayList<String>()
    private val roku = standInRoku("Stand-in Roku", requests)
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun pointDiscoveryAtThisMachine() {
        closeAppDatabase() // a connected TV is saved: see closeAppDatabase
        // Set before the activity is built and cleared in tearDown, so these values hold only for
        // this class's tests.
        System.setProperty("connectsdk.discovery.host", "127.0.0.1")
        System.setProperty("connectsdk.discovery.rokuPorts", roku.address.port.toString())
        // Written to the preferences before any activity is built in the test.
        app.codec.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("EnsureWifiDisplayed", false)
    }

    @After
    fun tearDown() {
        // Guarded because both tests may already have stopped the server themselves.
        runCatching { roku.stop(0) }
        closeAppDatabase()
        System.clearProperty("connectsdk.discovery.host")
        System.clearProperty("connectsdk.discovery.rokuPorts")
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // Allows 10 s of wall-clock time. check throws an IllegalStateException naming what was
        // awaited and every request heard.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; the Roku heard $requests" }
            // Each round runs the posted looper tasks, then sleeps 20 ms so discovery and network
            // threads can move on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Opens the search screen until the stand-in is listed, then enters its address (127.0.0.1) as a Roku. */
    private fun connectByEnteredIp(stopTvFirst: Boolean = false) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        nav = host.navController
        nav.navigate(R.id.searchDeviceFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val search = host.childFragmentManager.primaryNavigationFragment as SearchDeviceFragment
        search.binding!!.ensureWifiLayout.btnContinue!!.performClick()
        idleUntil("the stand-in Roku in the list") { search.binding?.devicesLayout?.root?.visibility == View.VISIBLE }
        // Stopping here leaves the device in the list but nothing answering at its address, which
        // is the case anUnreachableAddressShowsTheConnectionFailure needs.
        if (stopTvFirst) roku.stop(0)
        search.binding!!.devicesLayout.btnEnterIp!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.ip_edit_text)!!.setText("127.0.0.1")
        dialog.findViewById<AppCompatSpinner>(R.id.devices_spinner)!!.setSelection(2) // Roku
        dialog.findViewById<View>(R.id.btn_confirm_IP)!!.performClick()
    }

    private fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        .childFragmentManager.primaryNavigationFragment as AndroidTVControllerFragment)

    private inline fun <reified T> tab(): T = screen().childFragmentManager.fragments.filterIsInstance<T>().first()

    private fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun findRecycler(v: View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findRecycler(v.getChildAt(it)) }.getOrNull() }.first()

    private fun posts() = requests.filter { it.startsWith("POST") }

    @Test
    fun keysAndAChannelReachTheRokuInOrder() {
        connectByEnteredIp()
        idleUntil("the remote screen") { nav.currentDestination?.id == R.id.aAndroidTVControllerFragment }
        val remote = tab<AndroidTvRemoteFragment>().binding!!
        // The D-pad is measured and laid out at 300 by 300 by hand, so the touches below land in
        // known places: (150, 20) near the top edge and (150, 150) at the centre.
        val pad = remote.dPadView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 300, 300)
        }
        remote.cardOne.performClick() // tag 3: Home
        touch(pad, 150f, 20f) // D-pad up
        touch(pad, 150f, 150f) // D-pad centre: OK
        remote.cardThree.performClick() // tag 24: Volume up
        // Home, Up, OK and Volume up make four POSTs.
        idleUntil("the keys") { posts().size == 4 }

        screen().binding!!.tabLayout.getTabAt(2)!!.select()
        val list = findRecycler(tab<AndroidAppsFragment>().view!!)
        idleUntil("the channel list") { list.adapter?.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        // The channel launch makes the fifth.
        idleUntil("the channel launch") { posts().size == 5 }

        // The whole POST list is compared, so an extra, missing or reordered request fails the
        // test.
        assertEquals(listOf("/keypress/Home", "/keypress/Up", "/keypress/Select", "/keypress/VolumeUp", "/launch/12").map { "POST $it" }, posts())

        // The Roku goes away: a key that can't be sent shows the cannot-send notice.
        roku.stop(0)
        // With the server gone, this Home press is the key that cannot be sent.
        remote.cardOne.performClick()
        val cannotSend = activity.getString(R.string.cannot_send_command)
        idleUntil("the cannot-send notice") { ShadowToast.getTextOfLatestToast() == cannotSend }
    }

    @Test
    fun anUnreachableAddressShowsTheConnectionFailure() {
        connectByEnteredIp(stopTvFirst = true)
        val failure = activity.getString(R.string.unable_to_connect)
        idleUntil("the failure notice") {
            // Each round also moves the looper clock 200 ms forward, so tasks scheduled for later,
            // such as a connect timeout, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            ShadowToast.getTextOfLatestToast() == failure
        }
        // After the failure the app must still be on the search screen.
        assertEquals(R.id.searchDeviceFragment, nav.currentDestination?.id)
        val dao = bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase.getDatabase(activity).getTvBrandDao()
        // The DAO query runs on its own executor thread, since the test thread is the main
        // looper's thread; get() waits for the result, which must be null.
        assertEquals("nothing saved", null, java.util.concurrent.Executors.newSingleThreadExecutor().submit<Any?> { dao.loadRecordForBtAddress("127.0.0.1") }.get())
    }
}
