/*
 * Manages one AdMob app-open ad for the application. It tracks the foreground activity through
 * activity lifecycle callbacks and listens for process lifecycle events from
 * ProcessLifecycleOwner. When the process returns to the foreground, onStart checks the premium
 * flag, the consent flag and the power-dialog flag. It then either shows a loaded ad after a 500
 * ms delay or calls fetchAd. fetchAd runs its guards, builds a new load callback and posts the
 * actual load 250 ms later. The callbacks all share appOpenAd, isLoading, loadAttempts and
 * currentActivity, while isAdShowing is kept in the companion.
 */
package ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import app.codec.AppPreferences
import app.codec.DeviceConstants
import app.codec.NetworkUtils

import com.applovin.adview.AppLovinFullscreenActivity
import com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.sdk.controller.InterstitialActivity
import com.mbridge.msdk.activity.MBBaseActivity
import com.mbridge.msdk.reward.player.MBRewardVideoActivity
import com.vungle.ads.internal.ui.VungleActivity

import ads2.setAdPaidEventListener
import ads2.isPremiumUser

import java.util.Date

import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository

import org.koin.core.component.KoinComponent

/**
 * Creating an instance is enough to start observing, because init registers it with both
 * lifecycles; it unregisters itself only when MainActivity is finally destroyed.
 */
