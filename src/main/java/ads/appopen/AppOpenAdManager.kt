/*
 * Shows a Yandex app-open ad when the app as a whole comes to the foreground, unless the user is
 * premium, has not given consent, or the main activity still shows its splash. Process lifecycle
 * events from ProcessLifecycleOwner trigger onStart, while the per-activity callbacks only keep
 * currentActivity pointing at the latest started or resumed activity. onStart leads to tryShowAd,
 * which either shows the cached ad after a delay or starts a load. A load only caches the ad, so
 * that ad is shown on a later foreground entry. When an ad is dismissed or fails to show, the
 * cached ad is cleared and loading of the next one begins.
 */
package ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.component.KoinComponent
import app.codec.AppPreferences
import app.codec.isPremiumUser
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdActivity
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import java.util.Date
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R

class AppOpenAdManager(myApplication: Application) :
    Application.ActivityLifecycleCallbacks,
    LifecycleObserver, KoinComponent {
    /**
     * The cached ad waiting to be shown. Null means nothing is loaded, which is exactly what
     * isAdLoaded checks.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from just before the delayed load request until either load callback fires. While true,
     * loadAd starts no new request.
     */
    private var isLoading = false

    private val application: Application = myApplication
    private val context: Context = myApplication.applicationContext

    /**
     * The activity an ad would be shown on. It is set on start and resume, and cleared only when
     * that same activity is destroyed.
     */
    private var currentActivity: Activity? = null

    private var lastLoadTime: Long = 0
    private var retryCount = 0



    /**
     * Registers on construction, so the manager starts observing as soon as it is created.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun loadAd() {
        try {
            // A cached ad or a pending request makes this a no-op, so repeated foreground entries
            // do not stack requests.
            if (isAdLoaded() || isLoading) {
                return
            }

            val adRequestConfiguration = AdRequestConfiguration.Builder(
                application.getString(R.string.app_open_id)
            ).build()
            val appOpenAdLoader = AppOpenAdLoader(application)
            // Both callbacks clear isLoading, so after a failure the next loadAd call can try
            // again. Only a successful load fills appOpenAd.
            appOpenAdLoader.setAdLoadListener(object : AppOpenAdLoadListener {
                override fun onAdLoaded(adObject: AppOpenAd) {
                    isLoading = false
                    appOpenAd = adObject
                    lastLoadTime = Date().time
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    isLoading = false
                }
            })

            // Set before posting, so a call made during the 250 ms delay is already blocked.
            isLoading = true
            Handler(Looper.getMainLooper()).postDelayed({
                appOpenAdLoader.loadAd(adRequestConfiguration)
                retryCount++
            }, 250)
        } catch (e: Exception) {
            StringBuilder().append("Error fetching ad: ").append(e.message)
        }
    }

    private fun isAdLoaded(): Boolean {
        return appOpenAd != null
    }

    private fun tryShowAd() {
        // Also reaches loadAd while an ad is showing, but loadAd returns at once if an ad is still
        // cached.
        if (!isAdLoaded() || isShowingAd) {
            retryCount = 0
            loadAd()
        } else {
            // currentActivity is read when the runnable runs 500 ms later, not now, so the ad goes
            // to whichever activity is current at that moment.
            Handler(Looper.getMainLooper()).postDelayed({
                showAdOnActivity()
            }, 500)
        }
    }

    private fun showAdOnActivity() {
        currentActivity?.let {
            // Does not show over the ad SDK's own AdActivity. If no activity is current, nothing
            // is shown and the ad stays cached.
            if (it !is AdActivity) {
                appOpenAd?.setAdEventListener(object : AppOpenAdEventListener {
                    override fun onAdShown() {
                        isShowingAd = true
                    }

                    override fun onAdFailedToShow(adError: AdError) {
                        appOpenAd = null
                        loadAd()
                    }

                    override fun onAdDismissed() {
                        isShowingAd = false
                        appOpenAd = null
                        retryCount = 0
                        loadAd()
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdImpression(impressionData: ImpressionData?) {
                    }
                })
                appOpenAd?.show(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        retryCount = 0
        val isPremium = context.isPremiumUser()
        val consentGiven = AppPreferences.getInstance(application.applicationContext)
            .getBoolean("consentuser")
        // No ad is shown while the main activity reports its splash as visible. Any other
        // activity, or no activity, counts as not splash.
        val isSplash = if (currentActivity is MainActivity) {
            (currentActivity as MainActivity).getViewModel().isSplashVisible()
        } else {false}
        // All three checks must pass. For example, a non-premium user with consent on a non-splash
        // screen reaches tryShowAd, while a premium user never does.
        if (!isPremium && consentGiven && !isSplash) {
            tryShowAd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        retryCount = 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Destroying the main activity drops the cached ad, so the next foreground entry loads a fresh
     * ad instead of showing the old one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            appOpenAd = null
        }
        retryCount = 0
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares this flag. It is set when an ad is
         * shown and cleared only when an ad is dismissed.
         */
        private var isShowingAd = false
    }
}
