package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.codec.RecordingConsumerIrManager
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The IR check screen plays its animation, probes the IR blaster and moves on: to the model test
 * (irDetectedFragment) with an emitter, which opens the brand list at once while no brand is
 * picked; to the not-found screen without one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, shadows = [RecordingConsumerIrManager::class])
class IrCheckFlowTest {
    /** Each test builds a new MyApplication, which starts Koin again. */
    @org.junit.After
    fun stopKoinAfterTest() = org.koin.core.context.GlobalContext.stopKoin()


    /** Opens the checking screen in the app's host activity and returns the first screen it leads to. */
    private lateinit var nav: NavController

    private fun nextScreenAfterCheck(hasEmitter: Boolean): Int? {
        RecordingConsumerIrManager.reset()
        RecordingConsumerIrManager.hasEmitter = hasEmitter
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav = Navigation.findNavController(activity, R.id.nav_host)
        nav.navigate(R.id.firstCheckingIrFragment)
        // The animation loads on a background thread; then it runs on the main looper's clock.
        repeat(100) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val id = nav.currentDestination?.id
            if (id != R.id.firstCheckingIrFragment) return id
        }
        return nav.currentDestination?.id
    }

    @Test
    fun withAnEmitterTheCheckLeadsToTheModelTest() {
        val next = nextScreenAfterCheck(true)
        shadowOf(Looper.getMainLooper()).idle()
        // IRSelectionFragment opens the brand list at once when no brand is picked yet.
        assertEquals(R.id.modelSelectionFragment, nav.currentDestination?.id)
        assertEquals(R.id.irDetectedFragment, nav.previousBackStackEntry?.destination?.id)
        assertTrue("went to $next", next == R.id.irDetectedFragment || next == R.id.modelSelectionFragment)
    }

    @Test
    fun withoutAnEmitterTheCheckLeadsToIrNotFound() {
        assertEquals(R.id.firstResultIrFragment, nextScreenAfterCheck(false))
    }
}
