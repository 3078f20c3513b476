/*
 * Drives the app from MainActivity to the home screen's Remote tab under Robolectric, then checks
 * the sheet that the tab's add-remote button opens, twice. Releasing Back on the sheet's dialog
 * must remove the sheet and set feedbackSent to true on the activity's HomeActivityViewModel.
 * Choosing the top option and then the action button must navigate to firstCheckingIrFragment.
 * After each click or navigation the main looper is idled, because that work only completes on the
 * looper.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Remote tab: Add remote opens the device-kind sheet; Back closes it (feedbackSent), IR + Next opens the IR check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RemoteModeSheetTest {
    /**
     * Stops the global Koin context after each test, so the next test's application does not find
     * one still running.
     */
    @org.junit.After
    fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * Runs every task already posted to the main looper; fragment transactions, dialog shows and
     * navigation only take effect once this runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun irAndNextOpensTheIrCheck() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        idle()
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew
        val remoteTab = home.childFragmentManager.fragments.filterIsInstance<RemoteHomeFragment>().first()
        // Defined locally so that both halves of the test reopen the sheet in the same way; the
        // cast fails if the Remote tab's child fragment manager holds no fragment tagged
        // RemoteModeSheet.
        fun openSheet(): DialogFragment {
            remoteTab.requireView().findViewById<View>(R.id.btn_add_remote)!!.performClick()
            idle()
            return remoteTab.childFragmentManager.findFragmentByTag("RemoteModeSheet") as DialogFragment
        }

        // Only an ACTION_UP event is sent, so the dialog must react to the key's release rather
        // than to a down and up pair.
        openSheet().requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        assertNull(remoteTab.childFragmentManager.findFragmentByTag("RemoteModeSheet"))
        assertEquals(true, activity.getViewModel<HomeActivityViewModel>().feedbackSent.value)

        val sheet = openSheet()
        sheet.requireView().findViewById<View>(R.id.frame_top)!!.performClick()
        sheet.requireView().findViewById<View>(R.id.action_button)!!.performClick()
        idle()
        assertEquals(R.id.firstCheckingIrFragment, host.navController.currentDestination?.id)
    }
}
