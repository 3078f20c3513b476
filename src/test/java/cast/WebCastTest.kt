package cast

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.ForegroundService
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
import java.net.HttpURLConnection
import java.net.URL

/** Screen mirroring: Start on the web-cast screen asks for the capture, the service serves the MJPEG page on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class WebCastTest {
    /**
     * Koin's global context outlives each test's application; stopping it leaves the next test an
     * empty one.
     */
    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * Up to 100 rounds of running the main looper's pending tasks, checking, and sleeping 100 ms,
     * so about 10 s before failing.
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
    fun startAsksForTheCaptureAndTheServiceServesThePageOn127001() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.nav_web_browser_go)
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        // The app starts its service with intents; this hands each one to the running service.
        val deliver = {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == ForegroundService::class.java.name }
                .forEach { service.onStartCommand(it, 0, 1) }
        }
        // The finally block destroys the service even when an assertion fails, so its server does
        // not stay bound for later tests.
        try {
            // Left for another screen and back, the screen's new view shows the service state again.
            val first = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            // Each check first delivers pending service intents, because the screen's state
            // depends on the service answering them.
            waitFor("the first view's state") { deliver(); first.findViewById<View>(R.id.session_button)!!.visibility == View.VISIBLE }
            host.navController.navigate(R.id.fragment_language)
            shadowOf(Looper.getMainLooper()).idle()
            // Popping back to the web-cast screen recreates its view, so the views are looked up
            // again below.
            host.navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
            val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            val session = screen.findViewById<View>(R.id.session_button)!!
            waitFor("the service state on screen") { deliver(); session.visibility == View.VISIBLE }
            // No port is stored in this test, so the address ends with 8080.
            assertTrue(screen.findViewById<TextView>(R.id.address_text)!!.text.endsWith(":8080"))

            session.performClick()
            var prompt: Intent? = null
            // Assigns the prompt inside the check, so the loop ends once the started-for-result
            // activity is seen.
            waitFor("the screen-capture prompt") { deliver(); prompt = shadowOf(activity).nextStartedActivityForResult?.intent; prompt != null }
            shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent())
            // Robolectric has no MediaProjection behind the grant: the service reports the refusal, which shows.
            val error = screen.findViewById<TextView>(R.id.error_text)!!
            // Intents the grant causes must still reach the service before it can report the error
            // to the screen.
            waitFor("the capture error on screen") { deliver(); error.text == activity.getString(R.string.error_cast_security) }
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.error_layout)!!.visibility)

            // The service serves the browser page for the MJPEG stream on this machine.
            val page = URL("http://127.0.0.1:8080/").openConnection() as HttpURLConnection
            assertEquals(200, page.responseCode)
            assertTrue(page.inputStream.bufferedReader().readText().contains("stream.mjpeg"))
        } finally {
            // Runs in finally, so the server is shut down whatever the outcome.
            service.onDestroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
