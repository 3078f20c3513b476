/*
 * Checks whether a native ad may be requested, then builds an AdLoader with muted video. The
 * loaded ad is stored in nativeAd, and success, failure, clicks and impressions go to the caller's
 * LiveData and the analytics tracker. The config passed to load is kept so bindLayout can choose
 * the layout. bindLayout inflates that layout, registers its asset views, fills them from nativeAd
 * and places the result in the container. Once nativeAd is set, later load calls are refused as
 * AlreadyLoaded.
 */
package ads2

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/** Loads one AdMob native ad for a placement and binds it into the config's native layout. */
class NativeAdLoader2(private val application: Application) {

    /**
     * This stays unset until load runs, and analyticsTrackerLazy reads it, so the tracker must not
     * be used first.
     */
    lateinit var mAdConfigManager: AdConfigManager
        private set
    /**
     * Stored for bindLayout, which takes its native layout from here.
     */
    private var adConfig: AdConfig? = null

    var nativeAd: NativeAd? = null
    val ad: NativeAd?
        get() = nativeAd
    var isLoading: Boolean = false
        private set
    var loaded: Boolean = false
        private set

    val analyticsTrackerLazy = lazy { AdAnalyticsTracker(mAdConfigManager.name) }

    fun load(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onLoaded: MutableLiveData<Unit>?,
        onFailed: MutableLiveData<String>?,
        onClicked: MutableLiveData<Unit>?,
        onImpression: MutableLiveData<Unit>?,
        onNoAd: MutableLiveData<Unit>?
    ) {
        mAdConfigManager = adConfigManager
        this.adConfig = adConfig
        // The first matching reason wins; "hidden" comes before the consent check.
        val denied = when {
            application.shouldHideAd(adConfig) -> "hidden"
            !AdRequestPolicy.instance.canRequestAd() -> AdState.RequestNotAllowed.toString()
            isLoading -> AdState.Loading.toString()
            nativeAd != null -> AdState.AlreadyLoaded.toString()
            else -> null
        }
        if (denied != null) {
            "${adConfigManager.name}_${adConfig.adType} $denied".logError("AdLogs")
            // onNoAd is skipped only while an ad is held. A call made during a running load still
            // reports no ad.
            if (nativeAd == null) onNoAd?.value = Unit
            return
        }

        val adUnitId = application.resolveAdId(adConfig.adId)
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adLoader = AdLoader.Builder(application, adUnitId)
            .forNativeAd { loadedAd ->
                nativeAd?.destroy()
                nativeAd = loadedAd
                loadedAd.setAdPaidEventListener(adUnitId, "Native", adConfig.adName)
                isLoading = false
                loaded = true
                analyticsTrackerLazy.value.trackAdLoaded()
                onLoaded?.value = Unit
            }
            .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            .withAdListener(object : AdListener() {
                // A failed load does not clear nativeAd, so an ad held from before stays bindable.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                    loaded = false
                    analyticsTrackerLazy.value.trackAdLoadFailed()
                    onFailed?.value = loadAdError.message
                }

                override fun onAdClicked() {
                    analyticsTrackerLazy.value.trackAdClicked()
                    onClicked?.value = Unit
                }

                override fun onAdImpression() {
                    analyticsTrackerLazy.value.trackAdImpression()
                    onImpression?.value = Unit
                }
            })
            .build()
        // The flags are set before loadAd, so a load call made before the callbacks arrive is
        // refused as Loading.
        isLoading = true
        loaded = false
        analyticsTrackerLazy.value.trackAdRequest()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /** Inflates the config's native layout, fills it from the loaded ad and puts it into [layout]. */
    fun bindLayout(layout: FrameLayout?) {
        val ad = nativeAd ?: return
        if (layout == null) return
        // If no config has been stored, the layout falls back to nativeLayoutZeroAlt.
        val layoutId = adConfig?.nativeAdLayout ?: AdLayoutConstants.nativeLayoutZeroAlt
        // The layout is inflated without attaching it. If its root is not a NativeAdView, nothing
        // is bound and the container keeps its current content.
        val adView = LayoutInflater.from(layout.context).inflate(layoutId, layout, false) as? NativeAdView ?: return
        // The asset views are registered with the NativeAdView before setNativeAd, so the SDK
        // knows which views belong to which ad fields.
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as? TextView)?.text = ad.headline
        (adView.bodyView as? TextView)?.apply {
            text = ad.body
            // Missing body or call-to-action text is hidden but keeps its space; a missing icon
            // (GONE below) gives up its space.
            visibility = if (ad.body == null) View.INVISIBLE else View.VISIBLE
        }
        (adView.callToActionView as? TextView)?.apply {
            text = ad.callToAction
            visibility = if (ad.callToAction == null) View.INVISIBLE else View.VISIBLE
        }
        (adView.iconView as? ImageView)?.apply {
            setImageDrawable(ad.icon?.drawable)
            visibility = if (ad.icon == null) View.GONE else View.VISIBLE
        }
        adView.setNativeAd(ad)
        // The container's old content, such as a shimmer, is replaced by the filled ad view.
        layout.removeAllViews()
        layout.addView(adView)
    }
}
