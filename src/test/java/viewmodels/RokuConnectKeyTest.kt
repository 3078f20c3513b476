/*
 * Robolectric test that connects ControllerViewModel to a ConnectableDevice with a "Roku" service,
 * pointed at a local HTTP server. The server records each request's method and path and answers
 * device-info with XML. The test waits for onConnected, checks the Connected state and the
 * provider name "roku", then sends KEYCODE_DPAD_UP and waits for POST /keypress/Up to reach the
 * server.
 */
package viewmodels

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import app.codec.ConnectionState
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.connectsdk.service.config.ServiceDescription
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** Job 6/9: picking a Roku found at 127.0.0.1 connects over ECP, and a remote key press reaches the TV. */
@RunWith(RobolectricTestRunner::class)
class RokuConnectKeyTest {
    @Test
    fun connectsAndSendsKeyPress() {
        val requests = CopyOnWriteArrayList<String>()
        // Port 0 gives a free ephemeral port; the device below is built with tv.address.port.
        val tv = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        tv.createContext("/") { exchange ->
            requests.add(exchange.requestMethod + " " + exchange.requestURI.path)
            // Only device-info gets a body: a name and PowerOn; every other path gets an empty
            // 200.
            val body = if (exchange.requestURI.path == "/query/device-info")
                "<device-info><friendly-device-name>Roku Express</friendly-device-name><power-mode>PowerOn</power-mode></device-info>".toByteArray()
            else ByteArray(0)
            // A length of -1 means a response with no body.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body)
            exchange.close()
        }
        tv.start()
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val viewModel = ControllerViewModel()
            val device = ConnectableDevice("127.0.0.1", "Roku Express", "3930X", null, "roku-1", tv.address.port)
            // The service named "Roku" is what the providerName check expects as "roku".
            device.services.add(DeviceService(ServiceDescription("Roku")))
            var connected = false
            viewModel.setSelectedDevice(device)
            viewModel.connect(activity, object : callbacks.ConnectCallback {
                override fun onPinRequired(onEnterSecret: (Boolean, String?) -> Unit) {}
                override fun onIrConnected() {}
                override fun onConnected() { connected = true }
                override fun failedToConnect() {}
                override fun onAuthorizationRequired(show: Boolean) {}
                override fun onPairingCancelled() {}
                override fun onDisconnected() {}
                override fun onConnectionLost() {}
            })
            // Polls for up to 5 s, idling the main looper so callbacks posted there, onConnected
            // among them, run.
            val deadline = System.currentTimeMillis() + 5000
            while (!connected && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(connected)
            assertEquals(ConnectionState.Connected, viewModel.state.value)
            assertEquals("roku", viewModel.providerName)

            viewModel.sendKeyPress(activity, KeyEvent.KEYCODE_DPAD_UP, 0)
            // The requests are added on the server's thread, hence the CopyOnWriteArrayList; this
            // wait may run up to 5 s past the first deadline.
            while ("POST /keypress/Up" !in requests && System.currentTimeMillis() < deadline + 5000) Thread.sleep(50)
            assertTrue(requests.toString(), "POST /keypress/Up" in requests)
        } finally {
            // Stops the server without waiting for open exchanges to finish.
            tv.stop(0)
        }
    }
}
