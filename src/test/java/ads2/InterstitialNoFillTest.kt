/*
 * Drives AdManager's interstitial path under Robolectric, with a validated Wi-Fi network and prior
 * consent set up by goOnlineWithConsent. One test loads a placement and expects exactly one "No
 * fill." failure and no ready ad. It then shows that placement and expects the completion block
 * without any show. Finally it marks the user premium and expects the denied callback with no
 * further request. The other test maps a remote config whose load-on-count defers the request,
 * expects denial without failure, and resets the configs afterwards.
 */
package ads2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.RemoteAdConfig
import app.codec.setPremiumUser as setCodecPremiumUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Wi-Fi with validated internet, and the ad consent the user gave on an earlier run. */
fun goOnlineWithConsent(context: Context) {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    // Registers the capabilities for the active network, so connectivity checks see Wi-Fi with
    // validated internet.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    // Both callbacks are empty; the call only updates the stored consent information.
    UserMessagingPlatform.getConsentInformation(context)
        .requestConsentInfoUpdate(null, ConsentRequestParameters.Builder().build(), {}, {})
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialNoFillTest {

    @Test
    fun interstitialLoadEndsInNoFillAndShowShowsNothing() {
        val app = RuntimeEnvironment.getApplication()
        goOnlineWithConsent(app)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdManager.initialize(app, false, null)
        val placement = AdConfigManager.SAVED_REMOTE_INTER_AD
        val failures = mutableListOf<String>()
        var loaded = false
        AdManager.loadInterstitial(activity, placement, { loaded = true }, { failures += it }, null)
        // Loads and their callbacks are posted to the main looper; idling runs them before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(loaded)
        assertEquals(listOf("No fill."), failures)
        assertFalse(AdManager.isInterstitialReady(placement))
        // The request reaches analytics while no ad is showing, as every ad event does.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event ${placement.name}_${placement.adConfig.adType}_request") })

        var shown = false
        var completed = false
        // The completion block runs even when nothing can be shown, so callers carry on after a
        // failed show.
        AdManager.showInterstitialAd(activity, placement, onAdShow = { shown = true }, funBlock = { completed = true })
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(shown)
        assertTrue(completed)

        // Premium, stored as the app stores it: the same placement is refused before any request, so the
        // stand-in (which answers every request with no fill) answers nothing more.
        app.setPremiumUser(true)
        // Premium is written through both setters, the one imported here and the app.codec one, so
        // both stores hold true.
        app.setCodecPremiumUser(true)
        var denied = false
        AdManager.loadInterstitial(activity, placement, { loaded = true }, { failures += it }, { denied = true })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(denied)
        assertFalse(loaded)
        // The failure list still holds one entry, so the premium load made no request that could
        // fail.
        assertEquals(listOf("No fill."), failures)
    }

    @Test
    fun aRemoteLoadOnCountDefersTheInterstitialRequest() {
        val app = RuntimeEnvironment.getApplication()
        goOnlineWithConsent(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdManager.initialize(app, false, null)
        val placement = AdConfigManager.IR_INTER_AD
        // Remote config: this interstitial is requested only on the second show call.
        AdConfig().mapConfig(listOf(RemoteAdConfig(adName = placement.name, adType = 3, fullScreenAdLoadOnCount = 2)))
        try {
            val failures = mutableListOf<String>()
            var denied = false
            AdManager.loadInterstitial(activity, placement, {}, { failures += it }, { denied = true })
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(denied)
            assertEquals(emptyList<String>(), failures)
        } finally {
            // Clears the mapped remote configs so later tests do not run with this mapping.
            AdConfig.setAdConfigs(null)
        }
    }
}
