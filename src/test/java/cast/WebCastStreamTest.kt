/*
 * End-to-end Robolectric tests of screen mirroring on the web-cast screen, with native graphics.
 * ShadowMirroredDisplay keeps each VirtualDisplay the app creates, and ShadowQueuedImageReader is
 * also installed. startAndGetPrompt stores a free port in the DataStore, opens the screen, builds
 * ForegroundService and clicks Start. waitFor hands every ForegroundService intent the app starts
 * to that service, and the service must exist before the first call. When a proxied
 * IMediaProjection is granted, the test draws one frame into the display's surface and reads an
 * MJPEG part over HTTP. It checks the client count and what Stop does. When the capture is denied,
 * the test checks the error text and that no display was created.
 */
package cast

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.display.VirtualDisplay
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.WebcastService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Screen mirroring end to end: Start, the capture prompt answered, the service's MediaProjection
 * mirrors the screen into its ImageReader, and a browser on the shown address reads MJPEG frames.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, shadows = [WebCastStreamTest.ShadowMirroredDisplay::class, ShadowQueuedImageReader::class])
class WebCastStreamTest {
    /** Plays the system compositor: keeps each virtual display the app creates, so the test can mirror the screen into it. */
    @Implements(VirtualDisplay::class)
    class ShadowMirroredDisplay {
        /**
         * Robolectric injects the VirtualDisplay this shadow belongs to.
         */
        @RealObject
        lateinit var virtualDisplay: VirtualDisplay

        /**
         * Runs once for each VirtualDisplay constructed, so created lists them in creation order.
         */
        init {
            created += this
        }

