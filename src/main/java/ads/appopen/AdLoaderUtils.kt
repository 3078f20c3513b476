/*
 * Loads and shows ads for fragments, choosing by the region held in MainActivity's view model
 * between Yandex ads (banner or interstitial) and AdMob ads (native banner or interstitial). Every
 * public entry point first returns when isPremiumUser() is true, and some report a missing network
 * through their callback as (null, false). AdMob native ads flow from loadAdmobNativeBanner into
 * populateNativeAdView, which binds the ad's assets to a NativeAdView layout. showBottomBannerAd
 * and showInterstitialAd are the dispatchers. Callers must pass views and ids of the kind the
 * chosen network expects, because the code casts them without checks.
 */
package ads.appopen

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.codec.isPremiumUser

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import ads2.setAdPaidEventListener
import ads2.isNetworkAvailable
import ads2.showToast

import numbers.MathUtils

import logging.Logger

import kotlin.jvm.internal.Ref

import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

import errors.ExceptionFormatter

/**
 * Requests one AdMob native ad. When it arrives, the ad goes to loadCallBack with true and, if
 * alsoInflate is set, is rendered into unifiedNativeAdBanner. unifiedNativeAdBanner must not be
 * null, because it is asserted non-null before the request is built.
 */
fun Fragment.loadAdmobNativeBanner(
    screenName: String,
    placement: String,
    adId: String,
    rootView: View?,

    unifiedNativeAdBanner: NativeAdView?,
    alsoInflate: Boolean,
    onAdImpression: (() -> kotlin.Unit)?,
    loadCallBack: (NativeAd?, Boolean) -> Unit,

) {

    // While the fragment has no activity, nothing runs and loadCallBack is never called.
    if (activity != null) {
        Log.d(
            "TAG", "showBottomNativeBannerCalled1: adID $adId"
        )
        // Premium users get no callback at all, unlike the offline case just below, so callers
        // must not wait on loadCallBack for them.
        if (context?.isPremiumUser() == true) return
        if (context?.let { !it.isNetworkAvailable() } == true) {
            loadCallBack(null, false)
            return
        }
        Logger.log("CallForNativeAdBanner Admob at bottom Image Preview")
        val builder = context?.let { AdLoader.Builder(it, adId) }
        // The target view sits in a Ref.ObjectRef so the forNativeAd lambda, which runs later when
        // the ad loads, reads it through one shared holder.
        val unifiedNative = Ref.ObjectRef<NativeAdView>()
        unifiedNative.element = unifiedNativeAdBanner!!
        builder?.forNativeAd { ad ->
            try {

                ad.setAdPaidEventListener(adId, "Native", placement)
                // The ad reaches the caller before rendering, so the caller gets it even when
                // alsoInflate is false or rendering throws. Exceptions in this block are logged,
                // not rethrown.
                loadCallBack(ad, true)
                Log.d("TAG", "showBottomNativeBanner: alsoInflate $alsoInflate")
                if (alsoInflate) {
                    populateNativeAdView(
                        activity?.applicationContext, rootView, ad,

                        unifiedNative.element
                    )
                    unifiedNative.element.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Log.d("TAG", "onNativeAdLoadedException: ${e.message}")

            }
        }


        // Video assets start muted. These options apply only to this builder's request.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(
                /* adChoicesPlacement = */
                1
            ).build()
        builder?.withNativeAdOptions(adOptions)
        val adLoader = builder?.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                // Clicks and impressions are logged against screenName through logScreenView.
                logScreenView(
                    screenName,
                    nativeAdClicked
                )

            }

            override fun onAdImpression() {
                super.onAdImpression()
                logScreenView(
                    screenName,
                    nativeAdShown
                )
                context?.showToast(placement + " Impression")

                onAdImpression?.invoke()

            }

            // On failure loadCallBack receives (null, false), the same signal the offline path
            // sends.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                Log.d("TAG", "showBottomNativeBannerCalled: ${loadAdError.message}")

                loadCallBack(null, false)
                context?.showToast(placement + " Failed")

                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded() {
                Logger.log("CallForNativeBannerAd loaded ")
                context?.showToast(placement + " Loaded")
                super.onAdLoaded()
            }
        })?.build()

        // The second argument asks for a single ad, so forNativeAd fires at most once per call.
        adLoader?.loadAds(AdRequest.Builder().build(), 1)
        context?.showToast(placement + " Requested")

    }
}

/**
 * Shows a bottom banner. When the stored region is "ru", a Yandex sticky banner is loaded into
 * yandexBannerView. Otherwise an AdMob native ad is loaded into nativeAdObject through
 * loadAdmobNativeBanner. For premium users or with no network the call ends silently, without
 * invoking loadCallBack.
 */
