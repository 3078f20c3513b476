/*
 * Sets up process-wide services for the app at startup. attachBaseContext runs before onCreate and
 * applies the locale saved under "selectedLanguage". onCreate then starts Koin first, plants the
 * Firebase log tree and writes first-run defaults and the theme from AppPreferences. After that it
 * starts AppsFlyer, the ad manager and Adjust, and looks up the advertising ID on an IO coroutine.
 * AppsFlyer conversion data is sent back to AppsFlyer as named events through logAnalyticsEvent.
 */
package bravilia.android.tv.universal.remotecontrollerapp

import android.app.Application
import android.content.Context
import android.provider.Settings
import ads.appopen.AppModule
import ads.appopen.FirebaseLogTree
import ads.appopen.applyTheme
import ads2.AdConfigManager
import ads2.initAdjust
import ads2.AdManager as AdsManagerX
import app.codec.AppPreferences
import logging.Logger as AppLog
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.gu.toolargetool.TooLargeTool
import com.hm.admanagerx.AdConfig
import databinding.IncludeToolbarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localization.LocaleHelper
import logging.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.util.HashMap
import java.util.Locale

class MyApplication : Application() {
    val tag = "MyApplication"

    /**
     * Returns the ID only when limit-ad-tracking is off, and null when tracking is limited or when
     * the lookup throws, for example if Play services is unavailable. The work runs on
     * Dispatchers.IO because getAdvertisingIdInfo blocks and must not be called on the main
     * thread.
     */
    private suspend fun getAdvertisingId(context: Context): String? {
        return withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (!adInfo.isLimitAdTrackingEnabled) {
                    adInfo.id
                } else
                    null
            } catch (e: Exception) {
                e.printStackTrace();
                null
            }
        }
    }

    /**
     * The ad SDK reports that it has finished initializing through onAdsReady, and the completion
     * listener passes its Boolean straight to fetchSplashAdConfig.
     */
    private fun initAds() {
        AdsManagerX
            .initialize(
                application = this@MyApplication,
                isAppLevelAdsInitialization = true,
                onAdsSdkInitializeComplete = { onAdsReady() })
        AdsManagerX
            .withCompletionListener(onComplete = { sunset -> fetchSplashAdConfig(sunset) })
    }


    private fun onAdsReady() {
    }

    /**
     * Clears the stored ad configs by passing null, then requests the splash banner config from
     * remote by its ad name. Any exception is swallowed so that app startup continues.
     */
    private fun fetchSplashAdConfig(sunset: Boolean) {
        try {
            AdConfig.setAdConfigs(null)
            val mAdConfig = AdConfigManager.SPLASH_BANNER_AD.adConfig
            mAdConfig.fetchAdConfigFromRemote(mAdConfig.adName)
        } catch (e: java.lang.Exception) {
            // Failures while fetching the remote ad config are ignored
        }
    }

    // Initializes AppsFlyer.
    private fun initAppsFlyer() {
        val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

        appsFlyer.setDebugLog(false)
        // The ad-revenue module is built and initialized before AppsFlyer itself is initialized
        // and started.
        val adRevenue = AppsFlyerAdRevenue.Builder(this).build()
        AppsFlyerAdRevenue.initialize(adRevenue)

        appsFlyer.init(
            /* devKey = */ "YOUR_APPSFLYER_DEV_KEY",
            /* conversionListener = */ object : AppsFlyerConversionListener {
                // Each of af_status, campaign and af_ad that is present becomes its own event:
                // conversion_type, conversion_campaign or conversion_ad. Missing keys are skipped,
                // and a null map logs nothing.
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                    conversionData?.get("af_status")?.let {
                        logAnalyticsEvent(
                            "conversion_type",
                            it.toString()
                        )
                    }
                    conversionData?.get("campaign")?.let {
                        logAnalyticsEvent(
                            "conversion_campaign",
                            it.toString()
                        )
                    }
                    conversionData?.get("af_ad")?.let {
                        logAnalyticsEvent(
                            "conversion_ad",
                            it.toString()
                        )
                    }
                }

                override fun onConversionDataFail(errorMessage: String?) {
                    /**no implemented*/
                }

                override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
                    attributionData?.forEach { (attrName, attrValue) ->
                    }
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    /**no implemented*/
                }
            },
            /* context = */ this
        )
        // Sets the custom customer user ID.
        val customerUserId = getAndroidId(this)
        // getAndroidId falls back to "" when Settings returns null.
        appsFlyer.setCustomerUserId(customerUserId)

        // start is called only after init and setCustomerUserId, so the listener and user ID are
        // already in place when tracking begins.
        appsFlyer.start(this)
    }

    override fun onCreate() {
        super.onCreate()
        TooLargeTool.startLogging(this);
        // Start Koin dependency injection
        startKoin {
            // Level.NONE turns off Koin's own internal logging.
            androidLogger(Level.NONE)
            androidContext(this@MyApplication)
            modules(
                listOf(
                    AppModule().createModule(this@MyApplication),
                    IncludeToolbarBinding.module()
                )
            )

        }


        val firebaseLogTree = FirebaseLogTree()
        Logger.plant(firebaseLogTree)
        AppLog.setLevel(Int.MIN_VALUE)

        // getBoolean is false until the flag is stored, so vibration is defaulted to on only on
        // the first launch; later launches keep whatever the user chose.
        if (!AppPreferences.getInstance(this).getBoolean("firstTimeIN")) {
            AppPreferences.getInstance(this).putBoolean2("key_vibration", true)
            AppPreferences.getInstance(this).putBoolean2("firstTimeIN", true)
        }
        // An empty stored theme is replaced with "System default" before it is read back and
        // applied.
        if (AppPreferences.getInstance(this).getString("isThemeEnable") == "") {
            AppPreferences.getInstance(this).putString2("isThemeEnable", "System default")
        }
        val isThemeEnable = AppPreferences.getInstance(this).getString("isThemeEnable")
        applyTheme(isThemeEnable!!)
        initAppsFlyer()
        initAds()
        initAdjust(
            getString(R.string.adjust_app_token),
            getString(R.string.facebook_app_id)
        )
        CoroutineScope(Dispatchers.IO).launch {
            getAdvertisingId(applicationContext)
        }
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * The description is lowercased, with spaces and hyphens turned into underscores:
     * "Organic-Install" becomes "organic_install". The event name only has spaces replaced, so
     * "Conversion Type" becomes "conversion_type". Exceptions are printed rather than rethrown.
     */
    fun logAnalyticsEvent(eventName: String, eventDescription: String) {
        try {
            val sanitizedDescription = eventDescription
                .lowercase()
                .replace(" ", "_")
                .replace("-", "_")

            val eventValues = HashMap<String, Any>()
            eventValues["af_description"] = sanitizedDescription

            AppsFlyerLib.getInstance().logEvent(
                applicationContext,
                eventName
                    .lowercase()
                    .replace(" ", "_"),
                eventValues
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This runs before onCreate, so AppPreferences is read through base. The saved language
     * becomes a Locale with an empty country, which LocaleHelper applies to base.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        val str = AppPreferences.getInstance(base)?.getString("selectedLanguage")
        val mLocale = Locale(str!!, "")
        LocaleHelper.setLocale(
            mLocale, base
        )
    }

}
