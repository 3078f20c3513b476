package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.goOnlineWithConsent
import ads.appopen.AppOpenManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPurchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Splash gate (ads not filled): a first run goes from a tap on "Get started" to the language
 * screen; a returning run goes home, online and offline, with nothing thrown on any thread, and
 * back; a premium run goes home with no ad requested.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SplashGateTest {
    private val uncaught = mutableListOf<Throwable>()
    private val systemHandler = Thread.getDefaultUncaughtExceptionHandler()

    @org.junit.After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(systemHandler)
        StandInPurchases.clear()
        GlobalContext.stopKoin()
    }

    // AppPreferences keeps the first context it is given; a new test app needs a fresh store.
    // What a worker thread throws (a phone would die of it) is kept for the test to see.
    @org.junit.Before
    fun freshPreferences() {
        app.codec.AppPreferences::class.java.getDeclaredField("_this").run { isAccessible = true; set(null, null) }
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
    }

    @Test
    fun firstRunReachesTheLanguageScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val splash = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        // A tap where Get started shows, once the splash picture is in place: it leaves the button on screen.
        val icon = splash.requireView().findViewById<ImageView>(R.id.icon)!!
        repeat(100) { if (icon.drawable == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val button = splash.requireView().findViewById<View>(R.id.actionButton)!!
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val (x, y) = at[0] + button.width / 2f to at[1] + button.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))

        assertEquals(R.id.permission_dialog_dest, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LanguageSettingsFragment)
    }

    /** A returning user (disclaimer, consent and language done) from the launcher to home. */
    private fun returningRunGoesHome(online: Boolean): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("FirstTimeDisplayedNew", true).putBoolean("consentuser", true)
            .putBoolean("first_time_event", true).putBoolean("LanguageDisplayed", true).commit()
        if (online) {
            goOnlineWithConsent(app) // the consent the user gave on an earlier run
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Home is awaited in steps: the saved-remotes list's badges pulse without end once it shows.
        repeat(200) {
            if (host.childFragmentManager.primaryNavigationFragment !is HomeFragmentNew) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
            }
        }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragmentNew)
        return controller
    }

    /** Back from home; nothing was thrown on any thread on the way. */
    private fun backWithNothingUncaught(controller: ActivityController<MainActivity>) {
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(emptyList<Throwable>(), synchronized(uncaught) { uncaught.toList() })
    }

    @Test
    fun offlineReturningRunGoesHome() = backWithNothingUncaught(returningRunGoesHome(online = false))

    @Test
    fun onlineReturningRunGoesHomeAndTheAppOpenAdIsAskedForOnReturn() {
        val controller = returningRunGoesHome(online = true)
        val openAd = GlobalContext.get().get<AppRepository>().openAd as AppOpenManager
        // The process lifecycle as the platform reports it when the app leaves and comes back.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        try {
            controller.pause().stop()
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            controller.start().resume()
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // One load went out and ended in no fill: no ad, nothing loading.
            assertEquals(1, openAd.loadAttempts)
            assertFalse(openAd.isLoading)
            assertNull(openAd.appOpenAd)
        } finally {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        backWithNothingUncaught(controller)
    }

    @Test
    fun premiumRunGoesHomeWithNoAdRequested() {
        val sku = RuntimeEnvironment.getApplication().getString(R.string.month_sub)
        StandInPurchases.own(BillingClient.SkuType.SUBS,
            Purchase("{\"productId\":\"$sku\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":true}", ""))
        val controller = returningRunGoesHome(online = true)
        // The one placement the start reaches (the language native ad) is refused before a request;
        // a request would log here too (an interstitial's "Ad loaded request").
        val adLogs = ShadowLog.getLogsForTag("AdLogs").map { it.msg }
        assertTrue(adLogs.toString(), adLogs.isNotEmpty() && adLogs.all { it.endsWith(" hidden") })
        backWithNothingUncaught(controller)
    }
}
