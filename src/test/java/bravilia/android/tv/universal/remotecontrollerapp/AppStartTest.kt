/*
 * Runs one launch under Robolectric with native graphics. It resolves the launcher activity by
 * class name, then builds and sets it up. It advances the main looper, asserts on the nav
 * controller's current destination and saves a screenshot.
 */
package bravilia.android.tv.universal.remotecontrollerapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as the launcher does: the launch intent from the PackageManager, MainActivity
 * built from it (MyApplication from the manifest runs first), a few seconds of the main looper,
 * then the splash is the current destination. Saves what the screen shows to
 * target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class)
class AppStartTest {
    /**
     * Stops the global Koin context after the test so that a later test can start Koin afresh.
     */
    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun launcherStartsOnTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("no launcher activity in the manifest", intent)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>

        val controller = Robolectric.buildActivity(cls, intent).setup()
        // idleFor advances the looper's virtual clock, which runs delayed posts due within 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val activity = controller.get() as FragmentActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.splash_fragment, host.navController.currentDestination?.id)

        val decor = activity.window.decorView
        // Falls back to 1080 × 1920 px when the decor view has not been laid out and reports a
        // zero size.
        val width = decor.width.takeIf { it > 0 } ?: 1080
        val height = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative, so it resolves against the test's working directory; mkdirs
        // creates target if it is missing.
        val out = File("target/start-screenshot.png")
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
