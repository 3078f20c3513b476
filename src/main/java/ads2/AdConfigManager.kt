package ads2

import com.hm.admanagerx.AdConfig

/**
 * The app's ad placements. Each holds one mutable [AdConfig] for the session, built from its
 * [defaultConfig]; remote config (`new_ads_release`) overrides entries by [name].
 * Ad unit ids of the defaults are AdMob's published test units for each format.
 */
enum class AdConfigManager(private val defaultAdType: Int) {
    APP_LEVEL_OPEN_AD(4),
    BRAND_SELECTION_INTER_AD(3),
    BRAND_SELECTION_NATIVE_AD(2),
    EXIT_NATIVE_AD(2),
    IR_INTER_AD(3),
    LANGUAGE_SETTING_NATIVE_AD(2),
    LANGUAGE_SPLASH_NATIVE_AD(2),
    MEDIA_LIST_NATIVE_AD(2),
    SAVED_REMOTE_INTER_AD(3),
    SCREEN_MIRRORING_NATIVE_AD(2),
    SPLASH_BANNER_AD(1),
    SPLASH_EXP_FIRST_HANDLER(3),
    SPLASH_EXP_RETURNING_HANDLER(3),
    SPLASH_FAIL_LANGUAGE_INTER_AD(3),
    SPLASH_FIRST_APP_OPEN_AD(4),
    SPLASH_RETURNING_APP_OPEN_AD(4),
    SPLASH_FIRST_INTER_AD(3),
    SPLASH_RETURNING_INTER_AD(3),
    WEB_BROWSER_BP_INTER_AD(3),
    WEB_BROWSER_NATIVE_AD(2);

    /** The session's config for this placement; loaders and callers change it in place. */
    val adConfig: AdConfig by lazy { defaultConfig() }

    /** A fresh config with this placement's defaults. */
    fun defaultConfig(): AdConfig = AdConfig(
        adName = name,
        adId = testAdUnitId(defaultAdType),
        adType = defaultAdType,
        isAppOpenAdAppLevel = this == APP_LEVEL_OPEN_AD,
    )

    private companion object {
        fun testAdUnitId(adType: Int): String = when (adType) {
            1 -> "ca-app-pub-3940256099942544/6300978111"
            2 -> "ca-app-pub-3940256099942544/2247696110"
            3 -> "ca-app-pub-3940256099942544/1033173712"
            4 -> "ca-app-pub-3940256099942544/9257395921"
            else -> "ca-app-pub-3940256099942544/5224354917"
        }
    }
}
