/*
 * Runs the app's splash screen. It gathers ad consent, loads splash banner, interstitial, app-open
 * and native ads unless the billing helper reports premium, plays a finishing animation, and then
 * sends the user to one of three destinations. Three asynchronous completions report to
 * adLoadingDoneCallback: the animation's end, the interstitial result and the native result. Once
 * nothing tracked is still loading, it either navigates at once or, when an ad is stored, waits
 * two seconds and shows it. A main-looper timeoutTask acts as the fallback; onPause cancels it and
 * onResume re-arms it. Loading and showing flags live in the activity-shared view model's
 * repository, and onDestroyView resets them.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdLoadManager
import ads2.AdConfigManager
import ads2.isShowOpenAdEnabled
import ads2.isInterAdShown
import ads2.setShowOpenAdEnabled
import ads2.AdManager as AdsManager
import ads2.isNetworkAvailable
import ads2.isPremiumUser
import ads2.setPremiumUser
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billing.BillingViewModel
import billing.RestoreListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import app.binding.ProgressDialogBinding
import app.controller.HomeActivityViewModel
import extensions.EventKeys
import ads.appopen.*
import ads.appopen.navigateToFragment as navigateTo
import ads.appopen.ActivityUtils
import app.codec.AppPreferences
import app.codec.PremiumPrompt
import helpers.PremiumStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as activityViewModel
import ui.ViewUtils
import kotlin.time.Duration.Companion.seconds

/**
 * The view exists only between onCreateView and onDestroyView, while ad and consent callbacks can
 * arrive at any time, so every view access goes through a null-safe binding.
 */
class SplashFragment : Fragment() {

    /**
     * Tells adLoadingDoneCallback which asynchronous step has just finished. LottieAnimationn
     * stands for the end of doneAnimation, and the other two stand for interstitial and native
     * load results.
     */
    enum class AdConfigManagerTag {
        NativeAd,
        Interstitial,
        LottieAnimationn
    }

    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    private var binding: ProgressDialogBinding? = null
    /**
     * Both view models are scoped to the activity through Koin's shared view model, so repository
     * flags outlive this fragment's view.
     */
    private val adViewModel: HomeActivityViewModel by activityViewModel()
    private val billingViewModel: BillingViewModel by activityViewModel()
    private var adDismissed = false
    /**
     * Stays false until doneAnimation ends. adLoadingDoneCallback ignores ad results that arrive
     * before then, because the animation-end report checks the loading state again.
     */
    private var lottieFinished: Boolean = false
    /**
     * Created in onViewCreated from the application context. showPermissionDialog requires its
     * isConnected() as well as isNetworkAvailable before it picks the privacy dialog.
     */
    private var connectivityChecker: PremiumPrompt? = null
    /**
     * Owns timeoutTask and homeNavigationTask on the main thread; onDestroyView drops everything
     * posted through it.
     */
    private val handler = Handler(Looper.getMainLooper())
    val logTag = "splashFrag"
    /**
     * Registered in onViewCreated. A result other than RESULT_OK finishes the activity only when
     * exitOnResult is non-zero.
     */
    private var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private var exitOnResult = 0
    private var shouldInit = true

    /**
     * Called by the animation listener right before it reports LottieAnimationn, so the flag is
     * already true when the ad checks run.
     */
    fun lottieFinished(b: Boolean) {
        lottieFinished = b
    }

    /**
     * The view is not attached to the container here; the fragment framework attaches the returned
     * root.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProgressDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }
    /**
     * Set in onPause and cleared in onResume. navigateIfNotPaused reads it so that a delayed ad
     * show does nothing while the fragment is in the background.
     */
    private var paused: Boolean = false

    /**
     * Cancels the fallback timer once more in case onDestroy comes without a view teardown after a
     * new posting.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(timeoutTask)
    }


    /**
     * Banner and native ads are destroyed only when the activity is not being recreated for a
     * configuration change, so a rotation keeps them. The repository flags are reset so that a new
     * view does not think a load or show is still running.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            if (!it.isChangingConfigurations) {
                AdsManager.destroyBannerAds()
                AdsManager.destroyNativeAds()
            }
        }
        with (adViewModel.getRepository()) {
            setInterstitialShowing(false)
            setBannerLoading(false)
            setInterstitialLoading(false)
            setNativeAdLoading(false)
        }
        // Removes every pending timeoutTask and homeNavigationTask. Work posted through separately
        // created Handlers is not affected.
        handler.removeCallbacksAndMessages(null)
        binding = null
        (adViewModel.getRepository().getInterstitialAd() as? com.google.android.gms.ads.interstitial.InterstitialAd)
            ?.fullScreenContentCallback = null
        // The full-screen callback is detached on the line above before the stored ad is dropped,
        // so that a late event cannot reach this fragment.
        adViewModel.getRepository().setInterstitialAd(null)
        activityResultLauncher = null

    }

    /**
     * Copies the billing helper's premium state into the two preference stores first, so later
     * isPremiumUser and PremiumStore reads agree with it. Non-premium users then fetch the remote
     * ad config and, when online, request the splash interstitial and the other ads. Premium users
     * only get the short timer, and only when shouldStartTimer is true.
     */
    private fun startInitFlow(shouldStartTimer: Boolean) {
        runOnActivity { val act = this
            val premium = billingViewModel.billingHelper.isPremium()
            context?.let { it.setPremiumUser(premium) }
            context?.let { PremiumStore.setPremium(it, premium) }

            if (!billingViewModel.billingHelper.isPremium()) {
                adViewModel.fetchAdConfig(act) { _, v ->
                    AppPreferences.getInstance(context).putBoolean2("is_notification_enable", v.fCM_Notification_Enable)

                    // Without the stored appRestart flag, the normal fallback timer is armed. With
                    // it, the timer is cancelled and home navigation is posted with zero delay,
                    // which runs after the current message instead of inside the config callback.
                    if (!AppPreferences.getInstance(context).getBoolean("appRestart")) {
                        if (shouldStartTimer) scheduleTimeout()
                    } else {
                        handler.removeCallbacks(timeoutTask)
                        handler.postDelayed(homeNavigationTask,0)
                    }
                }
                val ctx = context
                // Ads are requested only with a network and an attached activity. Otherwise only
                // the timer armed in the config callback moves the splash on.
                if (ctx != null && ctx.isNetworkAvailable() && activity != null) {
                    // A new splash interstitial is not requested while one is still on screen.
                    if (!adViewModel.getRepository().isInterstitialShowing()) loadSplashInterstitial()
                    initAds()
                }
            } else if (shouldStartTimer) {
                // A premium user waits for no ad; the premium delay of scheduleTimeout leaves the splash.
                scheduleTimeout()
            }
        }
    }

