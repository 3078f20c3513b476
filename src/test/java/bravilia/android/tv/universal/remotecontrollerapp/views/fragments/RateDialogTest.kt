/*
 * Each test builds MainActivity, navigates to home and presses back through the dispatcher. With
 * isAlreadyRated false, the latest dialog is the rating dialog, and rate taps its ratingView at a
 * fraction of the width. Results are read from the next started activity, a fragment found by tag,
 * the latest toast or isFinishing. rateDialogAtMostOncePerWeekday instead calls
 * shouldShowRateDialog on the application directly.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.codec.AppPreferences
import app.ui.sheet.FeedbackFormSheet
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Back on home, no exit ad: the rate dialog (4+ stars opens the store page, fewer the feedback sheet), or for a rated user the double-back exit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RateDialogTest {
    /**
     * Every test except the rated-user one needs the rate dialog, which is shown only while this
     * flag is false.
     */
    @Before
    fun notRated() = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean2("isAlreadyRated", false)

    @org.junit.After
    fun tearDown() {
        // The flag is cleared again so a test that set it true leaves no trace for the next one.
        notRated()
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * Runs only the tasks already due, without moving the looper clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens home, presses back, taps the stars at [fraction] of the bar and waits out the 1 s settle. */
    private fun rate(fraction: Float): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back on home is expected to leave the rate dialog as the most recent dialog. The !!
        // fails if it has no ratingView.
        val stars = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ratingView)!!
        // x is a fraction of the width inside the padding. For example, with no padding and a
        // width of 500, fraction 0.4 gives x = 200, and fraction 1 lands on the right edge.
        val x = stars.paddingLeft + (stars.width - stars.paddingLeft - stars.paddingRight) * fraction
        val t = SystemClock.uptimeMillis()
        // Down and up at the same point 50 ms apart, at half the bar's height.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, stars.height / 2f, 0))
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, stars.height / 2f, 0))
        // Unlike idle, this advances the clock by 1100 ms, so work delayed by up to that long also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        return activity
    }

    @Test
    fun rateDialogAtMostOncePerWeekday() {
        val prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        // -1 is stored first so the check starts from a known state.
        prefs.putInt2("current_date_dialog", -1)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The first call is expected to allow the dialog and the second, made the same day, to
        // refuse it.
        assertTrue(app.shouldShowRateDialog())
        assertTrue(!app.shouldShowRateDialog())
        // -1 is stored again so other tests are not blocked by this test's call.
        prefs.putInt2("current_date_dialog", -1)
    }

    @Test
    fun ratedUserLeavesOnTheSecondBack() {
        AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean2("isAlreadyRated", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(R.id.homeFragment)
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The first back only shows the double-back toast and keeps the activity running.
        assertEquals(activity.getString(R.string.double_back_press_exit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fiveStarsOpenStorePage() {
        val activity = rate(1f)
        // nextStartedActivity returns the intent the activity started and removes it from the
        // queue.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", store.dataString)
    }

    @Test
    fun twoStarsOpenFeedbackSheet() {
        val activity = rate(0.4f)
        // One more idle so the feedback sheet's fragment transaction is committed before its tag
        // is looked up.
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BottomSheetFeedbackForm") is FeedbackFormSheet)
    }
}
