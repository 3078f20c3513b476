package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Looper
import android.preference.PreferenceManager
import androidx.navigation.fragment.NavHostFragment
import app.binding.CardDetailBinding
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Premium screen: the stand-in billing's monthly price shows; continuing to buy does not unlock premium. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PremiumScreenTest {
    @After fun tearDown() = org.koin.core.context.GlobalContext.stopKoin()

    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun pricesShowAndPurchaseStaysLocked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(2_000) // billing connects at start and caches the plans
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.helpFragment)
        idleFor(3_000)
        val screen = host.childFragmentManager.primaryNavigationFragment as PremiumScreenFragment
        val binding = CardDetailBinding.bind(screen.requireView())
        assertTrue(binding.labelTwo.text.toString(), binding.labelTwo.text.startsWith(activity.getString(R.string.thirty_day) + " - "))

        binding.subtitle.performClick()
        idleFor(2_000)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("premium_user", false))
    }
}
