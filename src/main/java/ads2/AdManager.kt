/*
 * Gives one object for loading, showing, checking and discarding banner, native, interstitial and
 * rewarded ads, on top of the loader maps and load and show routines it inherits. Each load call
 * first stamps a type code on the caller's config (1 banner, 2 native, 3 interstitial, 4
 * rewarded), and later calls branch on that code. Show, discard and ready calls look up a loader
 * by config name and use that loader's config. initialize sets the application and the initialized
 * flag; with app-level initialization, it waits for the Mobile Ads SDK to report back first.
 */
package ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import b.AdsCallbackHolder
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Because this is an object, every caller shares one set of flags and one set of inherited loader
 * maps.
 */
object AdManager : AdLoadManager() {

    /**
     * Stays false until initialize completes, which happens either at once or from the SDK
     * callback on the main thread.
     */
    private var adsInitialized: Boolean = false
    /**
     * Only read through isAdShowing.
     */
    private var adShowing = false
    fun loadBanner(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        bannerAdContainer: FrameLayout?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null,
    ) {
        // The type code written here stays on the shared config, so showAdInContainer,
        // destroyInScreenAd and isBannerReady later route this config to the banner branch (1).
        adConfigManager.adConfig.adType = 1
        loadInScreenAdWithTypeCheck(
            lifecycleOwner,
            adConfigManager,
            bannerAdContainer,
            onAdLoaded,
            onAdFailed,
            onAdClicked,
            onAdImpression,
            onAdRequestDenied
        )

    }

    /**
     * The callback goes into the shared AdsCallbackHolder, not onto this object. Returning
     * AdManager lets calls chain, for example withCompletionListener(cb).loadInterstitial(...).
     */
    fun withCompletionListener(onComplete: ((Boolean) -> Unit)?): AdManager {
        AdsCallbackHolder.set(onComplete)
        return this
    }

    fun loadInterstitial(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null,
    ) {
        // Type 3 sends this config to the interstitial branch of isAdLoaded2.
        adConfigManager.adConfig.adType = 3
        loadFullScreenAdWithTypeCheck(
            lifecycleOwner,
            adConfigManager,
            onAdLoaded,
            onAdFailed,
            onAdRequestDenied
        )

    }

    fun loadNative(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        bannerAdContainer: FrameLayout? = null,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null,
    ) {
        // Type 2 sends later container, destroy and ready calls down the native branches.
        adConfigManager.adConfig.adType = 2
        loadInScreenAdWithTypeCheck(
            lifecycleOwner,
            adConfigManager,
            bannerAdContainer,
            onAdLoaded,
            onAdFailed,
            onAdClicked,
            onAdImpression,
            onAdRequestDenied
        )
    }

    /**
     * Called from the SDK initialization callback, on the main thread.
     */
    fun setAdsInitialized(adsInitialized: Boolean) {
        this.adsInitialized = adsInitialized
    }

