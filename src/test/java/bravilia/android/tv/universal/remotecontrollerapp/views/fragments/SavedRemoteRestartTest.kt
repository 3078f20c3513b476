package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.database.closeAppDatabase
import bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ConnectedDeviceAdapter
import com.connectsdk.device.ConnectableDevice
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A Roku on 127.0.0.1 saved through SaveRemoteFragment is listed on the remote tab after the app
 * restarts (new activity, new Koin and database instance; the database file stays), and a tap on
 * it reopens the remote screen, which reconnects that TV.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SavedRemoteRestartTest {
    private val requests = CopyOnWriteArrayList<String>()
    private val roku = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add("${exchange.requestMethod} ${exchange.requestURI.rawPath}")
            val body = if (exchange.requestURI.path == "/query/device-info")
                "<device-info><friendly-device-name>Fake Roku</friendly-device-name></device-info>".toByteArray() else ByteArray(0)
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() {
        roku.stop(0)
        closeAppDatabase()
        GlobalContext.stopKoin()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(20); idle(20) }
        assertTrue("$what; requests: $requests", done())
    }

    @Test
    fun savedRemoteIsListedAfterRestartAndReopensItsTv() {
        closeAppDatabase() // a database left open by an earlier test would keep this one's save in that test's folder
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val vm = first.get().controllerViewModel
        vm.connectByIp(first.get(), "127.0.0.1", 2, ignoredConnectCallback, arrayListOf(ConnectableDevice("127.0.0.1", "Fake Roku", null, null, "roku-1", roku.address.port)))
        waitFor("the Roku connects") { vm.dialogVisible }
        vm.currentApp = TvBrand("Roku", R.drawable.brand_color_1, true, true, 3, HashMap<String, SparseArray<String>>())
        vm.remoteReady = true
        first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, SaveRemoteFragment()).commitNow()
        first.get().findViewById<EditText>(R.id.search_field)!!.setText("Living room Roku")
        first.get().findViewById<View>(R.id.layout1)!!.performClick()
        first.get().findViewById<View>(R.id.text_five)!!.performClick()
        val dao = MyAppDataBase.getDatabase(first.get()).getTvBrandDao()
        waitFor("the remote is saved") {
            Executors.newSingleThreadExecutor().submit<Any?> { dao.loadRecordForBtAddress("127.0.0.1") }.get() != null
        }

        // Restart: the activity, Koin and the open database go; the database file stays.
        first.pause().stop().destroy()
        GlobalContext.stopKoin()
        closeAppDatabase()
        RuntimeEnvironment.getApplication().onCreate()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        idle()
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew
        val list = home.childFragmentManager.fragments.filterIsInstance<RemoteHomeFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_saved_remotes)!!
        // Row 0 is the adapter's add-device item; the saved remote follows it.
        waitFor("the saved remote is listed (${list.adapter?.itemCount})") { list.adapter!!.itemCount == 2 }
        val saved = (list.adapter as ConnectedDeviceAdapter).devices.single()
        assertEquals(listOf("Living room Roku", "Bed Room", "127.0.0.1"), listOf(saved.tvName, saved.location, saved.deviceIp))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Living room Roku", row.findViewById<TextView>(R.id.deviceNameText)!!.text.toString())

        requests.clear()
        row.performClick()
        waitFor("the remote screen reconnects the saved Roku") { "GET /query/device-info" in requests }
        assertEquals(R.id.aAndroidTVControllerFragment, host.navController.currentDestination?.id)
    }
}
