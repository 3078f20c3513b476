/*
 * Checks the photo casting path without any UI. It pairs a ConnectSDK device carrying a
 * DLNAService through PairingManager and builds the media info for a small file in the app's files
 * directory. It then starts CastServerService from the intent the helper queued and asks the
 * device's MediaPlayer capability to display the image. Latches turn the asynchronous pairing and
 * launch callbacks into bounded waits. The final checks require the renderer to be playing and to
 * hold exactly the file's bytes. The finally block stops the server and drops every pairing.
 */
package cast

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.codec.MediaType
import cast.server.CastMediaHelper
import bravilia.android.tv.universal.remotecontrollerapp.castserver.CastServerService
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import listeners.ConnectionCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import pairing.PairingManager
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CastPhotoToStandInTvTest {

    @Test
    fun aPhotoCastToAPairedStandInTvIsServedLocallyAndPlays() {
        val app = RuntimeEnvironment.getApplication()
        // The phone's Wi-Fi address, which the cast URL uses, is this machine.
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)

        // Five arbitrary bytes are enough, because only their round trip is compared; nothing
        // checks that they form an image.
        val photo = File(app.filesDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val tv = ConnectableDevice("127.0.0.1", "Stand-in TV", "TV", "1", "tv-1", 0)
        val renderer = DLNAService()
        tv.addService(renderer)

        val connected = CountDownLatch(1)
        // Only onConnected releases the latch, so a failure or cancel leaves it closed and the
        // await below fails after five seconds.
        PairingManager.getInstance()!!.pair(tv, object : ConnectionCallback {
            override fun onConnected(device: ConnectableDevice?) = connected.countDown()
            override fun onDisconnected(device: ConnectableDevice?) {}
            override fun onFailure() {}
            override fun onCancel() {}
            override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String?) -> Unit) {}
        })
        assertTrue(connected.await(5, TimeUnit.SECONDS))
        assertTrue(tv.isConnected)

        val info = CastMediaHelper(app).getMediaInfo(photo.absolutePath, MediaType.IMAGE)!!
        // The URL is built from the Wi-Fi address set above, port 8080 and the bare file name.
        assertEquals("http://127.0.0.1:8080/beach.jpg", info.url)
        // Robolectric records started services but does not run them, so the test builds the
        // service itself from the intent that getMediaInfo queued.
        val server = Robolectric.buildService(CastServerService::class.java, shadowOf(app).nextStartedService).create()
        server.startCommand(0, 1)
        try {
            val shown = CountDownLatch(1)
            tv.getCapability(MediaPlayer::class.java)!!.displayImage(info, object : MediaPlayer.LaunchListener {
                override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) = shown.countDown()
                override fun onError(error: ServiceCommandError) {}
            })
            // Only onSuccess opens this latch; an onError leaves it closed, so the await fails
            // after ten seconds.
            assertTrue(shown.await(10, TimeUnit.SECONDS))
            assertEquals(DLNAService.PlayState.PLAYING, renderer.playState)
            assertArrayEquals(photo.readBytes(), renderer.playingContent)
        } finally {
            server.destroy()
            PairingManager.getInstance()!!.disconnectAll()
        }
    }
}
