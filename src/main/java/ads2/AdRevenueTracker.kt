/*
 * Reports each paid AdMob ad impression to Firebase Analytics and the Adjust SDK, and starts
 * Adjust. setAdPaidEventListener attaches a paid-event listener to a supported ad. When the ad
 * reports revenue, the listener calls a per-type forwarder, which calls sendPaidEventOnImpression.
 * That method sends a Firebase event named after the ad type, then a detailed paid_ad_impression
 * event, then an Adjust revenue record. Every report turns micros into currency units by dividing
 * by one million, and the Adjust record goes through the SDK that initAdjust starts.
 */
package ads2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

private fun logDebug(msg: String) = Log.d("AdjustSDK", msg)

/**
 * Builds a production Adjust config with verbose logging, a deferred deep link callback and the
 * Facebook app id, then starts the SDK.
 */
fun Context.initAdjust(appToken: String, facebookAppId: String) {
    val config = AdjustConfig(this, appToken, /* environment */ "production")
    config.setLogLevel(LogLevel.VERBOSE)
    config.setOnDeferredDeeplinkResponseListener { allowDeeplink(uri = it) }
    config.setFbAppId(facebookAppId)
    Adjust.initSdk(config)
    logDebug("Adjust SDK Initialized")
}

// Lets the Adjust SDK open every deferred deep link it receives.
private fun allowDeeplink(uri: Uri): Boolean = true

fun logPaidAdImpression(
    firebaseAnalytics: FirebaseAnalytics,
    ad: Any?,
    adUnitId: String?,
    adValue: AdValue
) {
    // Converts micros to currency units, so a valueMicros of 1,250,000 gives 1.25.
    val valueInMicros = adValue.valueMicros.toDouble()
    val eventValue = valueInMicros / 1000000
    val currencyCode = adValue.currencyCode
    val precisionType = adValue.precisionType

    // RewardedAd and every other type match no branch, so they get null response info and all
    // source and mediation fields stay empty strings.
    val responseInfo: ResponseInfo? = when (ad) {
        is AdView -> ad.responseInfo
        is InterstitialAd -> ad.responseInfo
        is NativeAd -> ad.responseInfo
        is AppOpenAd -> ad.responseInfo
        else -> null
    }
    val loadedAdapterResponseInfo = responseInfo?.loadedAdapterResponseInfo

    // These start as empty strings so every key gets a value even when response info is missing.
    // They are nullable because the adapter getters assigned below may return null.
    var adSourceName: String? = ""
    var adSourceId: String? = ""
    var adSourceInstanceName: String? = ""
    var adSourceInstanceId: String? = ""
    var adapterClassName: String? = ""
    var mediationGroupName: String? = ""
    var mediationABTestName: String? = ""
    var mediationABTestVariant: String? = ""

    // Copies source fields only when a loaded adapter exists. Otherwise the empty defaults stay.
    if (responseInfo != null && loadedAdapterResponseInfo != null) {
        adSourceName = loadedAdapterResponseInfo.adSourceName
        adSourceId = loadedAdapterResponseInfo.adSourceId
        adSourceInstanceName = loadedAdapterResponseInfo.adSourceInstanceName
        adSourceInstanceId = loadedAdapterResponseInfo.adSourceInstanceId
        adapterClassName = loadedAdapterResponseInfo.adapterClassName
    }

    // Mediation group and A/B test details come from the response extras. A missing key falls back
    // to an empty string, not null.
    val opBundle = responseInfo?.responseExtras
    if (responseInfo != null && opBundle != null) {
        mediationGroupName = opBundle.getString("mediation_group_name") ?: ""
        mediationABTestName = opBundle.getString("mediation_ab_test_name") ?: ""
        mediationABTestVariant = opBundle.getString("mediation_ab_test_variant") ?: ""
    }

    // VALUE and CURRENCY use Firebase's standard parameter keys, and the rest use custom keys. The
    // adapter class name is stored under "network".
    val bundle = Bundle().apply {
        putDouble(FirebaseAnalytics.Param.VALUE, eventValue)
        putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        putInt("precision", precisionType)
        putString("adUnitId", adUnitId)
        putString("adSourceName", adSourceName)
        putString("adSourceId", adSourceId)
        putString("adSourceInstanceName", adSourceInstanceName)
        putString("adSourceInstanceId", adSourceInstanceId)
        putString("mediationGroupName", mediationGroupName)
        putString("mediationABTestName", mediationABTestName)
        putString("mediationABTestVariant", mediationABTestVariant)
        putString("network", adapterClassName)
    }

    firebaseAnalytics.logEvent("paid_ad_impression", bundle)
    logDebug("logPaidAdImpression")
}