        /**
         * Kept in the companion, so it is shared across tests; tearDown clears it.
         */
        companion object {
            /**
             * A thread-safe list, appended from each shadow's constructor and read and cleared by
             * the test.
             */
            val created = CopyOnWriteArrayList<ShadowMirroredDisplay>()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var screen: View
    private lateinit var service: ForegroundService
    /**
     * Set by the proxied projection's stop method; the granted test expects it after Stop.
     */
    private var projectionStopped = false

    /**
     * Runs after every test, including one that failed before the service was built.
     */
    @After
    fun tearDown() {
        // The service exists only once startAndGetPrompt has reached its build.
        if (::service.isInitialized) service.onDestroy()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowMirroredDisplay.created.clear()
        GlobalContext.stopKoin()
    }

    /** Idles the main looper, handing the app's service intents to the running service, until [check] holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            // Takes each recorded service intent until none are left. It delivers only those aimed
            // at ForegroundService to the running service and drops the rest.
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == ForegroundService::class.java.name }
                .forEach { service.onStartCommand(it, 0, 1) }
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()

    /** Web-cast screen on a free server port, Start clicked; returns the screen-capture prompt. */
    private fun startAndGetPrompt(): Intent {
        // Binding port 0 lets the system pick a free port; the socket is closed at once, so the
        // service can bind it.
        val port = ServerSocket(0).use { it.localPort }
        // Written before the activity is created, so the screen and the service read this port;
        // the address check below confirms it.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it[intPreferencesKey("webcast_server_port")] = port } }
        // Granted up front, so no notification-permission request is needed while the service
        // works.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_web_browser_go)
        service = Robolectric.buildService(ForegroundService::class.java).create().get()
        screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val session = screen.findViewById<View>(R.id.session_button)!!
        waitFor("the service state on screen") { session.visibility == View.VISIBLE }
        assertTrue(text(R.id.address_text).endsWith(":$port"))
        session.performClick()
        var prompt: Intent? = null
        // The capture prompt is launched for a result; the loop keeps delivering service intents
        // until it appears.
        waitFor("the screen-capture prompt") { prompt = shadowOf(activity).nextStartedActivityForResult?.intent; prompt != null }
        return prompt!!
    }

    /** What the system's consent screen returns: the granted projection as a binder extra. */
    private fun grantedProjection(): Intent {
        val binder = Binder()
        // Methods other than those named get a default: true for boolean returns, 0 for int
        // returns, and null for everything else, void included.
        val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, args ->
            when (method.name) {
                "asBinder" -> binder
                "stop" -> { projectionStopped = true; null }
                "applyVirtualDisplayFlags" -> args[0]
                else -> when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> true
                    Int::class.javaPrimitiveType -> 0
                    else -> null
                }
            }
        }
        // With the interface attached, a local lookup on the binder returns the proxy itself, so
        // in-process code that reads the binder gets this object.
        binder.attachInterface(projection as IInterface, IMediaProjection::class.java.name)
        // The result data carries the binder under the extra MediaProjectionManager reads the
        // projection from.
        return Intent().putExtras(Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder) })
    }

    /**
     * Loops until exactly count bytes are read, since a single read may return fewer. A
     * non-positive return fails as "stream ended".
     */
    private fun InputStream.readExactly(count: Int): ByteArray {
        val bytes = ByteArray(count)
        var read = 0
        // The read starts at offset read and asks only for the bytes still missing.
        while (read < count) read += read(bytes, read, count - read).also { check(it > 0) { "stream ended" } }
        return bytes
    }

    /**
     * Reads a byte at a time up to '\n', one char per byte, and strips the '\r' of a CRLF ending;
     * end of stream fails.
     */
    private fun InputStream.readLine(): String =
        generateSequence { read().also { check(it >= 0) { "stream ended" } } }.takeWhile { it != '\n'.code }
            .map { it.toChar() }.joinToString("").trimEnd('\r')

    /**
     * Null while the session holds anything other than a clients message. Otherwise it counts the
     * clients that are not blocked.
     */
    private fun clientsCount() = (activity.homeActivityViewModel.webcastSession.value as? WebcastService.ClientsMessage)
        ?.clients?.count { !it.isBlocked }

    @Test
    fun grantedCaptureStreamsTheScreenAsMjpegToTheShownAddressUntilStop() {
        val prompt = startAndGetPrompt()
        // RESULT_OK with the proxied projection is what the service starts capturing from.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, grantedProjection())
        waitFor("the streaming state") { text(R.id.session_button_text) == activity.getString(R.string.stop_session) }
        // single() also fails unless exactly one virtual display was created.
        val display = ShadowMirroredDisplay.created.single().virtualDisplay

        // The screen shows an address of this machine; a browser there gets the MJPEG stream.
        val url = URL(text(R.id.address_text))
        // getByInetAddress returns null for an address no local interface has, so the host shown
        // must belong to this machine.
        assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(url.host)))
        // The system mirrors the screen into the projection's display: one frame.
        val surface = display.surface!!
        // Drawing the activity's decor view into the display's surface and posting it puts one
        // frame into the service's ImageReader.
        val canvas = surface.lockCanvas(null)
        activity.window.decorView.draw(canvas)
        surface.unlockCanvasAndPost(canvas)

        // Resolved against the shown address, so it reaches /stream.mjpeg on the same host and
        // port.
        val stream = URL(url, "/stream.mjpeg").openConnection() as HttpURLConnection
        // A missing frame then fails the read after 10 s instead of hanging the test.
        stream.readTimeout = 10_000
        assertTrue(stream.contentType.startsWith("multipart/x-mixed-replace"))
        val input = stream.inputStream
        // Each multipart part has a boundary line, a type header and a length header, then a blank
        // line, the JPEG bytes, and a trailing CRLF.
        assertEquals("--webcastframe", input.readLine())
        assertEquals("Content-Type: image/jpeg", input.readLine())
        val length = input.readLine().removePrefix("Content-Length: ").toInt()
        assertEquals("", input.readLine())
        val jpeg = BitmapFactory.decodeByteArray(input.readExactly(length), 0, length)
        assertEquals("", input.readLine())
        // The frame keeps the virtual display's size, so it is the mirrored screen and not a
        // scaled copy.
        assertEquals(display.display.width, jpeg.width)
        assertEquals(display.display.height, jpeg.height)
        // Counted only once a frame has been read, which shows the browser connection became a
        // listed client.
        waitFor("the browser in the clients count") { clientsCount() == 1 }

        // Stop ends the capture and the browser's stream (closed or ended, not timed out).
        screen.findViewById<View>(R.id.session_button)!!.performClick()
        waitFor("the idle state") { text(R.id.session_button_text) == activity.getString(R.string.start_session) }
        assertTrue(projectionStopped)
        // The stream must be over: end of stream (-1) or an IOException other than a read timeout
        // both pass, while a timeout means it is still open.
        val end = runCatching { input.read() }
        assertTrue("the stream is still open: $end", end.getOrNull() == -1 || end.exceptionOrNull().let { it is IOException && it !is SocketTimeoutException })
        // Once the stream is closed, the browser no longer counts as a client.
        waitFor("the clients count back to 0") { clientsCount() == 0 }
    }

    @Test
    fun deniedCaptureShowsTheCodesMessage() {
        val prompt = startAndGetPrompt()
        // A cancelled prompt brings no data, which the service must report as a security error.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_CANCELED, null)
        waitFor("the denial on screen") { text(R.id.error_text) == activity.getString(R.string.error_cast_security) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.error_layout)!!.visibility)
        assertEquals(activity.getString(R.string.start_session), text(R.id.session_button_text))
        // No virtual display may have been created without a grant.
        assertTrue(ShadowMirroredDisplay.created.isEmpty())
    }
}