class AppOpenManager(private val myApplication: MyApplication, private val appRepository: AppRepository) :
    Application.ActivityLifecycleCallbacks,
    LifecycleObserver, KoinComponent {
    /**
     * Holds the loaded ad until it is dismissed, fails to show, or MainActivity is torn down;
     * isAdLoaded simply tests this for non-null.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Replaced on every fetchAd that passes its guards; loadAdWithRequest dereferences it with !!,
     * so a load must only be posted after fetchAd has assigned it.
     */
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Set on every activity start and resume, including ad SDK activities, and cleared only when
     * that same activity is destroyed.
     */
    private var currentActivity: Activity? = null
    private var lastLoadTime: Long = 0
    var isLoading = false
    /**
     * fetchAd stops once this exceeds 1, so two loads can run between resets: 0 loads and becomes
     * 1, 1 loads and becomes 2, then 2 is refused until onStart, a destroy or a full-screen
     * callback resets it.
     */
    var loadAttempts = 0
    private var resumeHandled = false

    companion object {
        /**
         * Kept in the companion, so its value is shared across instances; it stops
         * showAdIfAvailable from starting a second show while one is on screen.
         */
        private var isAdShowing = false
    }

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    /**
     * Without a network connection nothing changes, so isLoading stays false, loadAttempts is not
     * counted, and a later fetchAd can try again.
     */
    private fun loadAdWithRequest(request: AdRequest) {
            if (NetworkUtils.isNetworkConnected(myApplication.applicationContext)) {
                AppOpenAd.load(
                    myApplication,
                    myApplication.getString(R.string.appsOpenadsId111),
                    request,
                    loadCallback!!
                )
                loadAttempts++
                isLoading = true
            }
    }


    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }


    private fun isAdLoaded(): Boolean {
        return appOpenAd != null
    }


    /**
     * Shows only when neither the stored preference flag nor isPremiumUser reports premium. If an
     * ad is already showing or none is loaded, it resets the attempt count and fetches instead.
     */
    private fun showAdIfAvailable() {
        val isPremium = AppPreferences.getInstance(myApplication.applicationContext)
            .getBoolean(DeviceConstants.getPremiumUserKey())
        "showAdIfAvailable: ${myApplication.isPremiumUser()} isPremium: $isPremium".also {
        }


        if (!isPremium && !myApplication.isPremiumUser()) {

            if (!isAdShowing && isAdLoaded()) {
                val fullScreenContentCallback: FullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // Clears the state and preloads the next ad, so one is ready for the next
                        // return to the foreground.
                        override fun onAdDismissedFullScreenContent() {
                            appOpenAd = null
                            isAdShowing = false
                            loadAttempts = 0

                            fetchAd()

                        }

                        // Dropping the ad sends the next onStart down the fetch path.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            appOpenAd = null
                            loadAttempts = 0
                            "App open Ad Failed Error ${adError.message}".also {
                               }
                        }

                        // Broadcasts the "AppOpenAdShown" action so that other components can
                        // react to the ad being on screen.
                        override fun onAdShowedFullScreenContent() {
                            myApplication
                                .sendBroadcast(Intent().setAction("AppOpenAdShown"))
                            isAdShowing = true
                            loadAttempts = 0
                        }
                    }
                // The posted runnable runs no sooner than 500 ms later on the main looper, so the
                // callback assigned just below is attached before show is called.
                Handler(Looper.getMainLooper()).postDelayed({
                    showAdNow()
                }, 500)

                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            } else {
                loadAttempts = 0
                fetchAd()
            }
        }
    }


    /**
     * Skips showing while one of the listed ad SDK activities is in front, and skips it when
     * MainActivity is on settingsFragment. Any exception is caught and ignored, and appOpenAd
     * stays set for a later attempt.
     */
    private fun showAdNow() {
        try {

            // Do not show while another ad network's full-screen activity is on top
            if (currentActivity !is AdActivity &&
                currentActivity !is AppLovinFullscreenActivity &&
                currentActivity !is VungleActivity
                && currentActivity !is TTFullScreenExpressVideoActivity
                && currentActivity !is InMobiAdActivity &&
                currentActivity !is TTLandingPageActivity
                && currentActivity !is InterstitialActivity
                && currentActivity !is MBBaseActivity &&
                currentActivity !is MBRewardVideoActivity
            ) {
                if (currentActivity is MainActivity) {
                    val mainActivity = currentActivity as MainActivity
                    val navController = mainActivity.navController
                    if (navController != null) {
                        // Falls back to -1 when there is no current destination; -1 never matches
                        // settingsFragment, so the ad is shown.
                        val currentDestinationId =
                            navController.currentDestination
                                ?.id ?: -1
                        if (currentDestinationId == R.id.settingsFragment) {
                            return
                        }
                    }

                    appOpenAd?.show(currentActivity!!)

                } else {
                    "ShowingAppOpenAd".also { println(it) }

                    appOpenAd?.show(currentActivity!!)
                }
            }
        } catch (ex: Exception) {
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Full teardown happens only when MainActivity is destroyed for good, meaning it is not a
     * configuration change and the repository reports no recreation. It drops the ad and detaches
     * from both lifecycles, after which the manager no longer reacts.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity && !activity.isChangingConfigurations) {
            if (!appRepository.isActivityRecreating()) {
                appOpenAd = null
                myApplication.unregisterActivityLifecycleCallbacks(this)
                ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            }
        }
        // These resets run for every destroyed activity, not only MainActivity; the current
        // activity is cleared only when it is the one destroyed.
        loadAttempts = 0
        resumeHandled = false
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Together with onActivityStarted, this keeps currentActivity pointing at the most recently
     * started or resumed activity.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * The guards run in this order: premium preference, ad already loaded or load in flight,
     * attempt limit, then missing consent; any of them returns without loading. Exceptions are
     * swallowed.
     */
    fun fetchAd() {

        try {
            val isPremium = AppPreferences.getInstance(myApplication.applicationContext)
                .getBoolean(DeviceConstants.getPremiumUserKey())
            if (isPremium) {
                return
            }
            if (isAdLoaded() || isLoading) {
                return
            }
            if (loadAttempts > 1) {
                return
            }
            val consentUser = AppPreferences.getInstance(myApplication.applicationContext)
                .getBoolean("consentuser")
            if (!consentUser) {
                return
            }

            loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {


                // Registers the paid-event listener with the ad unit id, the "AppOpenAd" label and
                // the current activity's class name, or an empty string if there is none. It then
                // stores the ad.
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    val fullAdId: String = myApplication.getString(R.string.appsOpenadsId111)
                    ad.setAdPaidEventListener(
                        fullAdId,
                        "AppOpenAd",
                        currentActivity?.javaClass?.getName() ?: ""
                    )
                    isLoading = false
                    appOpenAd = ad
                    lastLoadTime = Date().time
                }

                // Only clears isLoading; loadAttempts keeps its count, so retries stay limited by
                // the guard in fetchAd.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    isLoading = false
                }
            }
            val request = buildAdRequest()

            "fetchAdCallingNow: ${NetworkUtils.isNetworkConnected(myApplication.applicationContext)}".also {
            }

            // isLoading becomes true only when this posted load runs, not at the moment fetchAd
            // returns.
            Handler(Looper.getMainLooper()).postDelayed({
                loadAdWithRequest(request)
            }, 250)
        } catch (ex: Exception) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        loadAttempts = 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumeHandled = false
    }

    /**
     * Resets the attempt count so fetchAd may load again. The ad is skipped while MainActivity's
     * view model reports that the power dialog is showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        var isPowerDialogShow = false
        loadAttempts = 0
        val isPremium = AppPreferences.getInstance(myApplication.applicationContext)
            .getBoolean(DeviceConstants.getPremiumUserKey())
        val consentUser = AppPreferences.getInstance(myApplication.applicationContext)
            .getBoolean("consentuser")
        if (currentActivity != null) {
            (currentActivity as? MainActivity)?.let {

                isPowerDialogShow = it.getViewModel().isPowerDialogShow()
            }
        }
        // All three conditions must hold; showAdIfAvailable then rechecks premium through
        // isPremiumUser as well.
        if (!isPremium && consentUser && !isPowerDialogShow) {
            showAdIfAvailable()
        }
    }
}