    fun showRewardedAd2(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdClose: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onUserEarnedRewarded: ((RewardItem) -> Unit)? = null,
        onLoadingShowHide: ((Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null,

        ) {
        // A loader already registered under this name supplies its own config, so show, discard
        // and ready checks act on the config it loaded with; otherwise the caller's config is
        // used.
        val loader =
            appOpenLoaders[adConfigManager.name]
        val configManager = loader?.adConfigManager ?: adConfigManager

        showFullScreenAd(
            activity,
            configManager,
            onAdShow,
            onAdClose,
            onAdClicked,
            onAdImpression,
            onUserEarnedRewarded,
            onLoadingShowHide,
            funBlock
        )

    }

    fun showInterstitialAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdShow: (() -> Unit)? = null,
        onAdClose: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onUserEarnedRewarded: ((RewardItem) -> Unit)? = null,
        onLoadingShowHide: ((Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null,

        ) {


        // Interstitials use the same name-keyed lookup as the rewarded calls, but against
        // interstitialLoaders.
        val loader =
            interstitialLoaders[adConfigManager.name]
        val configManager = loader?.adConfigManager ?: adConfigManager

        showFullScreenAd(
            activity,
            configManager,
            onAdShow,
            onAdClose,
            onAdClicked,
            onAdImpression,
            onUserEarnedRewarded,
            onLoadingShowHide,
            funBlock
        )
    }

    /**
     * Binds a loaded banner or native ad into the container according to the config's type code.
     * Configs of any other type leave the container untouched.
     */
    fun showAdInContainer(adConfigManager: AdConfigManager, nativeAdContainer: FrameLayout?) {
        val loader =
            nativeLoaders[adConfigManager.name]
        // Native loaders expose their config as mAdConfigManager, while the full-screen loaders
        // use adConfigManager.
        val configManager = loader?.mAdConfigManager ?: adConfigManager


        when (configManager.adConfig.adType) {
            1 -> bindBannerLayout(
                configManager, nativeAdContainer
            )

            2 -> bindNativeLayout(
                configManager, nativeAdContainer
            )

            else -> Unit
        }

    }


    /**
     * Rewarded configs are looked up in appOpenLoaders, the same map that showRewardedAd2 and
     * isRewardedReady use.
     */
    fun discardRewardedAd(adConfigManager: AdConfigManager) {
        val loader =
            appOpenLoaders[adConfigManager.name]
        val configManager = loader?.adConfigManager ?: adConfigManager

        removeFullScreenAd(configManager)
    }

    fun discardInterstitialAd(adConfigManager: AdConfigManager) {
        val loader =
            interstitialLoaders[adConfigManager.name]
        val configManager = loader?.adConfigManager ?: adConfigManager

        removeFullScreenAd(configManager)
    }

    /**
     * Type 1 is destroyed through the banner path and type 2 through the native path. A config
     * loaded as neither is ignored.
     */
    fun destroyInScreenAd(adConfigManager: AdConfigManager) {
        val loader =
            nativeLoaders[adConfigManager.name]
        val configManager = loader?.mAdConfigManager ?: adConfigManager

        when (configManager.adConfig.adType) {
            1 -> destroyBannerAd(configManager)
            2 -> destroyNativeAd(configManager)
            else -> Unit
        }
    }

    fun initialize(
        application: Application,
        isAppLevelAdsInitialization: Boolean,
        onAdsSdkInitializeComplete: (() -> Unit)?
    ): AdManager {
        this.application = application

        // Reset so that isAdsInitialized reports false while SDK initialization is still in
        // flight.
        adsInitialized = false

        if (isAppLevelAdsInitialization) {
            // The SDK call starts on an IO coroutine. Its completion moves to Main, which sets the
            // flag, then invokes the caller's callback, then runs loadAdsInQueueAfterInit, in that
            // order.
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(application) { initializationStatus: InitializationStatus ->
                    CoroutineScope(Dispatchers.Main).launch {
                        setAdsInitialized(true)
                        onAdsSdkInitializeComplete?.invoke()
                        loadAdsInQueueAfterInit()
                    }
                }
            }
        } else {
            // Without app-level initialization, the flag is set at once and neither the SDK call
            // nor loadAdsInQueueAfterInit runs here.
            adsInitialized = true
        }

        return this
    }

    /**
     * The type is read from the native loader's config when one exists, and from the caller's
     * config otherwise. For example, a config loaded through loadInterstitial carries type 3 and
     * counts as loaded once interstitialLoaders holds a non-null ad for its name. Type 4 falls to
     * false.
     */
    fun isAdLoaded2(adConfigManager: AdConfigManager): Boolean {
        val loader =
            nativeLoaders[adConfigManager.name]
        val configManager = loader?.mAdConfigManager ?: adConfigManager

        return when (configManager.adConfig.adType) {
            1 -> bannerLoaders[adConfigManager.name]?.loaded ?: false
            2 -> loader?.loaded ?: false
            3 -> interstitialLoaders[adConfigManager.name]?.ad != null
            else -> {
                false
            }
        }
    }

    fun isAdsInitialized(): Boolean {
        return adsInitialized
    }

    /**
     * Readiness comes from the inherited isAdLoaded, applied to the config resolved through
     * appOpenLoaders.
     */
    fun isRewardedReady(
        adConfigManager: AdConfigManager,
    ): Boolean {
        val loader =
            appOpenLoaders[adConfigManager.name]
        val configManager = loader?.adConfigManager ?: adConfigManager

        return isAdLoaded(
            configManager,
        )
    }

    fun isAdShowing(): Boolean {
        return adShowing
    }

    fun isInterstitialReady(adConfigManager: AdConfigManager): Boolean {
        val loader =
            interstitialLoaders[adConfigManager.name]
        val configManager = loader?.adConfigManager ?: adConfigManager

        return isAdLoaded(
            configManager,
        )
    }

    /**
     * Banners report their loader's ready flag, and natives report whether their loader holds an
     * ad. Any other type returns false.
     */
    fun isBannerReady(adConfigManager: AdConfigManager): Boolean {
        val loader =
            nativeLoaders[adConfigManager.name]
        val configManager = loader?.mAdConfigManager ?: adConfigManager

        return when (configManager.adConfig.adType) {
            1 -> {
                bannerLoaders[adConfigManager.name]?.ready ?: false
            }

            2 -> nativeLoaders[adConfigManager.name]?.ad != null

            else -> {
                false
            }
        }
    }

    fun loadRewardedAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: (() -> Unit)?,
        onAdFailed: ((String) -> Unit)?,
        onAdRequestDenied: (() -> Unit)?,
    ) {
        // Type 4 marks the config as rewarded. The rewarded show, discard and ready calls look
        // this config up by name in appOpenLoaders.
        adConfigManager.adConfig.adType = 4
        loadFullScreenAdWithTypeCheck(
            lifecycleOwner,
            adConfigManager,
            onAdLoaded,
            onAdFailed,
            onAdRequestDenied
        )
    }

    /** True once a load was asked for this placement (a loader is held for it). */
    fun isAdRequested(adConfigManager: AdConfigManager): Boolean {
        val name = adConfigManager.name
        // A loader in any of the four maps counts, so a name reused across ad types reports true
        // for each of them.
        return bannerLoaders.containsKey(name) || nativeLoaders.containsKey(name) ||
                interstitialLoaders.containsKey(name) || appOpenLoaders.containsKey(name)
    }
}
