package cast

import android.content.Intent
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.castserver.CastServerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CastServerServiceTest {

    @Test
    fun servesTheCastFileAndItsRangesOn127001() {
        val root = File(RuntimeEnvironment.getApplication().filesDir, "cast").apply { mkdirs() }
        // Ten ASCII characters, so character positions and byte offsets line up.
        File(root, "clip.mp4").writeText("0123456789")
        val intent = Intent().putExtra("127.0.0.1", "127.0.0.1").putExtra(".", root.path)
        val controller = Robolectric.buildService(CastServerService::class.java, intent).create()
        controller.startCommand(0, 1)
        try {
            val whole = URL("http://127.0.0.1:8080/clip.mp4").openConnection() as HttpURLConnection
            assertEquals(200, whole.responseCode)
            assertEquals("0123456789", whole.inputStream.bufferedReader().readText())

            val part = URL("http://127.0.0.1:8080/clip.mp4").openConnection() as HttpURLConnection
            // HTTP ranges include both ends: bytes 2 to 5 of 0123456789 are the four characters
            // 2345, answered with 206 Partial Content.
            part.setRequestProperty("Range", "bytes=2-5")
            assertEquals(206, part.responseCode)
            assertEquals("2345", part.inputStream.bufferedReader().readText())
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun aPortAlreadyHeldIsReportedAndTheServiceStops() {
        val app = RuntimeEnvironment.getApplication()
        // Binds loopback port 8080 with a backlog of 1 and keeps it bound for the whole block, so
        // the service cannot take the port.
        ServerSocket(8080, 1, InetAddress.getByName("127.0.0.1")).use {
            val intent = Intent().putExtra("127.0.0.1", "127.0.0.1").putExtra(".", app.filesDir.path)
            val controller = Robolectric.buildService(CastServerService::class.java, intent).create()
            controller.startCommand(0, 1)
            assertEquals(app.getString(R.string.error_bind), ShadowToast.getTextOfLatestToast())
            // isStoppedBySelf is true only after the service has called stopSelf.
            assertTrue(shadowOf(controller.get()).isStoppedBySelf)
            controller.destroy()
        }
    }
}
