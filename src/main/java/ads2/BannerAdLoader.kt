/*
 * Checks whether a banner may be requested, then builds a fresh AdView, stores it in adView and
 * starts loading it. The listener updates loading and loaded and reports each event to the
 * caller's LiveData and to the analytics tracker. bindLayout moves the banner into a container
 * only once loaded is true, so its call order relative to load's callback matters.
 */
package ads2

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/** Loads one AdMob banner for a placement and puts it into a container once loaded. */
class BannerAdLoader(private val application: Application) {

    /**
     * This stays unset until load runs, and the lazy analyticsTracker reads it, so the tracker
     * must not be used before the first load.
     */
    private lateinit var adConfigManager: AdConfigManager

    var adView: AdView? = null
        private set
    var loaded: Boolean = false
        private set
    private var loading = false

    /** True while a loaded banner is held and can be put in a container. */
    val ready: Boolean
        get() = loaded && adView != null

    val analyticsTracker = lazy { AdAnalyticsTracker(adConfigManager.name) }

    fun load(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        adSize: AdSize,
        onLoaded: MutableLiveData<Unit>?,
        onFailed: MutableLiveData<String>?,
        onClicked: MutableLiveData<Unit>?,
        onImpression: MutableLiveData<Unit>?,
        onNoAd: MutableLiveData<Unit>?
    ) {
        this.adConfigManager = adConfigManager
        // The first matching reason wins; "hidden" comes before the consent check.
        val denied = when {
            application.shouldHideAd(adConfig) -> "hidden"
            !AdRequestPolicy.instance.canRequestAd() -> AdState.RequestNotAllowed.toString()
            loading -> AdState.Loading.toString()
            ready -> AdState.AlreadyLoaded.toString()
            else -> null
        }
        if (denied != null) {
            "${adConfigManager.name}_${adConfig.adType} $denied".logError("AdLogs")
            // onNoAd is skipped only when a loaded banner is held. A call made while a load is
            // still running therefore reports no ad too.
            if (!ready) onNoAd?.value = Unit
            return
        }

        val adUnitId = application.resolveAdId(adConfig.adId)
        // Each request gets a new AdView; the old one is only replaced in adView, not destroyed
        // here.
        val view = AdView(application)
        view.setAdSize(adSize)
        view.adUnitId = adUnitId
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loading = false
                loaded = true
                analyticsTracker.value.trackAdLoaded()
                onLoaded?.value = Unit
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loading = false
                loaded = false
                // The failed view is dropped and destroyed, so ready stays false and the next load
                // is allowed.
                adView = null
                view.destroy()
                analyticsTracker.value.trackAdLoadFailed()
                onFailed?.value = loadAdError.message
            }

            override fun onAdClicked() {
                analyticsTracker.value.trackAdClicked()
                onClicked?.value = Unit
            }

            override fun onAdImpression() {
                analyticsTracker.value.trackAdImpression()
                onImpression?.value = Unit
            }
        }
        view.setAdPaidEventListener(adUnitId, "Banner", adConfig.adName)
        // adView is set before the load finishes, but ready stays false until onAdLoaded sets
        // loaded.
        adView = view
        loading = true
        loaded = false
        analyticsTracker.value.trackAdRequest()
        view.loadAd(AdRequest.Builder().build())
    }

    /** Moves the loaded banner into [layout], replacing what it shows (e.g. the shimmer). */
    fun bindLayout(layout: FrameLayout?) {
        val view = adView ?: return
        if (layout == null || !loaded) return
        (view.parent as? ViewGroup)?.removeView(view)
        layout.removeAllViews()
        layout.addView(view)
    }
}
