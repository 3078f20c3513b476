/*
 * Loads and shows one rewarded ad, gating both steps on network, premium status, the config's
 * enable flag, an in-flight load and a session cap through checkAdState. loadAd must run first,
 * because it sets the lateinit adConfigManager and adConfig that checkAdState, show and
 * analyticsTracker read. A successful load stores the ad with fullScreenCallback attached. show
 * counts refused calls against fullScreenAdCount and only displays once that count is passed,
 * through a loading dialog. Results go back by setting values on LiveData objects the caller
 * passes in, and reloadAd reuses the stored load callbacks.
 */
package ads2

import android.app.Application
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import ads.RewardedFullScreenCallback

class RewardedAdManager(context: Application) {
    val context: Context = context
    var rewardedAd: RewardedAd? = null
    private lateinit var adConfigManager: AdConfigManager // Store AdConfigManager for reuse
    private lateinit var adConfig: AdConfig // Store AdConfig for reuse
    private var isLoading = false
    /**
     * Counts show calls refused by the fullScreenAdCount gate. With fullScreenAdCount 2, calls one
     * and two are refused (1 to 2 to 3) and the third goes on; it does not grow after an ad is
     * shown.
     */
    private var shownCount = 1L
    var sessionCount = 1L // Session count for full-screen ads
    var showSuccessCallback: MutableLiveData<Unit>? = null
        private set
    var showFailCallback: MutableLiveData<Unit>? = null
        private set
    private var loadingDialog: Dialog? = null
    private var onLoadedCallback: MutableLiveData<RewardedAd>? = null
    private var onLoadFailedCallback: MutableLiveData<String>? = null

    /**
     * Reads adConfigManager on first access, so touching analyticsTracker before loadAd throws for
     * the uninitialized lateinit.
     */
    val analyticsTrackerLazy = lazy { AdAnalyticsTracker(adConfigManager.name) }
    val analyticsTracker: AdAnalyticsTracker by analyticsTrackerLazy


    /**
     * Checks the current ad availability state.
     */
    fun checkAdState(): AdState {
        // The order sets priority: an offline premium user gets NoInternet, not PremiumUser.
        if (!context.isNetworkAvailable()) return AdState.NoInternet
        if (context.isPremiumUser()) return AdState.PremiumUser
        if (!adConfig.isAdShow) return AdState.Disabled
        if (isLoading) return AdState.Loading
        // A limit of 0 turns the cap off; with a limit of 3, sessionCount 4 gives SessionLimited.
        if (sessionCount > adConfig.fullScreenAdSessionCount && adConfig.fullScreenAdSessionCount != 0L) return AdState.SessionLimited
        return AdState.Ready // Ready to load or show
    }

    /**
     * Attached to every loaded ad in onAdLoaded so full-screen events reach this manager.
     */
    val fullScreenCallback = RewardedFullScreenCallback(this)

    /**
     * Loads a rewarded ad.
     */
    fun loadAd(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onLoaded: MutableLiveData<RewardedAd>? = null,
        onLoadFailed: MutableLiveData<String>? = null,
        onNoAd: MutableLiveData<Unit>? = null
    ) {
        this.adConfigManager = adConfigManager
        // The stored config comes from adConfigManager, while the ad id below is resolved from the
        // adConfig argument.
        this.adConfig = adConfigManager.adConfig
        this.onLoadedCallback = onLoaded
        this.onLoadFailedCallback = onLoadFailed

        var state = checkAdState()

        if (state == AdState.Ready) {
            if (rewardedAd!=null) {
                state = AdState.Loaded
            }else if (!AdManager.isAdsInitialized()) {
                state = AdState.NotInitialized
            } else if (this.adConfig.fullScreenAdLoadOnCount > 0L && shownCount != this.adConfig.fullScreenAdLoadOnCount) {
                state = AdState.Waiting(this.adConfig.fullScreenAdCount)
            }
            else{
                state = AdState.Ready // Fully ready to load
            }
        }

        // Every state except Ready, including Loaded, fires onNoAd and sends no request.
        if (state != AdState.Ready) {
            onNoAd?.value = Unit
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} $state".logError("AdLogs")
            return
        }

