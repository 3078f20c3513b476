/*
 * Robolectric test of the photo slideshow. It writes two JPEGs of different widths to the cache
 * directory and lists them in the view model's gallery under the "gallery.test" authority. It then
 * opens the image screen at index 0 and runs the cast server from the intent the app started. The
 * renderer from connectStandInTv must first receive the first file's URL and exact bytes. After
 * the slideshow button is clicked and the main looper's clock moves 3 s, it must receive the
 * second file's.
 */
package cast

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
import com.connectsdk.device.ConnectableDevice
import com.github.chrisbanes.photoview.PhotoView
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import listeners.ConnectionCallback
import models.DeviceItem
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetAddress
import javax.imageio.ImageIO
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The photo slideshow shows and casts the open photo, and after 3 s the next one, to the stand-in TV. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SlideShowTest {
    /**
     * Koin's global context outlives each test's application; stopping it leaves the next test an
     * empty one.
     */
    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * Up to 100 rounds of running the main looper's pending tasks, checking, and sleeping 100 ms
     * of real time, so about 10 s before failing.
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
    fun theSlideshowCastsTheNextPhotoAfterThreeSeconds() {
        val app = RuntimeEnvironment.getApplication()
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")
        // Blank images of widths 60 and 80 give files with different bytes, so the byte
        // comparisons can tell which photo was sent.
        fun jpeg(name: String, w: Int) = File(app.cacheDir, name).also { ImageIO.write(BufferedImage(w, 40, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        val first = jpeg("first.jpg", 60)
        val second = jpeg("second.jpg", 80)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (viewModel, renderer) = connectStandInTv(activity)
        viewModel.mediaType = MediaType.IMAGE
        viewModel.gallery = DeviceItem(1, "All Photos", items = arrayListOf(
            GalleryData().apply { path = "content://gallery.test/first.jpg" },
            GalleryData().apply { path = "content://gallery.test/second.jpg" },
        ))
        // The image screen opens on the first of the two gallery items.
        viewModel.galleryIndex = 0

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_image)
        val isCastServer = { i: android.content.Intent -> i.component?.className == CastServerService::class.java.name }
        waitFor("the cast server to be started") { shadowOf(app).allStartedServices.any(isCastServer) }
        // Robolectric does not run started services, so the test builds the cast server from the
        // last matching start intent and delivers that intent with startCommand.
        val server = Robolectric.buildService(CastServerService::class.java, shadowOf(app).allStartedServices.last(isCastServer)).create()
        server.startCommand(0, 1)
        try {
            // The URL is the cast server's address on loopback, port 8080, followed by the file
            // name.
            waitFor("the first photo on the TV") { renderer.playingUrl == "http://127.0.0.1:8080/first.jpg" }
            // The renderer holds the bytes it fetched from that URL; they must equal the file on
            // disk.
            assertArrayEquals(first.readBytes(), renderer.playingContent)
            val page = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<PhotoView>(R.id.imgDisplay)!!
            // The slideshow is started only once the first photo has loaded into the PhotoView.
            waitFor("the first photo on screen") { page.drawable != null }

            host.childFragmentManager.primaryNavigationFragment!!.requireView()
                .findViewById<View>(R.id.start_slide_show_button)!!.performClick()
            // Moves the main looper's clock forward by the 3 s slideshow interval without waiting
            // in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            waitFor("the second photo on the TV") { renderer.playingUrl == "http://127.0.0.1:8080/second.jpg" }
            assertArrayEquals(second.readBytes(), renderer.playingContent)
        } finally {
            // Always runs, so the server and the connection do not leak into other tests.
            server.destroy()
            viewModel.disconnectAll()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
