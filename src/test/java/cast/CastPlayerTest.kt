/*
 * Casts a gallery video through the real player screen. GalleryProvider stands in for the phone's
 * gallery, connectStandInTv links the app's CastingViewModel to a loopback DLNAService, and
 * navigating to the video destination makes the app start CastServerService. The test runs that
 * service itself and waits until the renderer plays the served URL with the file's exact bytes. It
 * then presses player controls to check pause, volume and playlist wrap. Nested finally blocks
 * stop the server first and disconnect last.
 */
package cast

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.codec.MediaType
import app.controller.CastingViewModel
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.castserver.CastServerService
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.views.fragments.CastMediaControlFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import listeners.ConnectionCallback
import models.DeviceItem
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Connects a stand-in TV (ConnectSDK's DLNAService on 127.0.0.1) through the app's own CastingViewModel. */
fun connectStandInTv(activity: MainActivity): Pair<CastingViewModel, DLNAService> {
    val viewModel = activity.getViewModel<CastingViewModel>()
    val renderer = DLNAService()
    // The selected device is set first, because startConnection is given only the activity and a
    // callback.
    viewModel.selectedDevice = ConnectableDevice("127.0.0.1", "Stand-in TV", "TV", "1", "tv-1", 0).apply { addService(renderer) }
    val connected = CountDownLatch(1)
    viewModel.startConnection(activity, object : ConnectionCallback {
        override fun onConnected(device: ConnectableDevice?) = connected.countDown()
        override fun onDisconnected(device: ConnectableDevice?) {}
        override fun onFailure() {}
        override fun onCancel() {}
        override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String?) -> Unit) {}
    })
    // Fails the calling test if onConnected does not arrive within five seconds; no other callback
    // releases the latch.
    assertTrue(connected.await(5, TimeUnit.SECONDS))
    return viewModel to renderer
}

/** The phone's gallery as a content provider: the picked video is a content:// item. */
class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * Opens the file of that name in the cache directory, read-only; a missing file makes
     * ParcelFileDescriptor.open throw FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Every item reports itself as MP4 video, whatever the URI.
     */
    override fun getType(uri: Uri) = "video/mp4"
    /**
     * Writes are not supported: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CastPlayerTest {
    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * Checks up to 100 times. The main looper is idled before each check, with a 100 ms sleep
     * after each miss, so the wait gives up after about ten seconds and names what it was waiting
     * for.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aPickedVideoIsServedOn8080FetchedByTheStandInTvAndPausedAndTurnedUpFromThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")
        // 4096 bytes counting 0 to 255 over and over, so a wrong offset or length would change the
        // bytes compared below.
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (viewModel, renderer) = connectStandInTv(activity)
        viewModel.mediaType = MediaType.VIDEO
        viewModel.gallery = DeviceItem(1, "All Videos", items = arrayListOf(GalleryData().apply { path = "content://gallery.test/clip.mp4" }))
        viewModel.galleryIndex = 0

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_video)
        try {
            // Only intents aimed at CastServerService count; other started services are ignored.
            val isCastServer = { i: android.content.Intent -> i.component?.className == CastServerService::class.java.name }
            waitFor("the cast server to be started") { shadowOf(app).allStartedServices.any(isCastServer) }
            // The last matching intent is used, so a later start wins over an earlier one.
            val intent = shadowOf(app).allStartedServices.last(isCastServer)
            val server = Robolectric.buildService(CastServerService::class.java, intent).create()
            server.startCommand(0, 1)
            try {
                waitFor("the stand-in TV to play") { renderer.playState == DLNAService.PlayState.PLAYING }
                // Loopback from the Wi-Fi info, port 8080 and the item's file name.
                assertEquals("http://127.0.0.1:8080/clip.mp4", renderer.playingUrl)
                assertArrayEquals(video.readBytes(), renderer.playingContent)

                // Play/pause on the player screen reaches the TV's MediaControl.
                waitFor("the launch to be handed to the view model") { viewModel.launchSession != null }
                // The click takes effect at once: the pause is asserted with no idling in between.
                host.childFragmentManager.primaryNavigationFragment!!.requireView()
                    .findViewById<View>(R.id.thumbnail)!!.performClick()
                assertEquals(DLNAService.PlayState.PAUSED, renderer.playState)

                // Repeat all: when the last item ends, the playlist wraps to the first.
                val player = host.childFragmentManager.primaryNavigationFragment as CastMediaControlFragment
                // Volume up starts from the TV's own volume (the stand-in's 0.5).
                player.requireView().findViewById<View>(R.id.bottomDivider)!!.performClick()
                var tvVolume = 0f
                renderer.getVolume(object : VolumeControl.VolumeListener {
                    override fun onSuccess(value: Float) { tvVolume = value }
                    override fun onError(error: ServiceCommandError) {}
                })
                assertEquals(0.6f, tvVolume, 0.001f)

                // cardFourth is pressed twice, then onStopped is called directly as if the item
                // had ended. With a single item, wrapping to the first must leave galleryIndex at
                // 0.
                repeat(2) { player.requireView().findViewById<View>(R.id.cardFourth)!!.performClick() }
                player.onStopped()
                assertEquals(0, viewModel.galleryIndex)
            } finally {
                server.destroy()
            }
        } finally {
            // Runs even when a wait above fails. The idle then lets callbacks posted by the
            // disconnect run before Koin is stopped.
            viewModel.disconnectAll()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