        val adRequest = AdRequest.Builder().build()
        val adId = context.resolveAdId(adConfig.adId)
        "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded request".logError("AdLogs")
        context.logFirebaseEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType}_request")
        analyticsTracker.trackAdRequest()

        // While true, checkAdState returns Loading, which blocks both new loads and show until one
        // of the callbacks clears it.
        isLoading = true
        RewardedAd.load(context, adId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                "${adConfigManager.name}_${adConfigManager.adConfig.adType}_${adError.message}".logError("AdLogs")
                context.logFirebaseEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType}_failed")
                rewardedAd = null
                onLoadFailed?.value = adError.message
                // A dialog left open waiting for this ad is closed on failure.
                loadingDialog?.dismiss() // Dismiss dialog if shown
                loadingDialog = null
                isLoading = false
                analyticsTracker.trackAdLoadFailed()
            }

            override fun onAdLoaded(ad: RewardedAd) {
                context.logFirebaseEvent("${adConfigManager.name}_${adConfigManager.adConfig.adType}_loaded")
                "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded".logError("AdLogs")
                rewardedAd = null
                rewardedAd = ad
                rewardedAd?.let {
                    it.setAdPaidEventListener(context.resolveAdId(adConfig.adId), "Rewarded",adConfig.adName)
                }
                rewardedAd?.fullScreenContentCallback = fullScreenCallback

                // isLoading is cleared first, so calling show from onLoaded finds the ad.
                isLoading = false
                onLoaded?.value = ad
                analyticsTracker.trackAdLoaded()
            }
        })
    }

    fun show(
        activity: AppCompatActivity,
        onSuccess: MutableLiveData<Unit>? = null,
        onFail: MutableLiveData<Unit>? = null,
        onDismiss: MutableLiveData<Unit>? = null,
        onFailure: MutableLiveData<Unit>? = null,
        onRewarded: MutableLiveData<RewardItem>? = null,
        onLoading: MutableLiveData<Boolean>? = null,
        onNoAd: MutableLiveData<Unit>? = null
    ) {
        if (loadingDialog?.isShowing == true) return // Prevent multiple dialogs

        // Kept in public fields so code holding this manager can signal them later.
        showSuccessCallback = onSuccess
        showFailCallback = onFail
        onDismissCallback = onDismiss
        onFailureCallback = onFailure

        // Check conditions
        when(checkAdState()){
            AdState.Ready ->{}
            else -> {
                onNoAd?.value = Unit
                return
            }
        }

        // Calls up to fullScreenAdCount are refused and only advance the counter.
        if(shownCount <= adConfig.fullScreenAdCount) {
            "${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad show denied: current count is ${shownCount}".logError()
            if(rewardedAd==null) {
                // A reload runs only when no ad is held and this call's count, before the
                // increment, equals fullScreenAdLoadOnCount; with a value of 2 the second refused
                // call starts the load.
                if(adConfig.fullScreenAdLoadOnCount>0 && shownCount==adConfig.fullScreenAdLoadOnCount) {
                    reloadAd()
                }
            }
            shownCount++

            onNoAd?.value = Unit
            return
        }

        // Show loading dialog, then the ad if one is loaded
        loadingDialog = adConfig.showLoadingBeforeAd(rewardedAd !== null, activity, adConfig.fullScreenAdLoadingLayout,
            {
                // Runs from the dialog helper; if no ad arrived by then, onNoAd fires instead of
                // showing.
                rewardedAd?.let { ad ->
                    ad.show(activity) { reward ->
                        onRewarded?.value = reward
                    }
                } ?: run {
                    onNoAd?.value = Unit
                }
            },
            { isShowing ->
                onLoading?.value = isShowing
            })
    }

    var onDismissCallback: MutableLiveData<Unit>? = null
    var onFailureCallback: MutableLiveData<Unit>? = null


    fun reloadAd() {
        // Needs an earlier loadAd for the stored manager, config and callbacks; onNoAd is not
        // forwarded.
        loadAd(adConfigManager, adConfig, onLoadedCallback, onLoadFailedCallback, null)
    }

    fun resetShownCount() {
        // Restarting at 1 makes the fullScreenAdCount gate refuse that many calls again.
        shownCount = 1
    }
}
