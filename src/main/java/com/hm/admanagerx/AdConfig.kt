/*
 * Resolves per-ad settings by ad name from the "new_ads_release" Firebase Remote Config string,
 * which Gson parses into RemoteAdConfig entries that mapConfig merges over constructor defaults. A
 * companion-level list caches the merged configs. The cache is filled either by setAdConfigs or by
 * the first successful parse in fetchAdConfigFromRemote, and it is shared by every instance. When
 * no cached entry matches, or parsing throws, the AdConfigManager enum's default config is used
 * instead.
 */
package com.hm.admanagerx

import androidx.annotation.Keep
import com.google.android.gms.ads.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ads2.AdConfigManager
import ads2.AdLayoutConstants
import extensions.format
import ads2.logMessage as printMessage

@Keep
data class AdConfig(
    var adName: String = "",
    var isAdShow: Boolean = true,
    var adId: Any = "",
    var adType: Int = 0,
    var adDesign: Int = 0,
    var isShowLoadingBeforeAd: Boolean = false,
    var beforeAdLoadingTimeInMs: Long = 1500L,
    var isAdLoadAgain: Boolean = false,
    var adSize: Int = 1,
    var maxBannerSize: Int = 78,
    var nativeLayout: Int = 0,
    var adShowCount: Int = 0,
    var isShowCountAd: Boolean = false,
    var fullScreenAdCount: Long = 0L,
    var fullScreenAdLoadOnCount: Long = 0L,
    var fullScreenAdSessionCount: Long = 0L,
    var nativeRefresh: Boolean = false,
    var bannerRefresh: Boolean = false,
    var position: Int = 0,
    var fullScreenAdLoadingLayout: Int = AdLayoutConstants.fullScreenAdLoading,
    var nativeAdLayout: Int = AdLayoutConstants.nativeLayoutZeroAlt,
    var bannerAdSize: AdSize? = null,
    var bannerAdLoadingLayout: Int = AdLayoutConstants.bannerAdLoading,
    var isAppOpenAdAppLevel: Boolean = false,
    var adShowCounter: Int = 0,
) {

    companion object {
        /**
         * Null means nothing is loaded yet, so the next fetch parses remote config. An empty list
         * is not null, so it stays cached and every lookup falls through to defaults.
         */
        private var adConfigs: List<AdConfig>? = null
        fun setAdConfigs(configs: List<AdConfig>?) {
            adConfigs = configs
        }
    }

    private fun tryGettingDefaults(ad: String): AdConfig? {
        return try {
            // valueOf throws IllegalArgumentException when ad is not exactly an enum constant
            // name; that is caught here and yields null.
            AdConfigManager.valueOf(ad).defaultConfig()
        } catch (e: Exception) {
            "tryGettingDefaults: ${e.format()}".printMessage()
            null
        }
    }

    fun fetchAdConfigFromRemote(ad: String): AdConfig? {
        return if (adConfigs != null) {
            // Returning cached configs
            adConfigs!!.forEach {
                "Using cached configurations $it".printMessage()
            }
            // The cached path never re-reads remote config: the first entry with a matching name
            // wins, otherwise the enum defaults are used.
            adConfigs?.firstOrNull { it.adName == ad } ?: tryGettingDefaults(ad)
        } else {
            val rcs = FirebaseRemoteConfig.getInstance().getString("new_ads_release")
            "fetchAdConfigFromRemote: $rcs".printMessage()
            try {
                val configListType = object : TypeToken<List<RemoteAdConfig>>() {}.type
                // If Gson yields null, the next line throws and the catch returns defaults. The
                // cache then stays null, so the following call parses again.
                val remoteConfigs = Gson().fromJson<List<RemoteAdConfig>>(rcs, configListType)
                remoteConfigs.firstOrNull { it.adName == ad }.apply {
                    "check from RC: $this".printMessage()
                }
                // Replaces the shared cache, so later calls take the cached branch above.
                mapConfig(remoteConfigs)

                adConfigs?.firstOrNull { it.adName == ad }.apply {
                    "fetchAdConfigFromRemote: $this".printMessage()
                }
                adConfigs?.firstOrNull { it.adName == ad } ?: tryGettingDefaults(ad)
            } catch (e: Exception) {
                "Error parsing remote config: ${e.format()}".printMessage()
                tryGettingDefaults(ad)
            }
        }
    }

    /**
     * Each entry starts from a fresh AdConfig, so a null remote field keeps its constructor
     * default. The three full-screen counts are copied with no fallback.
     */
    fun mapConfig(remoteConfigs: List<RemoteAdConfig>) {
        adConfigs = remoteConfigs.map { remote ->
            val defaultAd = AdConfig()
            defaultAd.apply {
                adShowCount = remote.adShowCount ?: adShowCount
                adName = remote.adName ?: adName
                adId = remote.adId ?: adId
                isAdShow = remote.isAdShow ?: isAdShow
                adType = remote.adType ?: adType
                adDesign = remote.adDesign ?: adDesign
                bannerRefresh = remote.bannerRefresh ?: bannerRefresh
                nativeRefresh = remote.nativeRefresh ?: nativeRefresh
                position = remote.position ?: position
                isShowLoadingBeforeAd = remote.isShowLoadingBeforeAd ?: isShowLoadingBeforeAd
                beforeAdLoadingTimeInMs = remote.beforeAdLoadingTimeInMs ?: beforeAdLoadingTimeInMs
                isAdLoadAgain = remote.isAdLoadAgain ?: isAdLoadAgain
                isAppOpenAdAppLevel = remote.isAppOpenAdAppLevel ?: isAppOpenAdAppLevel
                fullScreenAdCount = remote.fullScreenAdCount
                fullScreenAdLoadOnCount = remote.fullScreenAdLoadOnCount
                fullScreenAdSessionCount = remote.fullScreenAdSessionCount

                // Size fields are applied only to adType 1 entries. For example, a remote adSize
                // on an adType 2 entry is ignored and stays 1.
                if (adType == 1) {
                    adSize = remote.adSize ?: adSize
                    maxBannerSize = remote.maxBannerSize ?: maxBannerSize
                }
                if (adType == 2) {
                    nativeLayout = remote.nativeLayout ?: nativeLayout
                    // An adDesign of 0 picks the Default layout and any other value picks Alt; for
                    // example, nativeLayout 1 with adDesign 3 gives nativeLayoutOneAlt. A
                    // nativeLayout outside 0..2 leaves nativeAdLayout at nativeLayoutZeroAlt.
                    when (nativeLayout) {
                        0 -> nativeAdLayout =
                            if (adDesign == 0) AdLayoutConstants.nativeLayoutZeroDefault else AdLayoutConstants.nativeLayoutZeroAlt

                        1 -> nativeAdLayout =
                            if (adDesign == 0) AdLayoutConstants.nativeLayoutOneDefault else AdLayoutConstants.nativeLayoutOneAlt

                        2 -> nativeAdLayout =
                            if (adDesign == 0) AdLayoutConstants.nativeLayoutTwoDefault else AdLayoutConstants.nativeLayoutTwoAlt
                    }
                }
            }
        }
    }
}
