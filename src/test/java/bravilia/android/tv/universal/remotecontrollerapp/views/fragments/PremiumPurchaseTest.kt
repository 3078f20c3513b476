package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.goOnlineWithConsent
import ads2.AdConfigManager
import ads2.AdManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.binding.CardDetailBinding
import app.codec.AppPreferences
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.android.billingclient.api.StandInPurchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A buy on the premium screen, with Play (the stand-in) set to pay by this test: every gate then sees premium. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PremiumPurchaseTest {
    @After
    fun tearDown() {
        org.koin.core.context.GlobalContext.stopKoin()
        StandInPurchases.clear()
    }

    private fun idleFor(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun paidBuyUnlocksAdsHomeIconAndClosesPremiumScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        goOnlineWithConsent(activity)
        idleFor(2_000) // billing connects and caches the plans; the ad SDK initialises
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.homeFragment)
        idleFor(500)
        assertEquals(View.VISIBLE, (host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew).binding!!.ivPremium.visibility)

        host.navController.navigate(R.id.helpFragment)
        idleFor(2_000)
        val screen = host.childFragmentManager.primaryNavigationFragment as PremiumScreenFragment
        StandInPurchases.payFlows()
        CardDetailBinding.bind(screen.requireView()).subtitle.performClick()
        idleFor(10_000) { host.navController.currentDestination?.id != R.id.helpFragment }
        idleFor(500)

        // The premium screen closed on the purchase and home hides its premium icon.
        assertNotEquals(R.id.helpFragment, host.navController.currentDestination?.id)
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragmentNew
        assertEquals(View.GONE, home.binding!!.ivPremium.visibility)
        // Both stored flags are set ("isPremiumUser" through the store app.codec.setPremiumUser writes to).
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("premium_user", false))
        assertTrue(AppPreferences.getInstance(activity).getBoolean("isPremiumUser"))
        // An ad placement is refused before any request (the stand-in would have answered "No fill.").
        val failures = mutableListOf<String>()
        var denied = false
        AdManager.loadInterstitial(activity, AdConfigManager.SAVED_REMOTE_INTER_AD, {}, { failures += it }, { denied = true })
        idleFor(500)
        assertTrue(denied)
        assertEquals(emptyList<String>(), failures)
    }
}
