/*
 * Launches MainActivity under Robolectric, moves its nav host to the home screen and drives the
 * home fragment's view pager through its binding. One test runs the whole path in order: tab
 * count, the mirroring tab and its cast card, the settings tab, then two back presses. Koin is
 * stopped after each test because each new test application starts it again. The main looper is
 * idled after each navigation, click or back press so that posted fragment and pager work has run
 * before anything is asserted.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import org.robolectric.shadows.ShadowDialog

/** Home pager: three tabs; screen mirroring with no cast settings screen says so; back on a later tab returns to remotes, back on remotes (no exit ad: no fill) offers the rating. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HomePagerTest {
    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * Runs every task queued on the paused main looper, including fragment transactions and pager
     * page changes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagerHasThreeTabsMirroringNoticeAndBackLeadsToRating() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        idle()
        // primaryNavigationFragment is the nav host's current destination, so this cast fails if
        // the navigation above did not reach the home fragment.
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew
        val binding = home.binding!!
        assertEquals(3, binding.viewPager.adapter!!.count)

        // Screen mirroring on a phone with no cast settings screen shows its notice.
        binding.tvMirroring.performClick()
        idle()
        // The pager creates the cast tab only after the mirroring click and idle; single() fails
        // if there is none or more than one.
        val castTab = home.childFragmentManager.fragments.filterIsInstance<CastTabFragment>().single()
        // With activity checking on, Robolectric throws ActivityNotFoundException from
        // startActivity when nothing resolves the intent, which stands for a phone with no cast
        // settings screen; it is turned off again below so later starts are unaffected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        castTab.requireView().findViewById<View>(R.id.card6)!!.performClick()
        assertEquals(activity.getString(R.string.cast_settings_unavailable), ShadowToast.getTextOfLatestToast())
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        binding.tvSettings.performClick()
        idle()
        // Settings is the last of the three pages, index 2.
        assertEquals(2, binding.viewPager.currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(0, binding.viewPager.currentItem)

        // On page 0 a second back press no longer changes page; the test expects a dialog to be
        // shown instead.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