fun Fragment.showBottomBannerAd(
    screenName: String,
    placement: String,
    yandexBannerView: BannerAdView?,
    adId: String,
    yandexId: String,
    rootView: View?,
    nativeAdObject: Any?,
    alsoInflate: Boolean = true,
    onAdImpression: (() -> kotlin.Unit)? = null,
    loadCallBack: (NativeAd?, Boolean) -> Unit,
) {

    if (context?.isPremiumUser() == true) return
    if (context?.let { !it.isNetworkAvailable() } == true) return

    // The fragment's activity must be a MainActivity. In this branch loadCallBack is never
    // invoked, and onAdImpression is the only signal the caller gets.
    if ((activity as MainActivity).getMainViewModel().getConfigState().value.regionModel.region == "ru") {
        // adView is null when there is no context or no yandexBannerView, and then no request is
        // made.
        val adView = context?.let {
            yandexBannerView?.apply {
                this.setAdUnitId(yandexId)
                // The width comes from rootView, which must be non-null (see getBannerAdSize).
                this.setAdSize(activity?.getBannerAdSize(rootView)!!)
                this.setBannerAdEventListener(object : BannerAdEventListener {
                    override fun onAdLoaded() {

                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                        Log.d("TAG", "onAdLoadedYandexBanner: ${error.description}")
                    }

                    override fun onAdClicked() {

                    }

                    override fun onLeftApplication() {

                    }

                    override fun onReturnedToApplication() {

                    }

                    // Only the impression event reaches the caller. The other events have empty
                    // handlers, and a load error is only logged.
                    override fun onImpression(impressionData: ImpressionData?) {

                        onAdImpression?.invoke()
                    }
                })
            }
        }


        val adRequest: com.yandex.mobile.ads.common.AdRequest =
            com.yandex.mobile.ads.common.AdRequest.Builder()
                .setParameters(getYandexAdParams())
                .build()


        adView?.loadAd(adRequest)
    } else {
        // nativeAdObject is cast to NativeAdView, so outside the "ru" region it must be one.
        loadAdmobNativeBanner(
            screenName,
            placement,
            adId,
            rootView,
            (nativeAdObject as NativeAdView),
            alsoInflate,
            onAdImpression,
            loadCallBack
        )


    }
}

/**
 * Builds a Yandex sticky banner size whose width in dp comes from rootView. rootView must be
 * non-null.
 */
fun Activity.getBannerAdSize(rootView: View?): BannerAdSize {
    // The ad width is the root view's width, or the screen width while the root view has none yet.

    val displayMetrics = resources.displayMetrics
    var adWidthPixels = displayMetrics.heightPixels
    adWidthPixels = rootView?.width!!

    if (adWidthPixels == 0) {
        adWidthPixels = resources.displayMetrics.widthPixels
    }
    // Pixels are converted to dp before rounding. For example, a root width of 0 on a 1080 px
    // screen with density 2.75 gives 1080 / 2.75 ≈ 392.7, which goes through MathUtils.roundDp and
    // then to stickySize.
    val adWidth = MathUtils.roundDp(adWidthPixels / resources.displayMetrics.density)

    return BannerAdSize.stickySize(this, adWidth)
}

/**
 * Fixed key/value parameters attached to the Yandex banner request built in showBottomBannerAd.
 */
private fun getYandexAdParams(): Map<String, String> {
    return mapOf(
        "adf_ownerid" to "ADFOX_OWNER_ID",
        "adf_p1" to "ADFOX_P1",
        "adf_p2" to "ADFOX_P2"
    )
}

/**
 * Loads an AdMob interstitial using the application context and reports it through callback. The
 * Boolean is false on both success and failure, so callers tell the two apart only by whether the
 * ad is null. Premium users get no callback, while offline callers get (null, false) at once.
 */
private fun loadInterstitialAd(
    activity: Activity,
    adId: String,
    ad_placement: String,
    callback: (InterstitialAd?, Boolean) -> Unit
) {

    if (activity.isPremiumUser()) {
        return
    }

    if (!activity.applicationContext.isNetworkAvailable()) {
        callback(null, false)
        return
    }
    try {
        activity.applicationContext.showToast(ad_placement + " Requested")
        InterstitialAd.load(activity.applicationContext,
            adId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {


                    callback(null, false)

                    Logger.log("AdFailedToLoad :" + " ${adError.message}")
                    activity.applicationContext.showToast(ad_placement + " Failed")

                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The paid-event listener is attached before the caller receives the ad, so it
                    // is already in place whenever the caller shows it.
                    interstitialAd.setAdPaidEventListener(
                        adId,
                        "Interstitial",
                        ad_placement
                    )
                    callback(interstitialAd, false)
                    activity.applicationContext.showToast(ad_placement + " loaded")
                }
            })
    } catch (e: Exception) {
        // Only exceptions thrown while starting the load land here. Load failures arrive through
        // onAdFailedToLoad instead.
        e.printStackTrace()
    }
}

