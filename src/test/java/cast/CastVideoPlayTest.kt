package cast

import android.app.AlertDialog
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.codec.MediaType
import app.controller.CastingViewModel
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.castserver.CastServerService
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.CastConnectivityFragment
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.CastMediaControlFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import listeners.ConnectionCallback
import models.DeviceItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A picked video plays on the stand-in TV: the player shows the TV's position and length; seek, pause and stop reach it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CastVideoPlayTest {
    /**
     * A getter, so each access reads the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before both tests, so the app sees a Wi-Fi connection whose address is loopback, and
     * anything it builds from that address is reached on this machine.
     */
    @Before
    fun onWifi127() {
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
    }

    /**
     * Koin's context is process-wide and outlives each test's application; stopping it lets the
     * next test start with an empty one.
     */
    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * Polls up to 100 times: it runs the main looper's pending tasks, checks, then sleeps 100 ms
     * of real time so background threads can progress. That gives about 10 s before it fails with
     * the given description.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A 60 s MP4 as far as its movie header (mvhd: timescale 1000, duration 60000) tells. */
    private fun mp4Of60Seconds() = ByteBuffer.allocate(2048).apply {
        // Each MP4 box is a 4-byte big-endian size followed by its 4-byte type. Here that is a
        // 16-byte ftyp box: size, "ftyp", brand "isom", and a minor version of 0.
        putInt(16).put("ftypisom".toByteArray()).putInt(0)
        // The moov size of 116 is its own 8-byte header plus the 108-byte mvhd inside it.
        putInt(116).put("moov".toByteArray())
        // The mvhd box holds version/flags, creation time and modification time (all 0), then
        // timescale 1000 and duration 60000: 60000 / 1000 = 60 s. The rest of its 108 bytes stay
        // zero from the allocated buffer.
        putInt(108).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(60000)
    }.array()

    @Test
    fun aVideoPlaysWithTheTvsPositionAndLengthAndSeekPauseStopReachTheTv() {
        // Registers the test's GalleryProvider under the authority "gallery.test", which the
        // gallery item's content URI below uses.
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")
        // The file name matches the last path segment of the content URI given to the gallery.
        File(app.cacheDir, "film.mp4").writeBytes(mp4Of60Seconds())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Connects before the screen opens; the returned renderer is what the assertions below
        // read play state from.
        val (viewModel, renderer) = connectStandInTv(activity)
        viewModel.mediaType = MediaType.VIDEO
        viewModel.gallery = DeviceItem(1, "All Videos", items = arrayListOf(GalleryData().apply { path = "content://gallery.test/film.mp4" }))

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_video)
        // Matches only intents aimed at CastServerService, since the app may start other services
        // too.
        val isCastServer = { i: android.content.Intent -> i.component?.className == CastServerService::class.java.name }
        waitFor("the cast server to be started") { shadowOf(app).allStartedServices.any(isCastServer) }
        // Robolectric records started services but does not run them. So the test builds the
        // service itself from the last matching intent, and startCommand delivers that intent to
        // it.
        val server = Robolectric.buildService(CastServerService::class.java, shadowOf(app).allStartedServices.last(isCastServer)).create()
        server.startCommand(0, 1)
        try {
            val player = host.childFragmentManager.primaryNavigationFragment as CastMediaControlFragment
            val screen = player.binding!!
            // waitFor keeps idling the main looper, so callbacks the player posts there keep
            // running while the renderer starts playing.
            waitFor("the stand-in TV to play") { renderer.playState == DLNAService.PlayState.PLAYING }

            // The length is the TV's (read from what it fetched); the elapsed time runs with its playback.
            waitFor("the TV's length on the player") { screen.seekBar.max == 60000 }
            // 60000 ms shown as minutes:seconds is "1:00".
            assertEquals("1:00", screen.titleText.text.toString())
            waitFor("one second played") { screen.timeText.text.toString() == "0:01" }
            // "0:01" covers 1000–1999 ms; the upper bound allows one more second of playback
            // before the seek bar is read.
            assertTrue(screen.seekBar.progress in 1000..2999)

            // +10 s seeks the TV; its position comes back on the player.
            screen.cardSixth.performClick()
            // One second played plus the 10-second jump gives at least 11000 ms.
            waitFor("the position after the seek") { screen.seekBar.progress >= 11000 }
            // 11 s after the seek, with up to 2 s more of playback allowed before the text is
            // read.
            assertTrue(screen.timeText.text.toString() in listOf("0:11", "0:12", "0:13"))

            // Pause holds the TV.
            screen.thumbnail.performClick()
            // Checked right after the click with no waiting, so the pause must reach the renderer
            // during the click's handling.
            assertEquals(DLNAService.PlayState.PAUSED, renderer.playState)

            // Stop, confirmed, closes the TV's session and stops the cast server.
            screen.badge.performClick()
            // Stop shows a confirmation dialog first; the renderer keeps playing until btnYes in
            // it is clicked.
            val confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
            confirm.findViewById<View>(R.id.btnYes)!!.performClick()
            // Runs the tasks the confirmation posted before the three results are checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(DLNAService.PlayState.STOPPED, renderer.playState)
            // nextStoppedService takes the oldest recorded stopService intent, which must be the
            // cast server's.
            assertTrue(isCastServer(shadowOf(app).nextStoppedService))
            // After the stop, the player screen has been left.
            assertNotEquals(R.id.nav_video, host.navController.currentDestination?.id)
        } finally {
            // Runs even when an assertion fails, so the server and the connection do not carry
            // over into later tests.
            server.destroy()
            viewModel.disconnectAll()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun withNoTvFoundTheDeviceScreenShowsItsEmptyState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.castConnectivityFragment)
        // Advances the main looper's clock by 3 s, so delayed tasks of the device search scheduled
        // in that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val screen = (host.childFragmentManager.primaryNavigationFragment as CastConnectivityFragment).binding!!
        assertEquals(View.VISIBLE, screen.includeHeaderBinding.root.visibility)
        assertEquals(View.GONE, screen.constraintLayout2.visibility)
        // The header shows the found-device count in parentheses; with no device found it reads
        // "(0)".
        assertEquals("(0)", screen.textView2.text.toString())
    }
}