    /**
     * Loads the splash banner into container unless the user is premium or a banner is already
     * loading. The banner loading flag prevents duplicates and is cleared on load, on failure and
     * on a denied request; the last two also hide the container. It then requests the language
     * native ad until the language screen has been shown once.
     */
    private fun initAds() {
        "Billing initAds:isItPremiumNow -. ${billingViewModel.billingHelper.isPremium()} isPremium->${context?.let { it.isPremiumUser() }} isPremiumNow ->${context?.let { isPremiumNow(it) }}"
        if (!billingViewModel.billingHelper.isPremium() && !adViewModel.getRepository().isBannerLoading()) {
            binding?.container?.let { it.visibility = View.VISIBLE }
            adViewModel.getRepository().setBannerLoading(true)
            AdsManager.loadBanner(
                viewLifecycleOwner,
                AdConfigManager.SPLASH_BANNER_AD,
                binding?.container,
                { adViewModel.getRepository().setBannerLoading(false) },
                { _ ->
                    binding?.container?.let { it.visibility = View.GONE }
                    adViewModel.getRepository().setBannerLoading(false)
                },
                onAdRequestDenied = {
                    binding?.container?.let { it.visibility = View.GONE }
                    adViewModel.getRepository().setBannerLoading(false)
                }
            )
        }
        if (!AppPreferences.getInstance(context).getBoolean("LanguageDisplayed")
            && !billingViewModel.billingHelper.isPremium()) {
            // The "ru" region uses setupLanguage's direct native loader; every other region goes
            // through loadLanguageNativeAd.
            if (adViewModel.getRepository().remoteAdValues.regionModel.region == "ru") {
                setupLanguage()
            } else {
                loadLanguageNativeAd()
            }
        }
    }

    /**
     * Logs the request and picks a load path by region. "ru" loads directly with the
     * string-resource unit id; other regions go through requestSplashAds.
     */
    private fun loadSplashInterstitial() {
        logEvent("splash_int_req")

        when (adViewModel.getRepository().remoteAdValues.regionModel.region) {
            "ru" -> {
                val id = getString(R.string.yandex_int_id)
                loadInterstitialAd(id)
            }
            else -> {
                // requestSplashAds receives true when actionButton is not visible, and in that
                // case it shows the ad as soon as it loads. Otherwise the ad waits for
                // adLoadingDoneCallback.
                val includeLottie = binding?.actionButton?.visibility == View.VISIBLE
                requestSplashAds(!includeLottie)
            }
        }
    }

    /**
     * Skipped for premium users or while an interstitial load is running, and the loading flag is
     * set before any request. The remote adType for the current session kind chooses the format. 3
     * selects an interstitial, and 3 is also the fallback when the remote config has no entry.
     * Example: a first session whose SPLASH_EXP_FIRST_HANDLER adType is 3 loads
     * SPLASH_FIRST_INTER_AD; any other value loads SPLASH_FIRST_APP_OPEN_AD.
     */
    private fun requestSplashAds(includeLottie: Boolean) {
        if (!billingViewModel.billingHelper.isPremium() && !adViewModel.getRepository().isInterstitialLoading()) {

                adViewModel.getRepository().setInterstitialLoading(true)

            val isFirstSession = isFirstSession()
            val isReturningSession = !isFirstSession()
            val splashRetAdType = AdConfigManager.SPLASH_EXP_RETURNING_HANDLER.adConfig.fetchAdConfigFromRemote("SPLASH_EXP_RETURNING_HANDLER")?.adType ?: 3
            val splashFirstAdType = AdConfigManager.SPLASH_EXP_FIRST_HANDLER.adConfig.fetchAdConfigFromRemote("SPLASH_EXP_FIRST_HANDLER")?.adType ?: 3

            when {
                (isFirstSession && splashFirstAdType == 3) || (isReturningSession && splashRetAdType == 3) -> {
                    val config = if (isFirstSession) AdConfigManager.SPLASH_FIRST_INTER_AD else AdConfigManager.SPLASH_RETURNING_INTER_AD

                    AdsManager.loadInterstitial(
                        this,config,
                        {
                            // onSplashAdLoaded stores the ready marker and reports Interstitial
                            // before the optional immediate show.
                            onSplashAdLoaded()
                            if (includeLottie) showInterADWithSDK(config)
                        },
                        {
                            // A failure loads the backup SPLASH_FAIL_LANGUAGE_INTER_AD, which
                            // shouldShowLanguage later counts as a ready ad, and then reports the
                            // interstitial step as finished.
                            loadFailInterstitial()
                            onSplashAdFailed()
                        },
                        { }
                    )
                }
                else -> {
                    // Same session split as the interstitial branch, using app-open configs and
                    // the same loaded and failed handlers.
                    val config = if (isFirstSession) AdConfigManager.SPLASH_FIRST_APP_OPEN_AD else AdConfigManager.SPLASH_RETURNING_APP_OPEN_AD
                    AdsManager.loadAppOpenAd(
                        this,config,config.adConfig,
                        {
                            onSplashAdLoaded()
                            if (includeLottie) showSplashAppOpenAd(config)
                        },
                        { msg ->
                            loadFailInterstitial()
                            onSplashAdFailed()
                        },
                        { }
                    )
                }
            }
        }
    }


