/*
 * Shows a list of supported languages, saves the one the user picks (code and name) with the
 * matching app locale, and then moves on to the next screen, sometimes after an interstitial ad.
 * On the first view, when nothing is saved yet, it stores the device language if it is in the
 * list, or "en" otherwise, and highlights that row. A native ad fills the card: a ready splash or
 * settings banner is reused, a new one is loaded, or the repository's Google or Yandex ad is drawn
 * into one of two included templates. Each emission of the repository's native-ad LiveData repeats
 * that refresh. When the view is destroyed, the binding, adapter and selection are cleared. Unless
 * the activity is only changing configuration, the screen's loaded ads are also destroyed.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads2.AdConfigManager
import ads2.AdCounter
import ads2.AdManager as AdsManagerX
import ads2.isNetworkAvailable
import ads.appopen.logEvent
import ads.appopen.navigateToFragment
import app.binding.AnimatedListBinding
import app.codec.AppPreferences
import app.codec.LanguageSupport
import app.codec.PremiumPrompt
import app.codec.isPremiumUser
import app.controller.HomeActivityViewModel
import extensions.hide
import extensions.show
import localization.LocaleHelper
import app.models.GenericModel as LanguageOption
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import viewmodel.getViewModel
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.LanguageAdapter
import java.util.Locale

class LanguageSettingsFragment : Fragment() {
    private val simpleName = LanguageSettingsFragment::class.java.simpleName
    /**
     * Resolved lazily with the activity as scope owner, so this fragment shares the view model
     * with its activity; LazyThreadSafetyMode.NONE adds no locking, so first access must stay on
     * one thread.
     */
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            { ActivityScopeOwner.from(requireActivity()) },
            HomeActivityViewModel::class,
            null
        )
    }
    private var adapter: LanguageAdapter? = null
    /**
     * Stays null until a row is tapped; Done and back save a language only when it is set.
     */
    private var selectedLanguage: LanguageOption? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through safe calls, so
     * callbacks that arrive late do nothing.
     */
    private var binding: AnimatedListBinding? = null
    /**
     * Created in onViewCreated; until then isAdLayoutEnabled returns false, because a null value
     * fails the shouldShowPremium() == true test.
     */
    private var adManager: PremiumPrompt? = null
    /**
     * Becomes true once the device language equals a supported code; the loop only assigns it
     * while it is false, so a later mismatch cannot reset it.
     */
    private var languageMatched: Boolean = false

    /**
     * Goes to mainActivity when every ad-layout condition holds, and to homeFragment otherwise.
     */
    private fun getNavigationActionId(): Int = if (isAdLayoutEnabled()) R.id.mainActivity else R.id.homeFragment

    /**
     * Returns with no observer when there is no binding or no LiveData; the observer is bound to
     * the view lifecycle, so refreshNativeAd is never called after the view is gone.
     */
    private fun observeViewModel() {
        binding ?: return
        val repo = viewModel.getRepository()
        val liveData = repo.getNativeAdLoaded() ?: return
        liveData.observe(viewLifecycleOwner) { refreshNativeAd() }
    }

    private fun loadNativeAd() {
        // context == null is tested first so requireContext cannot throw; no context, a premium
        // user or no network hides the card and requests nothing.
        if (context == null || requireContext().isPremiumUser() || context?.isNetworkAvailable() != true) {
            binding?.cardView?.hide()
            return
        }
        binding?.cardView?.show()
        // Both template views are hidden so that only the ad placed directly in the container
        // shows.
        binding?.includedBinding1?.root?.hide()
        binding?.includedBinding2?.root?.hide()

        // The splash ad comes first, then the settings ad, and a new settings request is made only
        // when neither is ready; for example, splash not ready but settings ready shows the
        // settings ad without a new load.
        if (AdsManagerX.isBannerReady(AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD)) {
            AdsManagerX.showAdInContainer(AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD, binding?.cardView)
        } else if (AdsManagerX.isBannerReady(AdConfigManager.LANGUAGE_SETTING_NATIVE_AD)) {
            AdsManagerX.showAdInContainer(AdConfigManager.LANGUAGE_SETTING_NATIVE_AD, binding?.cardView)
        } else {
            val type = AdConfigManager.LANGUAGE_SETTING_NATIVE_AD
            // A denied or failed request hides the card, so no empty frame is left on screen.
            AdsManagerX.loadNative(
                lifecycleOwner = viewLifecycleOwner,
                bannerAdContainer = binding?.cardView,
                adConfigManager = type,
                onAdRequestDenied = {
                    binding?.cardView?.hide()
                },
                onAdFailed = {
                    binding?.cardView?.hide()
                }
            )
        }
    }

    /**
     * Marks the language screen as shown and saves the picked language before navigating, so the
     * next screen already has the new locale.
     */
    private fun onDoneClicked() {
        logEvent("Click_done_lang")
        AppPreferences.getInstance(context).putBoolean2("LanguageDisplayed", true)
        selectedLanguage?.let { saveLanguage(it) }
        activity?.let { it.navigateToFragment(getNavigationActionId()) }
    }

    private fun saveLanguage(langModel: LanguageOption) {
        AppPreferences.getInstance(context).getString("isThemeEnable")
        AppPreferences.getInstance(context)?.putString2(
            "selectedLanguage", langModel.languageCode
        )
        AppPreferences.getInstance(context)?.putString2(
            "selectedLanguageName", langModel.languageName
        )

        // An empty country gives a language-only locale; for example, code "de" becomes
        // Locale("de", "").
        val locale = Locale(langModel.languageCode, "")
        LocaleHelper.setLocale(locale, context)
    }

    /**
     * The template area is hidden first; a null ad or an object of any other type leaves it hidden
     * and shows nothing.
     */
    private fun showNativeAd(nativeAdObject: Any?, nativeAdView: View?) {
        binding?.frameLayout?.hide()
        if (nativeAdObject != null) {
            when (nativeAdObject) {
                is NativeAd -> {
                    populateGoogleNativeAdView(nativeAdObject, nativeAdView as NativeAdView)
                    logEvent("splash_lang_nat_shown")

                }

                is com.yandex.mobile.ads.nativeads.NativeAd -> {
                    populateYandexNativeAdView(nativeAdObject)
                    logEvent("splash_lang_nat_shown")

                }
            }
        }
    }

    /**
     * Every condition must hold. For example: webcast active, not premium, online and
     * shouldShowPremium true, but AdCounter.canShowAd() false, gives false, so navigation goes to
     * homeFragment.
     */
    private fun isAdLayoutEnabled(): Boolean {
        val layoutEnabled = viewModel.webcastActive
                && context != null && !requireContext().isPremiumUser()
                && context?.isNetworkAvailable() == true
                && (adManager?.shouldShowPremium() == true)
        val counterReady = AdCounter.canShowAd()
        return layoutEnabled && counterReady
    }

    private fun showInterAdThenProceed(isButtonClick: Boolean) {
        // Tries the failed-language, returning and first-splash interstitials in that order; if
        // none is ready, type falls back to the failed-language key, which then fails the
        // readiness check below and leads to the direct path.
        var type = AdConfigManager.SPLASH_FAIL_LANGUAGE_INTER_AD
        if (!AdsManagerX.isInterstitialReady(type)) {
            type = AdConfigManager.SPLASH_RETURNING_INTER_AD
            if (!AdsManagerX.isInterstitialReady(type)) {
                type = AdConfigManager.SPLASH_FIRST_INTER_AD
                if (!AdsManagerX.isInterstitialReady(type)) {
                    type = AdConfigManager.SPLASH_FAIL_LANGUAGE_INTER_AD
                }
            }
        }
        // Outside MainActivity the method does nothing at all: no ad, no save, no navigation.
        val activity = activity as? MainActivity
        if (activity != null) {
            // The ad is shown only if it is ready and a webcast is active. Failure, completion and
            // the no-ad branch all continue the same way: a button tap runs onDoneClicked, and
            // back only navigates because its handler has already saved.
            if (AdsManagerX.isInterstitialReady(type) && activity.getHomeViewModel().webcastActive) {
                AdsManagerX.showInterstitialAd(
                    activity = activity,
                    adConfigManager = type,
                    onFail = {
                        if (isButtonClick) {
                            onDoneClicked()
                        } else {
                            this@LanguageSettingsFragment.activity?.let { it.navigateToFragment(getNavigationActionId()) }
                        }
                    },
                    onComplete = {
                        if (isButtonClick) {
                            onDoneClicked()
                        } else {
                            this@LanguageSettingsFragment.activity?.let { it.navigateToFragment(getNavigationActionId()) }
                        }
                    }
                )
            } else {
                if (isButtonClick) {
                    onDoneClicked()
                } else {
                    this@LanguageSettingsFragment.activity?.let { it.navigateToFragment(getNavigationActionId()) }
                }
            }
        }
    }

    /**
     * The card is hidden first and stays hidden when the repository holds no ad. A ready splash
     * banner, for a non-premium user, wins and ends here. Otherwise the repository's ad is drawn
     * into the first template's view.
     */
    private fun refreshNativeAd() {
        binding?.cardView?.visibility = View.GONE
        if (viewModel.getRepository().nativeAd != null) {
            if (AdsManagerX.isBannerReady(AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD) && context != null && !requireContext().isPremiumUser()
            ) {
                binding?.cardView?.show()
                binding?.includedBinding1?.root?.hide()
                binding?.includedBinding2?.root?.hide()
                AdsManagerX.showAdInContainer(
                    AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD,
                    binding?.cardView
                )
                return
            }
            showNativeAd(viewModel.getRepository().nativeAd, binding?.includedBinding1?.nativeAdView)
        }
    }

    /**
     * Returns the first entry of the configuration's locale list, which is the user's top language
     * preference.
     */
    fun getCurrentLocale(context: Context): Locale? {
        val config = context.resources.configuration
        return config.locales[0]
    }

    /**
     * Returns early when either argument or the first template is missing. Asset views are looked
     * up in the first template's root and handed to the ad view. Any exception is swallowed, which
     * can leave the card shown but only partly filled.
     */
    fun populateGoogleNativeAdView(nativeAdObject: NativeAd?, nativeAdView: NativeAdView?) {
        if (nativeAdView == null || nativeAdObject == null) return
        try {
            binding?.cardView?.show()
            val adView: View = binding?.includedBinding1?.root ?: return

            nativeAdView.mediaView = adView.findViewById(R.id.mediaId)
            nativeAdView.headlineView = adView.findViewById(R.id.primary)
            nativeAdView.callToActionView = adView.findViewById(R.id.cta)
            nativeAdView.iconView = adView.findViewById(R.id.icon)
            nativeAdView.bodyView = adView.findViewById(R.id.body)

            val mediaContent = nativeAdView.mediaView
            // Each image the SDK adds to the media view is set to CENTER_INSIDE with adjusted
            // bounds, so the whole picture fits inside the frame.
            mediaContent?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        child.adjustViewBounds = true
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })

            (nativeAdView.headlineView as TextView).text = nativeAdObject.headline
            (nativeAdView.bodyView as TextView).text = nativeAdObject.body
            (nativeAdView.headlineView as TextView).isSelected = true

            // A missing call to action is made INVISIBLE, not GONE, so the layout keeps its space.
            if (nativeAdObject.callToAction == null) {
                nativeAdView.callToActionView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.callToActionView?.visibility = View.VISIBLE
                (nativeAdView.callToActionView as TextView).text = nativeAdObject.callToAction
                nativeAdView.callToActionView?.setOnClickListener {
                    println("Native ad call to action was clicked")
                    logEvent("Splash_lang_nat_clicked")
                }
            }

            if (nativeAdObject.icon == null) {
                nativeAdView.iconView?.visibility = View.INVISIBLE
            } else {
                (nativeAdView.iconView as ImageView).setImageDrawable(nativeAdObject.icon?.drawable)
                nativeAdView.iconView?.visibility = View.VISIBLE
            }

            binding?.cardView?.visibility = View.VISIBLE
            // setNativeAd comes after all asset views are assigned, so the SDK registers the views
            // that were just filled.
            nativeAdView.setNativeAd(nativeAdObject)
            nativeAdView.visibility = View.VISIBLE
        } catch (_: Exception) {
        }
    }

    /**
     * A view binder is built only when the second template exists; without one, bindNativeAd is
     * not called.
     */
    fun populateYandexNativeAdView(nativeAdObject: com.yandex.mobile.ads.nativeads.NativeAd?) {
        var viewBinder: NativeAdViewBinder? = null
        val adBinding = binding?.includedBinding2
        if (adBinding != null) {
            viewBinder = NativeAdViewBinder.Builder(adBinding.nativeAdView)
                .setAgeView(adBinding.ageView)
                .setBodyView(adBinding.bodyView)
                .setCallToActionView(adBinding.callToActionButton)
                .setDomainView(adBinding.domainView)
                .setFaviconView(adBinding.logoView)
                .setFeedbackView(adBinding.menuView)
                .setIconView(adBinding.adIconView)
                .setMediaView(adBinding.mediaView)
                .setPriceView(adBinding.priceView)
                .setReviewCountView(adBinding.reviewCountView)
                .setSponsoredView(adBinding.sponsoredView)
                .setTitleView(adBinding.descriptionView)
                .setWarningView(adBinding.warningView)
                .build()
        }

        // If bindNativeAd throws, control jumps to the catch, so the card and template are made
        // visible only after a successful bind.
        try {
            viewBinder?.let { binder ->
                nativeAdObject?.bindNativeAd(binder)
            }
            nativeAdObject?.let {
                binding?.cardView?.show()
                binding?.includedBinding2?.root?.visibility = View.VISIBLE
            }
        } catch (ex: NativeAdException) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, not again each time the view is recreated.
        logEvent("Lang_scr_show")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = AnimatedListBinding.inflate(inflater, container, false)
        return binding?.rootLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clears the view model's paused flag whenever this view is torn down.
        viewModel.castPaused = false

        // Release selectedLanguage object
        selectedLanguage = null

        // Release adapter reference
        adapter = null

        activity?.let {
            // During a configuration change the ads are kept for the recreated view; otherwise
            // both native ads and the failed-language interstitial are released if loaded.
            if (!it.isChangingConfigurations) {
                if (AdsManagerX.isAdLoaded2(AdConfigManager.LANGUAGE_SETTING_NATIVE_AD)) {
                    AdsManagerX.destroyInScreenAd(AdConfigManager.LANGUAGE_SETTING_NATIVE_AD)
                }
                if (AdsManagerX.isAdLoaded2(AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD)) {
                    AdsManagerX.destroyInScreenAd(AdConfigManager.LANGUAGE_SPLASH_NATIVE_AD)
                }
                if (AdsManagerX.isAdLoaded2(AdConfigManager.SPLASH_FAIL_LANGUAGE_INTER_AD)) {
                    AdsManagerX.discardInterstitialAd(AdConfigManager.SPLASH_FAIL_LANGUAGE_INTER_AD)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Initialize UI components
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // lang is null when there is no context; the prompt helper is created here, before any
            // check that needs it.
            val lang: String? = context?.let {
                adManager = PremiumPrompt(it.applicationContext)
                val locale = getCurrentLocale(it)
                locale?.language
            }

            // Example: device language "de" and a listed code "de" sets the flag. When lang is
            // null the template yields the text "null", which matches only a code spelled exactly
            // that.
            LanguageSupport.languages.forEach {
                if (!languageMatched) {
                    languageMatched =
                        (it.languageCode.lowercase(Locale.ROOT) == "${lang?.lowercase(Locale.ROOT)}")
                }
            }


            // Only a first opening (nothing saved yet) stores the device language or "en"; a saved
            // choice is kept.
            if (!AppPreferences.getInstance(context)?.getString("selectedLanguage").isNullOrEmpty()) {
            } else if (languageMatched) {
                AppPreferences.getInstance(context)
                    ?.putString2("selectedLanguage", lang)
            } else {
                AppPreferences.getInstance(context)
                    ?.putString2("selectedLanguage", "en")
            }

        } catch (e: Exception) {
        }

        binding?.apply {
            // Bound to the view lifecycle, so the callback is removed with the view; passing true
            // means every back press is intercepted.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        logEvent("BackPress_lang")
                        // Back stores the language picked (if any) and marks the screen as shown
                        // before proceeding.
                        selectedLanguage?.let { saveLanguage(it) }
                        AppPreferences(context).putBoolean2("LanguageDisplayed", true)
                        // false means that after the interstitial back only navigates, since the
                        // language and the shown flag were saved just above.
                        showInterAdThenProceed(false)
                    }
                }
            )

            val list = LanguageSupport.languages
            recyclerView.layoutManager = LinearLayoutManager(context)
            // pos indexes LanguageSupport.languages, so adapter rows must follow the same order;
            // an out-of-range index or any other exception is swallowed and the earlier selection
            // stays.
            adapter = LanguageAdapter { pos ->
                try {
                    logEvent("Lang_Selected")
                    selectedLanguage = list[pos]
                    adapter?.selectByCode(selectedLanguage!!.languageCode)

                } catch (_: Exception) {

                }
            }
            recyclerView.adapter = adapter
            // Depends on the first-open step above having stored a code; the !! throws if no value
            // is saved.
            adapter?.selectByCode(AppPreferences.getInstance(context)?.getString(
                "selectedLanguage")!!)
            // Scrolls so the highlighted language is visible when the screen opens.
            recyclerView.scrollToPosition(
                adapter?.selectedPosition!!
            )
            // Registered after the list is set up, so an ad arriving later only touches the card.
            observeViewModel()

            // The header row with Done is this screen's; the apps tab sharing the layout leaves it hidden.
            (imageSecond.parent as View).visibility = View.VISIBLE
            // Done goes through the interstitial path with true, which ends in onDoneClicked.
            imageSecond.setOnClickListener {
                showInterAdThenProceed(true)
            }
            // The word Done beside the mark is part of the control: a tap on it is a tap on Done.
            rootLayout.findViewById<View>(R.id.animated_list_done_word)?.setOnClickListener { imageSecond.performClick() }
            // With an active webcast the ad comes from the repository; otherwise it is fetched
            // through the ad manager.
            if (viewModel.webcastActive) {
                refreshNativeAd()
            } else {
                loadNativeAd()
            }
        }

    }
}
