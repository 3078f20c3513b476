/*
 * Keeps one ad loader per config name for banner, native, interstitial, rewarded and app open ads,
 * reusing a stored loader on each load and looking it up again to show, bind, remove or destroy
 * it. Every load waits on whenMobileAdsReady, ends early with onDismiss and a Disabled log when
 * the config turns ads off, and passes the loader callbacks wrapped by observeAsEvent on the
 * caller's owner. The type-check loaders and the full-screen show, isAdLoaded and
 * removeFullScreenAd dispatch on adType from fetchAdConfigFromRemote: 1 banner, 2 native, 3
 * interstitial, 4 app open, 5 rewarded. application must be assigned before any load, because
 * every new loader is built from it.
 */
package ads2

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.rewarded.RewardItem
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import java.util.concurrent.ConcurrentHashMap

/**
 * Every map is keyed by adConfigManager.name, so two config managers with the same name share one
 * loader and whatever ad it holds.
 */
open class AdLoadManager {

    // Stores InterstitialAdManager instances keyed by the ad config manager name.
    val interstitialLoaders = ConcurrentHashMap<String, InterstitialAdManager>()

    // Stores NativeAdLoader2 instances keyed by the ad config manager name.
    val nativeLoaders = ConcurrentHashMap<String, NativeAdLoader2>()

    // Stores BannerAdLoader instances keyed by the ad config manager name.
    val bannerLoaders = ConcurrentHashMap<String, BannerAdLoader>()

    // Stores RewardedAdManager instances keyed by the ad config manager name.
    private val rewardedLoaders = ConcurrentHashMap<String, RewardedAdManager>()

    // Stores app open ad loaders keyed by the ad config manager name.
    val appOpenLoaders = ConcurrentHashMap<String, AppLifecycleState>()
    /**
     * Reused buffer that getAnalyticsTrackers clears and refills, so a list it returned earlier
     * changes on the next call.
     */
    private val analyticsTrackers = ArrayList<AdAnalyticsTracker>()
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException;
     * the load methods and shimmer calls read it.
     */
    lateinit var application: Application


    // BANNER ######
    private fun loadBannerAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        layout: FrameLayout? = null,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onOpen: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {

        // All loading happens inside this block, so nothing below runs until whenMobileAdsReady
        // invokes it for this config manager.
        whenMobileAdsReady(adConfigManager, lifecycleOwner.observeAsEvent {
            // A disabled config counts as finished: onDismiss fires and no loader is created or
            // stored. The log reads adType from adConfigManager.adConfig, not from the adConfig
            // argument.
            if (!adConfig.isAdShow) {
                onDismiss?.invoke()
                logAdEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${AdLoadState.Disabled}")
                return@observeAsEvent
            }
            // Registered before loading, so the layout is tied to the owner's destroy even when
            // the load later fails.
            removeViewOnDestroy(layout, lifecycleOwner)
            // The shimmer placeholder needs all three: the ad is not hidden for this config, a
            // layout exists, and loading before the ad is enabled.
            if (!application.shouldHideAd(adConfig) && layout != null && adConfig.isShowLoadingBeforeAd) {
                application.showShimmerAd(layout, adConfig.bannerAdLoadingLayout)
            }
            // An existing loader for this name is reused, so a repeat load for the same name goes
            // through one BannerAdLoader.
            val bannerAdsLoaderX =
                bannerLoaders[adConfigManager.name] ?: BannerAdLoader(application)

            // Size mode 0 passes the layout's pixel width, or 0 when there is no layout; mode 1
            // builds an inline adaptive size; any other value uses LARGE_BANNER.
            val adSize = when (adConfig.adSize) {
                0 -> application.getAdaptiveBannerSize(layout?.width ?: 0)
                1 -> {
                    // Max height is capped by a fixed fallback: maxBannerSize 200 is used as is,
                    // while 300 exceeds 250 and becomes 78. Width is the layout width in dp, or
                    // 320 without a layout.
                    val maxHeightDp = if (adConfig.maxBannerSize <= 250) {
                        adConfig.maxBannerSize
                    } else {
                        78
                    }
                    "inline adaptive banner $adConfig".logDebug()
                    AdSize.getInlineAdaptiveBannerAdSize(
                        layout?.getViewWidthDp() ?: 320,
                        maxHeightDp
                    )
                }

                else -> AdSize.LARGE_BANNER
            }
            // The binding to layout happens in the success callback, before onInit, so the caller
            // sees onInit only once the view is attached.
            bannerAdsLoaderX.load(
                adConfigManager,
                adConfig,
                adSize,
                lifecycleOwner.observeAsEvent {
                    bannerAdsLoaderX.bindLayout(layout)
                    onInit?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onFail?.invoke(it)
                },
                lifecycleOwner.observeAsEvent {
                    onOpen?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onClick?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onDismiss?.invoke()
                }
            )
            // Stored after load is started, so the map holds the loader whether the load later
            // succeeds or fails.
            bannerLoaders[adConfigManager.name] = bannerAdsLoaderX
        })
    }

