/*
 * Drives the settings tab inside a real MainActivity under Robolectric. It navigates to home,
 * opens the settings page, presses the theme button and picks the night option from the popup. It
 * then checks both AppCompatDelegate's global night mode and the background colour resolved from
 * the activity's theme. Each UI step is followed by draining the main looper, because clicks post
 * their work there. Teardown resets the theme choice and stops Koin so the next test can start the
 * app again.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads.appopen.applyTheme
import android.graphics.Color
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication

/**
 * Settings tab: picking "Dark mode" in the theme popup applies AppCompatDelegate's night mode, and
 * the screen turns dark.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ThemeSettingTest {
    @org.junit.After
    fun tearDown() {
        // Night mode and the stored choice outlive the test: the next tests start light again.
        org.robolectric.RuntimeEnvironment.getApplication().applyTheme("Light mode")
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Runs every task already due on the main looper; tasks posted with a delay stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun darkModeChoiceAppliesNightMode() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Goes straight to home, so the splash and first-run flow are skipped.
        host.navController.navigate(R.id.homeFragment)
        idle()
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew
        home.binding!!.tvSettings.performClick()
        idle()
        home.binding!!.viewPager.findViewById<View>(R.id.btn_theme)!!.performClick()
        idle()
        // The theme choices live in a PopupWindow rather than in the fragment's view tree, so they
        // are reached through the shadow application's most recent popup.
        val popup = shadowOf(activity.application).latestPopupWindow
        popup.contentView.findViewById<AppCompatButton>(R.id.tv_lav_theme_night)!!.performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val background = TypedValue().also { controller.get().theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
        // Luminance runs from 0 for black to 1 for white, so a value under 0.1 means the theme now
        // resolves a near-black background.
        assertTrue(Color.luminance(background.data) < 0.1f)
    }
}