    /**
     * Arms timeoutTask without removing earlier postings. Delays: offline 5000 ms; online premium
     * 2000 ms; online non-premium 12000 ms. With shouldStartTimerForAd (from onResume), the delay
     * is 2000 ms if an interstitial is stored and 12000 ms if not. Example: after coming back from
     * the background with a stored ad, the timer fires 2 s later and checkAndNavigate tries to
     * show it.
     */
    private fun scheduleTimeout(shouldStartTimerForAd: Boolean = false) {
        try {
            val ctx = context
            if (ctx != null && ctx.isNetworkAvailable()) {
                if (billingViewModel.billingHelper.isPremium()) {
                    handler.postDelayed(timeoutTask, 2000)
                } else
                {
                    if (shouldStartTimerForAd) {
                        // This case and the stored-ad else branch below give the same 2000 ms
                        // delay.
                        if (lottieFinished && adViewModel.getRepository().getInterstitialAd() != null) {
                            handler.postDelayed(timeoutTask, 2000)
                            return
                        }
                        if (adViewModel.getRepository().getInterstitialAd() == null) {
                            handler.postDelayed(timeoutTask, 12000)
                        } else {
                            handler.postDelayed(timeoutTask, 2000)
                        }
                        return
                    }
                    handler.postDelayed(timeoutTask, 12000)
                }

            } else {
                // No network: fallback timer
                handler.postDelayed(timeoutTask, 5000)

            }
        } catch (e: Exception) {
            // Any exception is only logged, so no timer is armed in that case.
            e.printStackTrace()
        }
    }

