package ads2

/**
 * Session gate for ad placements: ads may show once the ad SDK is initialized; IR remote key
 * presses are counted so an interstitial comes only every [clickThreshold] presses.
 */
object AdCounter {
    var clickCount: Int = 0
    var clickThreshold: Int = 3

    fun canShowAd(): Boolean = AdManager.isAdsInitialized()
}