/**
 * Picks Yandex or AdMob by region. The callback receives either a Yandex or an AdMob
 * InterstitialAd typed as Any, so callers must check its type before showing it. There is no
 * network check here: the AdMob path does its own, and the Yandex path does none.
 */
fun Fragment.showInterstitialAd(
    adId: String,
    yandexId: String,
    ad_placement: String,
    callback: (Any?, Boolean) -> Unit
) {
    if (context?.isPremiumUser() == true) {
        return
    }
    // The fragment's activity must be a MainActivity, since it is cast before the region is read.
    if ((activity as MainActivity).getAppViewModel().getSettingsState().value.regionModel.region == "ru") {
        loadYandexInterstitialAd(yandexId, callback)
    } else {
        activity?.let { loadInterstitialAd(it, adId, ad_placement, callback) }
    }
}

/**
 * Creates a Yandex InterstitialAdLoader only when the fragment has a context. Without one nothing
 * loads and callback is never called. Both outcomes pass false, with either the ad or null.
 * Exceptions during setup are swallowed.
 */
private fun Fragment.loadYandexInterstitialAd(
    adId: String, callback: (Any?, Boolean) -> Unit
) {
    try {
        var mInterstitialAdLoader: InterstitialAdLoader? = null
        context?.let {
            mInterstitialAdLoader = InterstitialAdLoader(it).apply {
                setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {

                        callback(interstitialAd, false)
                    }

                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        callback(null, false)

                    }
                })
            }
        }
        val adRequestConfiguration: AdRequestConfiguration =
            AdRequestConfiguration.Builder(adId).build()
        mInterstitialAdLoader?.loadAd(adRequestConfiguration)
    } catch (_: Exception) {
    }
}

/**
 * Binds a loaded AdMob native ad to adView: it looks up the asset views by id, fills or hides each
 * one, then registers the ad. The Context is used only for the premium check, which is skipped
 * when it is null. A null ad leaves the view untouched, and any exception is logged and swallowed.
 */
@Suppress("unused")
fun populateNativeAdView(
    activity: Context?, @Suppress("UNUSED_PARAMETER") rootView: View?,
    nativeAd: NativeAd?, adView: NativeAdView?
) {

    try {


        if (activity != null) {
            if (activity.isPremiumUser()) return
        }
        if (nativeAd == null) return

        val mediaView = adView?.findViewById(R.id.ad_media) as MediaView?

        if (mediaView != null) {
            adView?.mediaView = mediaView
            // Image children that the SDK adds to the media view later keep their aspect ratio and
            // are cropped to fill.
            mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    try {
                        if (child is ImageView) {
                            child.adjustViewBounds = true
                            child.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    } catch (e: Exception) {
                        Log.d(
                            "TAG",
                            "onChildViewAdded: ${ExceptionFormatter.format(e)}"
                        )
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }


        // Asset views are assigned before setNativeAd so the SDK can register them for clicks and
        // impressions.
        adView?.headlineView = adView?.findViewById(R.id.ad_headline)
        adView?.callToActionView = adView?.findViewById(R.id.ad_call_to_action)
        adView?.iconView = adView?.findViewById(R.id.ad_app_icon)
        adView?.bodyView = adView?.findViewById(R.id.ad_body)
        (adView?.headlineView as TextView).text = nativeAd.headline

        // Missing assets become INVISIBLE rather than GONE, so the layout keeps their space.
        if (nativeAd.headline == null) {
            adView!!.headlineView?.visibility = View.INVISIBLE
        } else {
            adView?.headlineView?.visibility = View.VISIBLE
            (adView?.headlineView as TextView).text = nativeAd.headline
        }
        if (nativeAd.callToAction == null) {
            adView?.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView?.callToActionView?.visibility = View.VISIBLE
            (adView?.callToActionView as TextView).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView?.iconView?.visibility = View.INVISIBLE
        } else {
            // Glide loads the icon with the application context, so the request is not tied to an
            // activity lifecycle.
            Glide.with((adView?.iconView as ImageView).context.applicationContext)
                .load(nativeAd.icon?.drawable)
                .into(adView.iconView as ImageView)
            adView.iconView?.visibility = View.VISIBLE
        }
        if (nativeAd.body == null) {
            adView?.bodyView?.visibility = View.INVISIBLE
        } else {
            adView?.bodyView?.visibility = View.VISIBLE
            (adView?.bodyView as TextView).text = nativeAd.body
        }



        // setNativeAd runs last, after every asset view has been assigned and filled.
        adView?.setNativeAd(nativeAd)
        adView?.visibility = View.VISIBLE

    } catch (e: Exception) {
        Logger.log("myExceptionTesting :" + e.message)

    }
}