    /**
     * Rebinds an already loaded banner to a new container, for example after a view is recreated;
     * without a stored loader nothing happens.
     */
    fun bindBannerLayout(adConfigManager: AdConfigManager, layout: FrameLayout?) {
        bannerLoaders[adConfigManager.name]?.bindLayout(layout)
    }

    /**
     * The AdView is destroyed before the entry is removed, so the next load for this name starts
     * with a fresh BannerAdLoader.
     */
    fun destroyBannerAd(adConfigManager: AdConfigManager) {
        bannerLoaders[adConfigManager.name]?.adView?.destroy()
        bannerLoaders.remove(adConfigManager.name)
    }

    // INTERSTITIAL ######

    fun loadInterstitialAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Same gate as the banner path, but full-screen loads take no layout and show no shimmer.
        whenMobileAdsReady(adConfigManager, lifecycleOwner.observeAsEvent {
            if (!adConfig.isAdShow) {
                onDismiss?.invoke()
                logAdEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${AdLoadState.Disabled}")
                return@observeAsEvent
            }
            val interstitialAdManager =
                interstitialLoaders[adConfigManager.name] ?: InterstitialAdManager(application)
            interstitialAdManager.load(
                adConfigManager,
                adConfig,
                lifecycleOwner.observeAsEvent {
                    onInit?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    // A null failure message reaches onFail as an empty string, because onFail
                    // takes a non-null String.
                    onFail?.invoke(it.orEmpty())
                },
                lifecycleOwner.observeAsEvent {
                    onDismiss?.invoke()
                }
            )
            // Stored after load is started, where showInterstitialAd and isAdLoaded later find it
            // by name.
            interstitialLoaders[adConfigManager.name] = interstitialAdManager
        })
    }

    // NATIVE ######
    fun loadNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        layout: FrameLayout? = null,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onOpen: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        "loadNativeAdX: Before checkMobileAdsInit $lifecycleOwner".logDebug()

        // Same readiness gate and disabled check as the other ad types.
        whenMobileAdsReady(adConfigManager, lifecycleOwner.observeAsEvent {
            if (!adConfig.isAdShow) {
                onDismiss?.invoke()
                logAdEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${AdLoadState.Disabled}")
                return@observeAsEvent
            }
            val nativeAdLoaderX =
                nativeLoaders[adConfigManager.name] ?: NativeAdLoader2(application)
            // Here the destroy hook is registered after the loader lookup, but still before load
            // is called.
            removeViewOnDestroy(layout, lifecycleOwner)
            // The extra isLoading check keeps a repeat call during a running load from putting a
            // shimmer over that load's layout.
            if (!application.shouldHideAd(adConfig) && layout != null && adConfig.isShowLoadingBeforeAd && !nativeAdLoaderX.isLoading) {
                application.showShimmerAd(layout, adConfig.nativeAdLayout)
            }
            nativeAdLoaderX.load(
                adConfigManager,
                adConfig,
                lifecycleOwner.observeAsEvent {
                    // Unlike the banner path, onInit runs before the ad is bound into the layout.
                    onInit?.invoke()
                    nativeAdLoaderX.bindLayout(layout)
                },
                lifecycleOwner.observeAsEvent {
                    onFail?.invoke(it)
                },
                lifecycleOwner.observeAsEvent {
                    onOpen?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onClick?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onDismiss?.invoke()
                }
            )
            // Stored after load is started, where bindNativeLayout and destroyNativeAd find it.
            nativeLoaders[adConfigManager.name] = nativeAdLoaderX
        })
    }

    /**
     * Moves the loaded native ad into another container; does nothing if no loader exists for this
     * name.
     */
    fun bindNativeLayout(adConfigManager: AdConfigManager, layout: FrameLayout?) {
        nativeLoaders[adConfigManager.name]?.bindLayout(layout)
    }

    /**
     * The NativeAd is destroyed and cleared on the loader before the entry is dropped, so no
     * stored loader keeps a destroyed ad.
     */
    fun destroyNativeAd(adConfigManager: AdConfigManager) {
        nativeLoaders[adConfigManager.name]?.run {
            nativeAd?.destroy()
            nativeAd = null
        }
        nativeLoaders.remove(adConfigManager.name)
    }

    // REWARDED ######
    fun loadRewardedAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Rewarded loading follows the interstitial path but calls loadAd rather than load.
        whenMobileAdsReady(adConfigManager, lifecycleOwner.observeAsEvent {
            if (!adConfig.isAdShow) {
                onDismiss?.invoke()
                logAdEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${AdLoadState.Disabled}")
                return@observeAsEvent
            }
            val rewardedAdManager =
                rewardedLoaders[adConfigManager.name] ?: RewardedAdManager(application)
            rewardedAdManager.loadAd(
                adConfigManager,
                adConfig,
                lifecycleOwner.observeAsEvent {
                    onInit?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onFail?.invoke(it)
                },
                lifecycleOwner.observeAsEvent {
                    onDismiss?.invoke()
                }
            )
            // Stored after loading starts; showRewardedAd and isAdLoaded read it from here.
            rewardedLoaders[adConfigManager.name] = rewardedAdManager
        })
    }

    // App Open ######
    fun loadAppOpenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // App open loading uses the same readiness gate and disabled check.
        whenMobileAdsReady(adConfigManager, lifecycleOwner.observeAsEvent {
            if (!adConfig.isAdShow) {
                onDismiss?.invoke()
                logAdEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType} ${AdLoadState.Disabled}")
                return@observeAsEvent
            }
            val appOpenAdManager =
                appOpenLoaders[adConfigManager.name] ?: AppLifecycleState(application)
            // Unlike the other types, the loader is stored before load is called, so the map
            // already holds it while loading.
            appOpenLoaders[adConfigManager.name] = appOpenAdManager
            appOpenAdManager.load(
                adConfigManager,
                adConfig,
                lifecycleOwner.observeAsEvent {
                    onInit?.invoke()
                },
                lifecycleOwner.observeAsEvent {
                    onFail?.invoke(it)
                },
                lifecycleOwner.observeAsEvent {
                    onDismiss?.invoke()
                }
            )
        })
    }

    // Ad types: 3 interstitial, 4 app open, 5 rewarded.
    fun loadFullScreenAdWithTypeCheck(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val adConfig = adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name)
        // Only types 3, 4 and 5 are handled; a null config or any other type starts nothing and
        // calls no callback.
        when (adConfig?.adType) {
            3 -> loadInterstitialAd(lifecycleOwner, adConfigManager, adConfig, onInit, onFail, onDismiss)
            5 -> loadRewardedAd(lifecycleOwner, adConfigManager, adConfig, onInit, onFail, onDismiss)
            4 -> loadAppOpenAd(lifecycleOwner, adConfigManager, adConfig, onInit, onFail, onDismiss)
        }
    }

    // Ad types: 1 banner, 2 native; without a config only onDismiss is called.
    fun loadInScreenAdWithTypeCheck(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        layout: FrameLayout? = null,
        onInit: (() -> Unit)? = null,
        onFail: ((String) -> Unit)? = null,
        onOpen: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val adConfig = adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name)
        "loadInScreenAdWithTypeCheck:${adConfig?.adType} $adConfigManager".logDebug()
        // A null config calls onDismiss so the caller can move on; a config of any type other than
        // 1 or 2 calls nothing.
        when (adConfig?.adType) {
            1 -> loadBannerAd(lifecycleOwner, adConfigManager, adConfig, layout, onInit, onFail, onOpen, onClick, onDismiss)
            2 -> loadNativeAd(lifecycleOwner, adConfigManager, adConfig, layout, onInit, onFail, onOpen, onClick, onDismiss)
            null -> onDismiss?.invoke()
        }
    }


    // MANAGERS ######

    fun showAppOpenAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onFail: (() -> Unit)? = null,
        onShow: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        isShowingChange: ((Boolean) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        // With no loader stored under this name the safe call gives null and onComplete runs at
        // once, so the caller's flow still continues.
        appOpenLoaders[adConfigManager.name]?.show(
            activity,
            observeFail = activity.observeAsEvent {
                onFail?.invoke()
            },
            observeShow = activity.observeAsEvent {
                onShow?.invoke()
            },
            observeClick = activity.observeAsEvent {
                onClick?.invoke()
            },
            observeDismiss = activity.observeAsEvent {
                onDismiss?.invoke()
            },
            observeShowingChange = activity.observeAsEvent {
                isShowingChange?.invoke(it)
            },
            observeComplete = activity.observeAsEvent {
                onComplete?.invoke()
            },
        ) ?: onComplete?.invoke()
    }

    fun showInterstitialAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onShow: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        isShowingChange: ((Boolean) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        // The callbacks go in this order: show, fail, click, impression, showing change, complete;
        // onComplete also runs directly when no interstitial loader exists.
        interstitialLoaders[adConfigManager.name]?.show(
            activity,
            activity.observeAsEvent {
                onShow?.invoke()
            },
            activity.observeAsEvent {
                onFail?.invoke()
            },
            activity.observeAsEvent {
                onClick?.invoke()
            },
            activity.observeAsEvent {
                onImpression?.invoke()
            },
            activity.observeAsEvent {
                isShowingChange?.invoke(it)
            },
            activity.observeAsEvent {
                onComplete?.invoke()
            }
        ) ?: onComplete?.invoke()
    }

    fun showRewardedAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onShow: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onRewardEarned: ((RewardItem) -> Unit)? = null,
        isShowingChange: ((Boolean) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        // Rewarded show adds the reward callback after impression; without a stored loader only
        // onComplete runs.
        rewardedLoaders[adConfigManager.name]?.show(
            activity,
            activity.observeAsEvent {
                onShow?.invoke()
            },
            activity.observeAsEvent {
                onFail?.invoke()
            },
            activity.observeAsEvent {
                onClick?.invoke()
            },
            activity.observeAsEvent {
                onImpression?.invoke()
            },
            activity.observeAsEvent {
                onRewardEarned?.invoke(it)
            },
            activity.observeAsEvent {
                isShowingChange?.invoke(it)
            },
            activity.observeAsEvent {
                onComplete?.invoke()
            }
        ) ?: onComplete?.invoke()
    }

    /**
     * Routes one set of callbacks to the matching show method by adType; for an unknown type or a
     * missing config only onComplete runs.
     */
    fun showFullScreenAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onFail: (() -> Unit)? = null,
        onShow: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        onImpression: (() -> Unit)? = null,
        onRewardEarned: ((RewardItem) -> Unit)? = null,
        isShowingChange: ((Boolean) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
    ) {
        // Dispatch reads adType from the remote-fetched config, the same one that chose the
        // loader at load time. isAdLoaded and removeFullScreenAd read the same
        // field.
        when (adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name)?.adType) {
            3 -> showInterstitialAd(
                activity, adConfigManager, onShow, onFail, onClick, onImpression, isShowingChange, onComplete
            )

            4 -> showAppOpenAd(
                activity, adConfigManager, onFail, onShow, onClick, onImpression, isShowingChange, onComplete
            )

            // Only the rewarded branch uses onRewardEarned; the other branches drop it.
            5 -> showRewardedAd(
                activity, adConfigManager, onShow, onFail, onClick, onImpression, onRewardEarned,
                isShowingChange, onComplete
            )

            else -> onComplete?.invoke()
        }
    }

    /**
     * True only when the loader for the fetched type exists and holds an ad object; types 1 and 2,
     * unknown types and a missing config give false.
     */
    fun isAdLoaded(adConfigManager: AdConfigManager): Boolean {
        return when (adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name)?.adType) {
            3 -> interstitialLoaders[adConfigManager.name]?.ad != null
            4 -> appOpenLoaders[adConfigManager.name]?.appOpenAd != null
            5 -> rewardedLoaders[adConfigManager.name]?.rewardedAd != null
            else -> false
        }
    }

    /**
     * Removes the stored loader for the fetched type; for any other type or a missing config
     * nothing is removed.
     */
    fun removeFullScreenAd(adConfigManager: AdConfigManager) {
        when (adConfigManager.adConfig.fetchAdConfigFromRemote(adConfigManager.name)?.adType) {
            3 -> removeInterstitialLoader(adConfigManager)
            4 -> removeAppOpenLoader(adConfigManager)
            5 -> removeRewardedLoader(adConfigManager)
        }
    }

    /**
     * Returns the removed manager, or null if none was stored, so the caller can still use it
     * after it leaves the map.
     */
    fun removeInterstitialLoader(adConfigManager: AdConfigManager): InterstitialAdManager? {
        return interstitialLoaders.remove(adConfigManager.name)
    }

    /**
     * Returns the removed rewarded manager, or null when the name had none.
     */
    fun removeRewardedLoader(adConfigManager: AdConfigManager): RewardedAdManager? {
        return rewardedLoaders.remove(adConfigManager.name)
    }

    /**
     * For app-level app open ads the loader's observer is detached from the process lifecycle,
     * which outlives every activity, before the entry is dropped.
     */
    fun removeAppOpenLoader(adConfigManager: AdConfigManager) {
        appOpenLoaders[adConfigManager.name]?.run {
            if (adConfig.isAppOpenAdAppLevel) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
            }
        }
        appOpenLoaders.remove(adConfigManager.name)
    }

    /**
     * Destroys every stored NativeAd and clears the field before emptying the map, like
     * destroyNativeAd for a single name.
     */
    fun destroyNativeAds() {
        nativeLoaders.values.forEach { loader ->
            loader.nativeAd?.destroy()
            loader.nativeAd = null
        }
        nativeLoaders.clear()
    }

    /**
     * Only empties the map; the interstitial managers get no destroy call here.
     */
    fun clearInterstitialLoaders() {
        interstitialLoaders.clear()
    }

    /**
     * Destroys every stored AdView, then empties the map, so the next banner load creates new
     * loaders.
     */
    fun destroyBannerAds() {
        bannerLoaders.values.forEach { loader ->
            loader.adView?.destroy()
        }
        bannerLoaders.clear()
    }

    /**
     * Detaches the process lifecycle observer of each app-level loader before clearing, as
     * removeAppOpenLoader does for one name.
     */
    fun clearAppOpenLoaders() {
        appOpenLoaders.forEach { loader ->
            loader.value?.run {
                if (adConfig.isAppOpenAdAppLevel) {
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
                }
            }
        }
        appOpenLoaders.clear()
    }

    fun clearRewardedLoaders() {
        rewardedLoaders.clear()
    }

    /**
     * Native and banner loaders hold views, so they are destroyed first; interstitial, rewarded
     * and app open loaders are dropped, with app open observers detached.
     */
    fun destroyAll() {
        // destroyed
        destroyNativeAds()
        destroyBannerAds()
        // cleared
        clearInterstitialLoaders()
        clearRewardedLoaders()
        clearAppOpenLoaders()
    }

    /**
     * Gathers trackers from the loaders stored right now, in the order banner, native,
     * interstitial, rewarded; app open loaders add none.
     */
    fun getAnalyticsTrackers(): ArrayList<AdAnalyticsTracker> {
        analyticsTrackers.clear()
        // mapNotNull leaves out any loader whose tracker is null, so the list can be shorter than
        // the number of loaders.
        analyticsTrackers.addAll(bannerLoaders.values.mapNotNull { it.analyticsTracker.value })
        analyticsTrackers.addAll(nativeLoaders.values.mapNotNull { it.analyticsTrackerLazy.value })
        analyticsTrackers.addAll(interstitialLoaders.values.mapNotNull { it.analyticsTracker })
        analyticsTrackers.addAll(rewardedLoaders.values.mapNotNull { it.analyticsTrackerLazy.value })
        return analyticsTrackers
    }
}
