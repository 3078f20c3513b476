/*
 * Shows WeeklyPremiumDialogFragment over a plain AppCompatActivity, with BillingViewModel taken
 * from a Koin container that this test starts from a single module. The billing connection is
 * started before the dialog is shown. After the secondary button is pressed, the main looper is
 * drained over three seconds of wall-clock time so that replies from billing threads can land.
 * Nothing may end up premium.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import app.binding.DialogButtonsBinding
import billing.BillingViewModel
import databinding.IncludeToolbarBinding
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The weekly offer: buying through the stand-in Play Billing does not complete, so premium stays locked. */
@RunWith(RobolectricTestRunner::class)
class WeeklyPremiumDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Koin is started in a field initializer, and JUnit builds a new instance for each test, so
     * every test gets its own container; tearDown stops it.
     */
    private val koin = startKoin { androidContext(app); modules(IncludeToolbarBinding.module()) }.koin

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun weeklyPurchaseDoesNotUnlock() {
        val billing = koin.get<BillingViewModel>()
        billing.billingHelper.startConnection()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the views, because AppCompat widgets need an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        val dialog = WeeklyPremiumDialogFragment()
        dialog.show(host.supportFragmentManager, "weekly")
        shadowOf(Looper.getMainLooper()).idle()

        DialogButtonsBinding.bind(dialog.requireView()).buttonSecondary.performClick()
        // A wall-clock wait, because billing replies may arrive from other threads and a single
        // idle would not wait for them.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The dialog must still be showing. Neither the live purchase state nor the stored flag,
        // read with false as its default, may report premium.
        assertTrue(dialog.isAdded)
        assertFalse(billing.purchaseState.isPremium())
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("premium_user", false))
    }
}