/**
 * Logs one Firebase event whose name the caller chooses, carrying the revenue value and a label
 * under ITEM_NAME.
 */
private fun sendFirebasePaidEvent(
    analytics: FirebaseAnalytics,
    eventName: String,
    paramName: String,
    value: Double
) {
    logDebug("sendFirebasePaidEvent")
    val bundle = Bundle().apply {
        putDouble(FirebaseAnalytics.Param.VALUE, value)
        putString(FirebaseAnalytics.Param.ITEM_NAME, paramName)
    }
    analytics.logEvent(eventName, bundle)
}

/**
 * Receives the ad as Any so one path serves every ad type. It reads the loaded adapter info, then
 * sends the three reports in order. An unrecognized receiver gets null adapter info, so Adjust
 * records no network.
 */
fun Any.sendPaidEventOnImpression(
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    logDebug("send paid event on impression $adType for placement $placement")
    val adapterResponseInfo: AdapterResponseInfo? = when (this) {
        is NativeAd -> responseInfo?.loadedAdapterResponseInfo
        is InterstitialAd -> responseInfo.loadedAdapterResponseInfo
        is AdView -> responseInfo?.loadedAdapterResponseInfo
        is AppOpenAd -> responseInfo.loadedAdapterResponseInfo
        is RewardedAd -> responseInfo.loadedAdapterResponseInfo
        else -> null
    }

    val analytics = Firebase.analytics
    // adType becomes the Firebase event name and placement becomes its item name. For 2,500
    // micros, the value sent is 0.0025.
    sendFirebasePaidEvent(analytics, adType, placement, adValue.valueMicros / 1000000.0)
    logPaidAdImpression(analytics, this, adUnitId, adValue)
    trackAdRevenue(adValue, placement, adapterResponseInfo)
}

/**
 * Attaches a paid-event listener only to the five matched ad types; any other receiver gets no
 * listener and nothing is reported. Inside each lambda, this is the ad itself, and admobId is
 * passed on as the ad unit id.
 */
fun Any.setAdPaidEventListener(
    admobId: String,
    adType: String,
    placement: String
) {
    when (this) {
        is AdView -> setOnPaidEventListener {
            onAdViewPaidEvent(this, adType, admobId, placement, it)
        }

        is NativeAd -> setOnPaidEventListener {
            onNativePaidEvent(this, adType, admobId, placement, it)
        }

        is AppOpenAd -> setOnPaidEventListener {
            onAppOpenPaidEvent(this, adType, admobId, placement, it)
        }

        is RewardedAd -> setOnPaidEventListener {
            onRewardedPaidEvent(this, adType, admobId, placement, it)
        }

        is InterstitialAd -> setOnPaidEventListener {
            onInterstitialPaidEvent(this, adType, admobId, placement, it)
        }
    }
}

/**
 * Each of these per-type handlers passes its arguments unchanged to sendPaidEventOnImpression.
 */
private fun onRewardedPaidEvent(
    ad: Any,
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    ad.sendPaidEventOnImpression(adType, adUnitId, placement, adValue)
}

private fun onInterstitialPaidEvent(
    ad: Any,
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    ad.sendPaidEventOnImpression(adType, adUnitId, placement, adValue)
}

private fun onAdViewPaidEvent(
    ad: Any,
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    ad.sendPaidEventOnImpression(adType, adUnitId, placement, adValue)
}

private fun onNativePaidEvent(
    ad: Any,
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    ad.sendPaidEventOnImpression(adType, adUnitId, placement, adValue)
}

private fun onAppOpenPaidEvent(
    ad: Any,
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    ad.sendPaidEventOnImpression(adType, adUnitId, placement, adValue)
}

/**
 * Sends one AdjustAdRevenue with source "admob_sdk", the revenue in currency units, the placement,
 * and the ad source name as network only when adapter info exists. The debug line prints raw
 * micros, not the converted amount.
 */
fun trackAdRevenue(
    adValue: AdValue,
    placement: String,
    adAdapterResponseInfo: AdapterResponseInfo?
) {
    val adRevenue = AdjustAdRevenue("admob_sdk")
    val adRevenueAmountInMicros = adValue.valueMicros
    val currencyCode = adValue.currencyCode
    adRevenue.setRevenue(adRevenueAmountInMicros / 1000000.0, currencyCode)
    adAdapterResponseInfo?.let { adRevenue.setAdRevenueNetwork(it.adSourceName) }
    adRevenue.setAdRevenuePlacement(placement)
    Adjust.trackAdRevenue(adRevenue)
    logDebug("Tracked Ad Revenue: $adRevenueAmountInMicros micros, Currency: $currencyCode, Placement: $placement, Network: ${adAdapterResponseInfo?.adSourceName}")
}
