/*
 * Loads one Google Mobile Ads interstitial, keeps it in `ad`, and shows it behind a loading dialog
 * once enough show attempts have been turned away. `getState` gates both `load` and `show` on
 * network, premium status, the config flag, an in-flight request and the session limit. `load`
 * also checks the cached ad, the request policy and the load-on count. `show` counts denied
 * attempts in `adShowCount` and only displays the ad after `fullScreenAdCount` of them. `load`
 * must run first, because `show`, `loadAd`, `getState` and `analyticsTracker` read the lateinit
 * `adConfigManager` and `adConfig`.
 */
package ads2

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import ads.AdFullScreenCallback

/**
 * InterstitialAdManager — Manages Interstitial ad lifecycle.
 */
class InterstitialAdManager(
    context: Application,
) {

    val context: Context = context

    internal lateinit var adConfigManager: AdConfigManager
    internal lateinit var adConfig: AdConfig
    /**
     * Readable by others but assigned only by `show`, so it holds the callback from the latest
     * show call.
     */
    var showCallback: MutableLiveData<Unit>? = null
        private set
    var dismissCallback: MutableLiveData<Unit>? = null
        private set

    private var loadedCallback: MutableLiveData<InterstitialAd>? = null
    private var failedCallback: MutableLiveData<String?>? = null

    internal var ad: InterstitialAd? = null
    private var loading: Boolean = false
    private var adShowCount: Long = 0L
    internal var sessionCount: Long = 1L

    /**
     * The lazy initializer reads `adConfigManager`, so the first access before `load` throws.
     */
    val analyticsTracker: AdAnalyticsTracker by lazy { AdAnalyticsTracker(adConfigManager.name) }

    /**
     * Attached to every loaded ad, so full-screen events from the ad reach this manager.
     */
    val fullScreenCallback = AdFullScreenCallback(this)

    /**
     * Reset to false on each new request and set to true only through `setShown`.
     */
    internal var shown: Boolean = false

    private var loadingDialog: Dialog? = null

    internal var pendingShowCallback: MutableLiveData<Unit>? = null
    internal var pendingDismissCallback: MutableLiveData<Unit>? = null

    /**
     * The first matching check wins, so a premium user with no network gets `NoNetwork`.
     */
    fun getState(): AdState {
        return when {
            !context.isNetworkAvailable() -> AdState.NoNetwork
            context.isPremiumUser() -> AdState.PremiumUser
            !adConfig.isAdShow -> AdState.AdDisabled
            loading -> AdState.Loading
            // A limit of 0 disables the check. With a limit of 3, sessionCount 4 gives
            // `LimitReached`, but 3 does not.
            sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L -> AdState.LimitReached
            else -> AdState.Ready
        }
    }

    fun load(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        loadedCallback: MutableLiveData<InterstitialAd>?,
        failedCallback: MutableLiveData<String?>?,
        onFullScreenDismiss: MutableLiveData<Unit>?
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.loadedCallback = loadedCallback
        this.failedCallback = failedCallback

        var state: AdState = getState()
        // Request only when no ad is cached, requests are allowed and the load-on count is reached
        if (state == AdState.Ready) {
            // With `fullScreenAdLoadOnCount` 2 and `adShowCount` 0, the result is `LoadDeferred`.
            // The request is sent only once `show` has raised the count to exactly 2.
            state = when {
                ad != null -> AdState.AlreadyLoaded
                !AdRequestPolicy.instance.canRequestAd() -> AdState.RequestNotAllowed
                adConfig.fullScreenAdLoadOnCount > 0L && adShowCount != adConfig.fullScreenAdLoadOnCount ->
                    AdState.LoadDeferred(adConfig.fullScreenAdCount)

                else -> AdState.Ready
            }
        }
        // Every outcome other than `Ready` posts `onFullScreenDismiss`, so the caller can carry on
        // as if an ad had closed, and no request is sent.
        if (state != AdState.Ready) {
            onFullScreenDismiss?.value = Unit
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} $state".logError("AdLogs")
            return
        }

        val request = AdRequest.Builder().build()
        val adId = context.resolveAdId(adConfig.adId)

        "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request".logError("AdLogs")
        context.logFirebaseEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType}_request")
        context.showToast("${adConfigManager.name} request send")
        analyticsTracker.trackAdRequest()

        // While this is true, `getState` returns `Loading`, so further `load` and `show` calls
        // stop early until one of the load callbacks clears it.
        loading = true
        shown = false

        InterstitialAd.load(
            context,
            adId,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    context.logFirebaseEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType}_loaded")
                    "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded".logError("AdLogs")
                    clearState()
                    context.showToast("${adConfigManager.name} loaded")
                    this@InterstitialAdManager.ad = null
                    this@InterstitialAdManager.ad = ad
                    this@InterstitialAdManager.ad?.let {
                        it.setAdPaidEventListener(
                            context.resolveAdId(adConfig.adId),
                            "Interstitial",
                            adConfig.adName
                        )
                    }

                    // Without this, the ad's show and dismiss events would not reach
                    // `fullScreenCallback`.
                    this@InterstitialAdManager.ad?.fullScreenContentCallback = fullScreenCallback

                    clearLoading()
                    // The `loadedCallback` here is the parameter captured from this `load` call.
                    loadedCallback?.value = ad
                    analyticsTracker.trackAdLoaded()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    context.logFirebaseEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType}_failed")
                    context.showToast("${adConfigManager.name} failed")
                    adConfigManager.name
                    adConfigManager.adConfig.adType
                    "${adError}".logError("AdLogs")
                    clearState()
                    ad = null
                    // Posts only the error message to the failure observer. The `LoadAdError`
                    // object itself is written to the log.
                    failedCallback?.value = adError.message
                    dismissLoadingDialog()
                    clearLoading()
                    analyticsTracker.trackAdLoadFailed()
                }
            },
        )
    }

    fun show(
        activity: AppCompatActivity,
        onShowCallback: MutableLiveData<Unit>?,
        onDismissCallback: MutableLiveData<Unit>?,
        onPendingShowCallback: MutableLiveData<Unit>?,
        onPendingDismissCallback: MutableLiveData<Unit>?,
        onDialogVisibilityCallback: MutableLiveData<Boolean>?,
        onFullScreenDismiss: MutableLiveData<Unit>?,
    ) {
        // A second tap while the dialog is visible is ignored, so dialogs do not stack.
        if (loadingDialog?.isShowing == true) return

        showCallback = onShowCallback
        dismissCallback = onDismissCallback
        pendingShowCallback = onPendingShowCallback
        pendingDismissCallback = onPendingDismissCallback

        val state = getState()
        if (state != AdState.Ready) {
            onFullScreenDismiss?.value = Unit
            return
        }

        // With `fullScreenAdCount` 3 and `fullScreenAdLoadOnCount` 2, calls at counts 0, 1 and 2
        // are denied and the count is raised each time. The call at 2 also triggers `loadAd`. The
        // call at count 3 reaches the dialog.
        if (adShowCount < adConfig.fullScreenAdCount) {
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad show denied: current count is $adShowCount".logMessage()
            if (ad == null && adConfig.fullScreenAdLoadOnCount > 0L && adShowCount == adConfig.fullScreenAdLoadOnCount) {
                loadAd()
            }
            adShowCount++
            onFullScreenDismiss?.value = Unit
            return
        }

        // The dialog is told whether an ad is cached. Its first lambda shows the ad, or posts the
        // dismiss callback when none is cached. Its second lambda forwards dialog visibility.
        loadingDialog = adConfig.showLoadingBeforeAd(
            ad != null,
            activity,
            adConfig.fullScreenAdLoadingLayout,
            {
                ad?.show(activity) ?: run {
                    adConfigManager.name
                    adConfigManager.adConfig.adType
                    onFullScreenDismiss?.value = Unit
                }
            },
            { isShowing ->
                onDialogVisibilityCallback?.value = isShowing
            },
        )
    }

    /**
     * Repeats `load` with the stored config and callbacks, but passes no dismiss callback, so a
     * skipped request notifies no one.
     */
    fun loadAd() {
        load(
            adConfigManager,
            adConfig,
            loadedCallback,
            failedCallback,
            onFullScreenDismiss = null
        )
    }

    internal fun clearState() {
    }

    fun setShown() {
        shown = true
    }

    /**
     * Clearing the reference after dismissing lets the guard in `show` pass again.
     */
    internal fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Setting the count back to 0 makes `show` deny attempts again, up to `fullScreenAdCount`,
     * before an ad is shown.
     */
    fun resetAdShowCount() {
        adShowCount = 0L
    }

    /**
     * Called from both load callbacks, so `getState` stops reporting `Loading` after either
     * outcome.
     */
    private fun clearLoading() {
        loading = false
    }
}
