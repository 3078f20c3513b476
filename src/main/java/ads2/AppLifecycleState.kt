/*
 * Loads and shows an app-open ad. load checks its gates in a fixed order and, if all pass, starts
 * one request; the result is held in appOpenAd. show attaches a full-screen callback and shows the
 * held ad; on dismissal it may call load again with the stored config and callbacks. For an
 * app-level config, the first load also registers an activity tracker and a process observer whose
 * onStart calls show. loading and showing are shared between these paths to stop overlapping
 * requests and shows.
 */
package ads2

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import ads.ActivityLifecycleTracker
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.hm.admanagerx.AdConfig

/**
 * Loads and shows one AdMob app-open ad for a placement. An app-level config also shows the held
 * ad each time the process comes to the foreground, over the activity [ActivityLifecycleTracker]
 * reports as current.
 */
class AppLifecycleState(private val application: Application) {

    /**
     * These stay unset until the first load; the reload after dismissal depends on them.
     */
    lateinit var adConfigManager: AdConfigManager
        private set
    lateinit var adConfig: AdConfig
        private set
    var appOpenAd: AppOpenAd? = null
        private set

    /**
     * The observer reads this to pick which activity the ad is shown over.
     */
    var currentActivity: Activity? = null
    var hostActivity: Activity? = null
    /**
     * This is raised while an ad is on screen and lowered when it ends or fails to show.
     */
    var skipActivityUpdate: Boolean = false

    /**
     * loading stops a second request while one is in flight; showing stops a second show while an
     * ad is up.
     */
    private var loading = false
    private var showing = false
    private var tracker: ActivityLifecycleTracker? = null
    private var onLoaded: MutableLiveData<Unit>? = null
    private var onFailed: MutableLiveData<String>? = null

    val observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            val activity = currentActivity as? AppCompatActivity ?: return
            // No show happens if an ad is already on screen, if the foreground activity is the ad
            // SDK's own AdActivity, or if the user is premium.
            if (!showing && activity !is AdActivity && !application.isPremiumUser()) show(activity)
        }
    }

    fun load(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onLoaded: MutableLiveData<Unit>?,
        onFailed: MutableLiveData<String>?,
        onNoAd: MutableLiveData<Unit>?
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onLoaded = onLoaded
        this.onFailed = onFailed
        // The null check on tracker means the callbacks and observer are registered once per
        // instance, even though load runs again after each dismissal.
        if (adConfig.isAppOpenAdAppLevel && tracker == null) {
            tracker = ActivityLifecycleTracker(this).also { application.registerActivityLifecycleCallbacks(it) }
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
        // The first failing check decides the state. For example, a premium user who is offline is
        // logged as NoNetwork.
        val state = when {
            !application.isNetworkAvailable() -> AdState.NoNetwork
            application.isPremiumUser() -> AdState.PremiumUser
            !adConfig.isAdShow -> AdState.AdDisabled
            loading -> AdState.Loading
            appOpenAd != null -> AdState.AlreadyLoaded
            !AdRequestPolicy.instance.canRequestAd() -> AdState.RequestNotAllowed
            else -> AdState.Ready
        }
        // onNoAd fires for every state other than Ready, including AlreadyLoaded when an ad is
        // already held.
        if (state != AdState.Ready) {
            onNoAd?.value = Unit
            "${adConfigManager.name}_${adConfig.adType} $state".logError("AdLogs")
            return
        }

        val adUnitId = application.resolveAdId(adConfig.adId)
        // This is set before the request so that a load call arriving before the callback is
        // answered with Loading.
        loading = true
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loading = false
                appOpenAd = ad
                ad.setAdPaidEventListener(adUnitId, "AppOpen", adConfig.adName)
                onLoaded?.value = Unit
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loading = false
                appOpenAd = null
                "${adConfigManager.name}_${adConfig.adType} ${loadAdError.message}".logError("AdLogs")
                onFailed?.value = loadAdError.message
            }
        })
    }

    fun show(
        activity: AppCompatActivity,
        observeFail: MutableLiveData<Unit>? = null,
        observeShow: MutableLiveData<Unit>? = null,
        observeClick: MutableLiveData<Unit>? = null,
        observeDismiss: MutableLiveData<Unit>? = null,
        observeShowingChange: MutableLiveData<Boolean>? = null,
        observeComplete: MutableLiveData<Unit>? = null,
    ) {
        val ad = appOpenAd
        // No ad to show: only observeComplete runs, so the caller's flow goes on without one.
        if (ad == null || showing || application.isPremiumUser()) {
            observeComplete?.value = Unit
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                showing = true
                // The held ad is single-use, so it is dropped here, which lets the next load
                // request a fresh one.
                skipActivityUpdate = true
                appOpenAd = null
                observeShowingChange?.value = true
                observeShow?.value = Unit
            }

            override fun onAdClicked() {
                observeClick?.value = Unit
            }

            override fun onAdDismissedFullScreenContent() {
                showing = false
                skipActivityUpdate = false
                observeShowingChange?.value = false
                observeDismiss?.value = Unit
                // The reload passes a null onNoAd, so if that reload is skipped, no caller is
                // told.
                if (adConfig.isAdLoadAgain) load(adConfigManager, adConfig, onLoaded, onFailed, null)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                showing = false
                skipActivityUpdate = false
                appOpenAd = null
                observeFail?.value = Unit
                // observeComplete fires here too, so the caller's flow goes on after a failed
                // show, just as when there was no ad at all.
                observeComplete?.value = Unit
            }
        }
        ad.show(activity)
    }
}
