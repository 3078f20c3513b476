package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Splash gate (ads not filled): a first run goes from "Get started" to the language screen; a returning run goes home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SplashGateTest {
    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    // AppPreferences keeps the first context it is given; a new test app needs a fresh store.
    @org.junit.Before
    fun freshPreferences() = app.codec.AppPreferences::class.java.getDeclaredField("_this").run { isAccessible = true; set(null, null) }

    @Test
    fun firstRunReachesTheLanguageScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val splash = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        splash.requireView().findViewById<View>(R.id.actionButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))

        assertEquals(R.id.permission_dialog_dest, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LanguageSettingsFragment)
    }

    @Test
    fun returningRunGoesHome() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FirstTimeDisplayedNew", true).putBoolean("consentuser", true)
            .putBoolean("first_time_event", true).putBoolean("LanguageDisplayed", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Home is awaited in steps: the saved-remotes list's badges pulse without end once it shows.
        repeat(150) { if (host.childFragmentManager.primaryNavigationFragment !is HomeFragmentNew) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragmentNew)
    }
}