    /**
     * Stops the fallback from navigating while the fragment is hidden, for example behind a
     * full-screen ad.
     */
    override fun onPause() {
        paused = true
        handler.removeCallbacks(timeoutTask)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only a real pause re-arms the timer, not the first resume.
        if (paused) {
            paused = false
            handler.removeCallbacks(timeoutTask)
            // While the consent panel or the get-started body is visible the user has not
            // finished, so no timer is armed.
            if (binding?.body?.visibility == View.VISIBLE || binding?.panel?.visibility == View.VISIBLE) return
            // Coming back while an interstitial is marked as showing means the ad was left. A
            // short backup timer is posted and navigation starts at once. Otherwise the ad-aware
            // delays apply.
            if (adViewModel.getRepository().isInterstitialShowing()) {
                handler.postDelayed(timeoutTask, 500)
                navigateToHome()
            } else {
                scheduleTimeout(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The restore result is not used here; the listener is replaced with an empty one.
        billingViewModel.billingHelper.setRestoreListener(object : RestoreListener {
            override fun onRestoreComplete(isPurchases: Boolean) {
            }
        })
        // Uses the application context, so the checker does not hold on to the activity.
        context?.applicationContext?.let { connectivityChecker = PremiumPrompt(it) }
        // Initialize the launcher

        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            // Finish the activity when the flow was not accepted
            if (result.resultCode != Activity.RESULT_OK) {
                // Finishes the activity only when exitOnResult is non-zero.
                if (exitOnResult != 0) {
                    activity?.finish()
                }
            }
        }


        // firstTime is true only on the launch that first writes first_time_event. It lives in the
        // companion object, so it lasts for the process, and shouldShowLanguage reads it.
        if (!AppPreferences.getInstance(context).getBoolean("first_time_event")) {
            AppPreferences.getInstance(context).putBoolean2("first_time_event", true)
            firstTime = true
        } else {
            firstTime = false
        }
        logEvent("Splash_shown")
        // Track network status

        val netContext = context
        // The connectivity event is logged once per splash view.
        if (netContext != null && netContext.isNetworkAvailable())
            logEvent("splash_net_cncted")
        else
            logEvent("splash_no_net_cncted")

        // Proceed based on first-time status and consent
        if (AppPreferences.getInstance(context).getBoolean("FirstTimeDisplayedNew")
            && AppPreferences.getInstance(context).getBoolean("consentuser")
        ) {
            // Both the first-run screen and consent were completed earlier, so no consent request
            // is made: the panel and body are hidden and the ad session starts directly.
            binding?.panel?.visibility = View.GONE
            binding?.body?.visibility = View.GONE
            initSplashSession()
            initFirstTimeUi()
        } else {
            // Online, the ads SDK session starts only when the consent check allows ads, but the
            // splash UI continues either way. Offline, only the UI is prepared and no ad session
            // starts.
            val ctx = context
            if (ctx != null && ctx.isNetworkAvailable()) {
                requestConsent { consentUser ->
                    if (consentUser) initSplashSession()
                    binding?.panel?.visibility = View.GONE
                    binding?.body?.visibility = View.GONE
                    initFirstTimeUi()
                }
            } else {
                initFirstTimeUi()
            }
        }

        // Setup get-started button
        binding?.apply {
            // The disclaimer is HTML; LinkMovementMethod makes its links tappable.
            val messageText = resources.getString(R.string.disclaimer)
            message.text = Html.fromHtml(messageText, Html.FROM_HTML_MODE_LEGACY)
            message.movementMethod = LinkMovementMethod.getInstance()
            // Tapping is refused while the consent panel is still visible.
            actionButton.setOnClickListener {
                if (binding?.panel?.visibility == View.VISIBLE) {
                    Toast.makeText(context?.applicationContext, getString(R.string.accept_consent_to_proceed), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                logEvent("Get_started_click")
                // Persisting FirstTimeDisplayedNew makes later launches skip this body and go
                // straight to the animation branch of initFirstTimeUi.
                AppPreferences.getInstance(context).putBoolean2("FirstTimeDisplayedNew", true)
                // On first runs this tap is what arms the fallback timer, because initFirstTimeUi
                // started the ad flow without one.
                scheduleTimeout()
                body.visibility = View.INVISIBLE
                doneAnimation.visibility = View.VISIBLE
                doneAnimation.playAnimation()
            }
        }

        // Clear previously stored ads
        with (adViewModel.getRepository()){
            // Drops ad state a previous splash may have left in the shared repository, so that
            // stale values do not count as ready ads.
            setInterstitialAd(null)
            setCachedNativeAd(null)
            setCachedBannerAd(null)
        }


        // Load the splash image
        binding?.icon?.let { logoView ->
            context?.let {
                // The logo comes from a local drawable, so no disk cache is used.
                Glide.with(it)
                    .load(R.drawable.ic_splash_loading)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(logoView)
            }
        }

        ViewUtils.prepareView(view)
        // Reset so that an animation end from an earlier view cannot count for this one.
        lottieFinished = false

        // Only onAnimationEnd matters. It sets lottieFinished before reporting, so interstitial
        // and native results that arrive later can proceed on their own.
        binding?.doneAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                lottieFinished(true)
                adLoadingDoneCallback(AdConfigManagerTag.LottieAnimationn)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Back press only logs an event
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    logEventValue(EventKeys.splashEvent(), EventKeys.backPressEvent())
                }
            }
        )

        // An activity that is not the task root but was started with MAIN and LAUNCHER is a second
        // launch on top of an existing task. Finishing it returns the user to that task.
        // Exceptions here are only logged, and the flow continues.
        try {
            val isTaskRoot: Boolean? = activity?.isTaskRoot
            if (!isTaskRoot!!) {
                val hasLauncherCategory: Boolean? = activity?.intent?.hasCategory(Intent.CATEGORY_LAUNCHER)
                if (hasLauncherCategory!! && Intent.ACTION_MAIN == activity?.intent?.action) {
                    activity?.finish()
                    return
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        // When ActivityUtils.shouldOpenHome reports true, the splash is left at once and the
        // remaining setup is skipped.
        if (ActivityUtils.shouldOpenHome(activity)) {
            navigateToHome()
            return
        }
        // Resets appRestart, which startInitFlow reads to choose between the timer and immediate
        // navigation.
        AppPreferences.getInstance(context).putBoolean2("appRestart", false)
        updateHomeVisitCount()

    }

    /**
     * Counts home visits up to 2: 0 becomes 1, 1 becomes 2, and 2 or more stays as it is.
     */
    private fun updateHomeVisitCount(){
        val visitCount = AppPreferences.getInstance(context).getInt("homeVisitCount")
        when (visitCount) {
            0 -> AppPreferences.getInstance(context).putInt2("homeVisitCount", 1)
            1 -> AppPreferences.getInstance(context).putInt2("homeVisitCount", 2)
        }
    }

    /**
     * Waits until the fragment is at least STARTED, then two more seconds, and shows the ad only
     * when the host is MainActivity. On completion the ad is removed from AdsManager before the
     * dismiss handler runs.
     */
    private fun showInterADWithSDK(n: AdConfigManager) {
        lifecycleScope.launchWhenStarted {
            delay(2.seconds)

            (activity as? MainActivity)?.let { mainActivity ->

                AdsManager.showInterstitialAd(
                    mainActivity, n,
                    onShow = {
                        onSplashAdShown()
                    },
                    onComplete = {
                        AdsManager.removeFullScreenAd(n)
                        onSplashAdDismissed()
                    },
                    onClick = {
                        logEvent("splash_int_clicked")
                    },
                    onFail = {
                        onSplashAdFailedToShow()
                    }
                )
            }
        }
    }


    /**
     * Used for an interstitial from the Yandex loader. It attaches InterstitialAdListener, shows
     * the loading dialog, and about one second later dismisses the dialog and shows the ad.
     */
    private fun showLoadedInterstitial() {
        adViewModel.apply {
            val interstitial = getRepository().getInterstitialAd() as InterstitialAd
            interstitial.setAdEventListener(InterstitialAdListener(this, interstitial))
            // Without a stored ad, move on right away
            if (getRepository().getInterstitialAd() == null) {
                navigateHome.value = true
                return
            }

            // The ad is shown behind a loading dialog
            if (activity == null) return

            // The delayed post uses its own Handler, so onDestroyView's handler cleanup does not
            // cancel it.
            this@SplashFragment.showLoadingDialog { dialog ->
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissDialogAndShowAd(dialog, interstitial)
                }, 1000)
            }
        }
    }

    /**
     * Dismissal and show are in one try block, so if dismissal throws, the ad is not shown; the
     * exception is only logged.
     */
    private fun dismissDialogAndShowAd(dialog: AlertDialog, interstitial: InterstitialAd) {
        try {
            dialog.dismiss()
            activity?.let { interstitial.show(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes Yandex interstitial events to the same handlers the AdsManager path uses, so the
     * repository flags change the same way for both SDKs.
     */
    private inner class InterstitialAdListener(
        private val viewModel: HomeActivityViewModel,
        private val ad: InterstitialAd
    ) : InterstitialAdEventListener {
        /**
         * The impression, not onAdShown, marks the ad as shown; onAdShown is left empty.
         */
        override fun onAdImpression(impressionData: ImpressionData?) {
           onSplashAdShown()
        }

        /**
         * The stored ad is cleared here as well as inside onSplashAdFailedToShow.
         */
        override fun onAdFailedToShow(adError: AdError) {
            viewModel.getRepository().setInterstitialAd(null)
            onSplashAdFailedToShow()
        }

        override fun onAdDismissed() {
            onSplashAdDismissed()
        }

        override fun onAdClicked() {
            logEvent("splash_int_clicked")
        }

        override fun onAdShown() {
        }

    }

    /**
     * Stores true as a ready marker rather than an ad object. A non-null value is all that
     * scheduleNextStep, scheduleTimeout and showPendingAd check, and showPendingAd then asks
     * AdsManager which config is ready.
     */
    private fun onSplashAdLoaded() {
        logEvent("splash_int_loaded")
        adViewModel.getRepository().setInterstitialLoading(false)
        adViewModel.getRepository().setInterstitialAd(true)
        adLoadingDoneCallback(AdConfigManagerTag.Interstitial)
    }

    /**
     * Clears only the loading flag, so adLoadingDoneCallback sees the interstitial step as
     * finished with no ad stored and navigates without one.
     */
    private fun onSplashAdFailed() {
        logEvent("splash_int_failed")
        adViewModel.getRepository().setInterstitialLoading(false)
        adLoadingDoneCallback(AdConfigManagerTag.Interstitial)
    }

    /**
     * Clearing the stored ad and setting the showing flag makes onResume treat the next resume as
     * a return from the ad and navigate.
     */
    private fun onSplashAdShown() {
        try {
            logEvent("splash_int_shown")

            // Clear the interstitial ad model as it's now shown
            adViewModel.getRepository().setInterstitialAd(null)
            adViewModel.getRepository().setInterstitialShowing(true)
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets navigateHome for observers of the view model and cancels the fallback timer so that it
     * does not navigate a second time.
     */
    private fun onSplashAdDismissed() {
        adDismissed = true
        adViewModel.getRepository().setInterstitialShowing(false)
        adViewModel.getRepository().setInterstitialAd(null)
        adViewModel.navigateHome.value = true
        handler.removeCallbacks(timeoutTask) // stop timeout
        logEvent("Splash_int_dismiss")
    }


    /**
     * After the flags are cleared, navigation runs after 500 ms on a separate Handler. Exceptions
     * are dropped.
     */
    private fun onSplashAdFailedToShow() {
        try {
            // Mark the ad as dismissed to allow ad flow to continue
            adDismissed = true

            // Clear the interstitial ad model as it failed to show
            adViewModel.getRepository().setInterstitialShowing(false)
            adViewModel.getRepository().setInterstitialAd(null)

            // Leave the splash after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                navigateToHome()
            }, 500)
        }
        catch (e: Exception) {
        }
    }

    /**
     * Runs only after a ready marker or ad was stored. It checks the configs in a fixed order:
     * first-session interstitial, returning interstitial, first-session app-open, returning
     * app-open, and finally a Yandex ad object. With nothing stored, or on any exception, it
     * leaves the splash.
     */
    private fun showPendingAd() {
        try {
            val viewModel = adViewModel
            if (viewModel.getRepository().getInterstitialAd() != null) {
                if (AdsManager.isInterstitialReady(AdConfigManager.SPLASH_FIRST_INTER_AD)) {
                    showInterADWithSDK(AdConfigManager.SPLASH_FIRST_INTER_AD)
                } else if (AdsManager.isInterstitialReady(AdConfigManager.SPLASH_RETURNING_INTER_AD)) {
                    showInterADWithSDK(AdConfigManager.SPLASH_RETURNING_INTER_AD)
                } else if (AdsManager.isAdLoaded(AdConfigManager.SPLASH_FIRST_APP_OPEN_AD)) {
                    showSplashAppOpenAd(AdConfigManager.SPLASH_FIRST_APP_OPEN_AD)
                } else if (AdsManager.isInterstitialReady(AdConfigManager.SPLASH_RETURNING_APP_OPEN_AD)) {
                    showSplashAppOpenAd(AdConfigManager.SPLASH_RETURNING_APP_OPEN_AD)
                } else if (viewModel.getRepository().getInterstitialAd() is InterstitialAd) {
                    showLoadedInterstitial()
                }
            } else {
                navigateToHome()
            }
        } catch (e: Exception) {
            navigateToHome()
        }
    }

    // ========== Consent ==========
    private fun requestConsent(callbackAdsRequest: (Boolean) -> Unit) {
        // Without an activity it returns without calling the callback. Otherwise the callback gets
        // true once ads may be requested, and false on an update error, a form failure or an
        // exception.
        val act = activity ?: return
        try {
            ConsentDebugSettings.Builder(act)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build()
            // The request carries the AdMob app id from resources and declares the user not under
            // the age of consent.
            val params = ConsentRequestParameters.Builder()
                .setAdMobAppId(getString(R.string.admob_app_id))
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(act)


            // The update callback runs through runOnActivity, so it touches the view only while an
            // activity is present.
            consentInformation.requestConsentInfoUpdate(act, params, {
                runOnActivity {
                    // REQUIRED shows the consent panel and hides the body. While the panel is
                    // visible, onResume arms no timer and actionButton refuses taps.
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                        logEvent("Consent_Req")
                        binding?.panel?.visibility = View.VISIBLE
                        binding?.body?.visibility = View.GONE
                    }
                    // Persisting consentuser lets later launches (with FirstTimeDisplayedNew also
                    // set) skip the consent request in onViewCreated.
                    if (consentInformation.canRequestAds()) {
                        AppPreferences.getInstance(context)
                            .putBoolean2("consentuser", true)

                        callbackAdsRequest(true)
                    } else {
                        // When ads cannot be requested yet, the privacy form opens after 3
                        // seconds.
                        Handler(Looper.getMainLooper()).postDelayed({
                            runOnActivity {
                                showPrivacyForm(
                                    callbackAdsRequest,
                                    consentInformation,
                                    act
                                )
                            }
                        }, 3000)
                    }
                }
            }, { e ->
                callbackAdsRequest(false)
            })
        } catch (e1: Exception) {
            e1.printStackTrace()
            callbackAdsRequest(false)
        }
    }

    /**
     * Shows the privacy options form and ignores its error argument. Afterwards canRequestAds
     * alone decides the callback value and whether consentuser is stored.
     */
    private fun showPrivacyForm(
        callbackAdsRequest: (Boolean) -> Unit,
        consentInformation: ConsentInformation,
        act: FragmentActivity
    ) {
        try {
            logEvent("Consent_show")

            // Half a second after the form is requested, the loading animation's speed is raised.
            Handler(Looper.getMainLooper()).postDelayed({
                runOnActivity {
                    binding?.loadingAnimation
                        ?.setSpeed(1000f)
                }
            }, 500)

            UserMessagingPlatform.showPrivacyOptionsForm(act) { _ ->
                runOnActivity {
                    logEvent("Consent_Completed")
                    if (consentInformation.canRequestAds()) {
                        AppPreferences.getInstance(context).putBoolean2("consentuser", true)
                        callbackAdsRequest(true)
                    } else {
                        callbackAdsRequest(false)
                    }
                }
            }
        } catch (e: Exception) {
            callbackAdsRequest(false)
        }
    }

    /**
     * Preloads the backup interstitial with empty callbacks. Its readiness is only read later
     * through AdsManager.isInterstitialReady in shouldShowLanguage.
     */
    private fun loadFailInterstitial() {
        AdsManager.loadInterstitial(
            viewLifecycleOwner,
            AdConfigManager.SPLASH_FAIL_LANGUAGE_INTER_AD,
            { },
            { _ -> },
            {

            }
        )
    }

    /**
     * Sets the loading flag before the Yandex request. Success stores the real InterstitialAd and
     * reports Interstitial. Failure only clears the flag, so an animation end still to come will
     * not wait for it.
     */
    private fun loadInterstitialAd(adId: String) {
        try {
            adViewModel.getRepository().setInterstitialLoading(true)

            val ctx =context
            var interstitialAdLoader: InterstitialAdLoader? = null
            if (ctx != null) {
                interstitialAdLoader = InterstitialAdLoader(ctx)
                interstitialAdLoader.setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        adViewModel.getRepository().setInterstitialLoading(false)
                        logEvent("splash_int_failed")
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        logEvent("splash_int_loaded")
                        adViewModel.getRepository().setInterstitialLoading(false)
                        adViewModel.getRepository().setInterstitialAd(interstitialAd)
                        adLoadingDoneCallback(AdConfigManagerTag.Interstitial)
                    }
                })
            }
            val adRequestConfiguration = AdRequestConfiguration.Builder(adId).build()
            interstitialAdLoader?.loadAd(adRequestConfiguration)
        }
        catch (e:Exception){
        }
    }


    /**
     * Sets the native loading flag that adLoadingDoneCallback waits on. Load and failure both
     * clear it and report NativeAd. A denied request only clears it, so a later animation end
     * proceeds without a report.
     */
    private  fun loadLanguageNativeAd() {
        adViewModel.getRepository().setNativeAdLoading(true)
        AdsManager.loadNative(
            viewLifecycleOwner,
            AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD,
            onAdLoaded = {
                onNativeAdLoaded()
            },
            onAdFailed = {
                onLanguageNativeFailed(it)
            },
            onAdRequestDenied = {
                onNativeNoop()
            }
        )

    }

    /** Marks the language native ad as loaded and reports it. */
    private fun onNativeAdLoaded() {
        // The flag is cleared first so that the report below does not wait on this same load.
        adViewModel.getRepository().setNativeAdLoading(false)

        // Sets the plain loaded flag and, when present, the observable value too.
        adViewModel.getRepository().setNativeAdLoaded(true)
        adViewModel.getRepository().getNativeAdLoaded()?.value = true
        adLoadingDoneCallback(AdConfigManagerTag.NativeAd)
    }

    /** Reports a failed language native ad. */
    private fun onLanguageNativeFailed(viewHolder: String )   {
        // The failure still reports NativeAd, so the splash does not wait for an ad that will
        // never come.
        adViewModel.getRepository().setNativeAdLoading(false)
        adLoadingDoneCallback(AdConfigManagerTag.NativeAd)


    }
    /** Clears the native loading flag. */
    private fun onNativeNoop() {
        // Reports nothing; clearing the flag is enough for the animation-end check to pass.
        adViewModel.getRepository().setNativeAdLoading(false)
    }

    /**
     * Region "ru" path. It returns early when the view is gone or the user is premium, and
     * requests a Yandex native ad with the popup unit id. The native loading flag is not set, so
     * the animation end never waits for this request.
     */
    private fun setupLanguage() {
        runOnActivity {

            if (binding == null) return@runOnActivity

            try{
                if (billingViewModel.billingHelper.isPremium()) return@runOnActivity

                logEvent("splash_lang_nat_req")

                var adLoader: NativeAdLoader? = null
                val ctx =context
                if (ctx != null){
                    adLoader = NativeAdLoader(ctx)

                    adLoader.setNativeAdLoadListener(NativeAdLoadListener2())
                }
                if (adLoader != null) {
                    val adRequestConfig = NativeAdRequestConfiguration.Builder(getString(R.string.adid_native_popup)).build()
                    adLoader.loadAd(adRequestConfig)
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }

    /** Reports the Yandex native ad of the language screen. */
    private inner class NativeAdLoadListener2 : NativeAdLoadListener {
        /**
         * Marks the native ad as loaded and reports the step; failure reports too.
         */
        override fun onAdLoaded(nativeAd: NativeAd) {
            adViewModel.getRepository().setNativeAdLoaded(true)
            adLoadingDoneCallback(AdConfigManagerTag.NativeAd)
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            adLoadingDoneCallback(AdConfigManagerTag.NativeAd)
        }
    }


    /**
     * Clears the show-open-ad flag before showing, which is the same flag showPermissionDialog
     * reads for returning sessions. The show then waits until STARTED plus two seconds, and on
     * dismissal the loader is removed from AdsManager before the dismiss handler runs.
     */
    private fun showSplashAppOpenAd(n: AdConfigManager) {
        context?.setShowOpenAdEnabled(false)
        lifecycleScope.launchWhenStarted {
            delay(2.seconds)
            (activity as? MainActivity)?.let { mainActivity ->

                AdsManager.showAppOpenAd(
                    mainActivity, n,
                    onDismiss = {
                        AdsManager.removeAppOpenLoader(n)
                        onSplashAdDismissed()
                    },
                    onShow = {
                        onSplashAdShown()
                    },
                    onClick = {
                        logEvent("splash_int_clicked")
                    },
                    onFail = {
                        onSplashAdFailedToShow()
                    }
                )
            }
        }
    }

    /**
     * A missing key counts as a first session.
     */
    private fun isFirstSession() = AppPreferences.getInstance(context).getBooleanDefaultTrue("isFirstSession")


    /**
     * Two branches. Before the first-run screen is done, it shows the disclaimer, hides the
     * animation and starts the ad flow without a timer, leaving the get-started tap to arm it.
     * After that, it starts the flow with a timer and plays the animation, whose end drives
     * adLoadingDoneCallback.
     */
    private fun initFirstTimeUi() {
        runOnActivity {
            binding?.apply {
                try {
                    if (!AppPreferences.getInstance(context).getBoolean("FirstTimeDisplayedNew")) {
                        val messageText = resources.getString(R.string.disclaimer)
                        message.text = Html.fromHtml(messageText, Html.FROM_HTML_MODE_LEGACY)
                        message.movementMethod = LinkMovementMethod.getInstance()

                        viewLifecycleOwner.lifecycleScope.launch {
                            doneAnimation.visibility = View.GONE
                        }
                        doneAnimation.visibility = View.GONE

                        premiumProcess(false)
                        panel.visibility = View.GONE
                    }
                    else{
                        logEventValue(EventKeys.splashEvent(), "LoadingSplash")
                        premiumProcess(true)
                        body.visibility = View.INVISIBLE
                        doneAnimation.visibility = View.VISIBLE
                        doneAnimation.playAnimation()
                    }
                }
                catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The language native request is launched on the main thread (its ad callbacks observe
     * LiveData, which needs the main thread).
     */
    private fun initSplashSession() {
        // Needs the host application to be MyApplication; otherwise no ad session starts.
        val app = activity?.application as? MyApplication ?: return
        AdsManager.initialize(app, true) { }
        lifecycleScope.launch {
            this@SplashFragment.loadLanguageNativeAd()
        }
    }

    /**
     * Defers startInitFlow to a coroutine in the fragment's lifecycle scope, which is cancelled
     * when the fragment is destroyed.
     */
    private fun premiumProcess(shouldStartTimer: Boolean) {
        lifecycleScope.launch {
            runOnActivity {
                startInitFlow(shouldStartTimer)
            }
        }
    }

    /**
     * Leaves the splash for the next destination
     */
    private fun showPermissionDialog() {
        // Returns early when the activity is missing or finishing. Clearing initialSplashPending
        // and setting splashCompleted mark the splash as done for other code. Premium users are
        // treated as offline. Example: a premium returning user with LanguageDisplayed set gets
        // false from shouldShowLanguage and false for hasNet, so permision_switch_dest is chosen.
        val act = activity ?: return
        if (act.isFinishing) return
        initialSplashPending = false

        val isPremium = billingViewModel.billingHelper.isPremium()
        val hasNet = if (isPremium) false else context?.let { it.isNetworkAvailable() } == true && connectivityChecker?.isConnected() == true
        adViewModel.setSplashCompleted(true)

        // First sessions read isInterAdShown; returning sessions read isShowOpenAdEnabled.
        val shouldShowDialog = if (!isFirstSession()) act.isShowOpenAdEnabled() else act.isInterAdShown()

        // The order matters: the language screen wins over the privacy dialog, and the switch
        // destination is the fallback.
        when {
            shouldShowLanguage() -> {
                activity?.navigateTo(R.id.permission_dialog_dest)
            }
            hasNet && shouldShowDialog -> {
                activity?.navigateTo(R.id.privacy_dialog_dest)
            }
            else -> {
                activity?.navigateTo(R.id.permision_switch_dest)
            }
        }
    }

    /** Checks if language selection should be shown */
    private fun shouldShowLanguage(): Boolean {

            // True only while LanguageDisplayed is unset and some ad is ready, a native ad is
            // stored, or this is the first launch. Example: a first launch with no ad loaded still
            // returns true because firstTime is true.
            return !AppPreferences.getInstance(context).getBoolean("LanguageDisplayed") &&
                    (AdsManager.isInterstitialReady(AdConfigManager.SPLASH_RETURNING_INTER_AD) ||
                    AdsManager.isInterstitialReady(AdConfigManager.SPLASH_FIRST_INTER_AD) ||
                    AdsManager.isInterstitialReady(AdConfigManager.SPLASH_FAIL_LANGUAGE_INTER_AD) ||
                    adViewModel.getRepository().nativeAd != null ||
                    // A first run shows the language screen even when no ad is ready.
                    firstTime)
    }

    /**
     * Leaves the splash screen
     */
    private fun navigateToHome() {

        showPermissionDialog()
    }

    /**
     * Called when an ad or the splash animation has finished loading.
     */
    fun adLoadingDoneCallback(finishCallBack: AdConfigManagerTag) {
        // Handle Lottie animation callback
        if (finishCallBack == AdConfigManagerTag.LottieAnimationn) {
            // The animation end waits while an interstitial is still loading with nothing stored,
            // or a native ad is still loading with nothing stored. The load that finishes later
            // calls back and proceeds, because lottieFinished is now true.
            if (adViewModel.getRepository().getInterstitialAd() == null && adViewModel.getRepository().isInterstitialLoading()) {
                return
            }
            if (adViewModel.getRepository().nativeAd == null && adViewModel.getRepository().isNativeAdLoading()) {
                return
            }
            scheduleNextStep()
        } else if (lottieFinished) {
            // Each ad result waits only for the other ad. Example: the animation ends at 3 s while
            // the interstitial loads; at 4 s the interstitial loads, native is not loading, and
            // scheduleNextStep runs.
            if (finishCallBack == AdConfigManagerTag.Interstitial) {
                if (adViewModel.getRepository().nativeAd == null && adViewModel.getRepository().isNativeAdLoading()) {
                    return
                }
                scheduleNextStep()
            } else if (finishCallBack == AdConfigManagerTag.NativeAd) {
                if (adViewModel.getRepository().getInterstitialAd() == null && adViewModel.getRepository().isInterstitialLoading()) {
                    return
                }
                scheduleNextStep()
            }
        }
    }

    /**
     * Both branches cancel the fallback timer. With a stored ad, the show waits two seconds on a
     * fresh Handler, which onDestroyView's cleanup does not cancel; otherwise the splash is left
     * at once.
     */
    private fun scheduleNextStep() {
        if (adViewModel.getRepository().getInterstitialAd() != null) {
            handler.removeCallbacks(timeoutTask)
            Handler(Looper.getMainLooper()).postDelayed({ navigateIfNotPaused() }, 2000)
        } else {
            handler.removeCallbacks(timeoutTask)
            navigateToHome()
        }
    }

    /**
     * If the fragment is paused at that moment, nothing happens here, and onResume re-arms the
     * timer instead.
     */
    private fun navigateIfNotPaused() {
        if (!paused) checkAndNavigate()
    }

    /** Shows the pending ad while the splash is still the current destination. */
    private fun checkAndNavigate() {
        // Casts the activity to MainActivity and acts only while splash_fragment is the current
        // destination, so the timer and the ad path do not both leave the splash.
        runOnActivity { val act = this
            val navController = (act as MainActivity).navController
            if (navController?.currentDestination?.id == R.id.splash_fragment) {
                showPendingAd()
            }
        }
    }

    /**
     * The fallback fired by scheduleTimeout. It goes through the same destination check as the ad
     * path, so it does nothing once the splash is left.
     */
    private val timeoutTask = Runnable {
        checkAndNavigate()
    }

    /** Leaves the splash screen right away. */
    private val homeNavigationTask = Runnable {
        navigateToHome()
    }

    /**
     * Process-wide state that outlives each fragment instance and is read through the two
     * functions below.
     */
    companion object {
        private var firstTime = false
        /**
         * Stays true until showPermissionDialog first runs in the process; isInitialSplashPending
         * exposes it.
         */
        private var initialSplashPending = true

        fun isInitialSplashPending(): Boolean = initialSplashPending

        fun isFirstTime(): Boolean = firstTime
    }
}
