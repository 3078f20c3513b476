/*
 * Holds fixed strings shared across the app: a preference key for premium status, lowercase names
 * for TV families, and two public tags for manually entered devices. The private values are
 * reachable only through the getter functions below, while IpTv and CustomTv are public
 * compile-time constants.
 */
package app.codec

object DeviceConstants {
    private val premiumUserKey: String = "isPremiumUser"
    private val premiumShownKey = "isPremiumShown"
    private val lastPremiumShownKey = "lastPremiumShownTime"
    /**
     * Evaluates to 86,400,000 as an Int; the product stays below Int.MAX_VALUE, so it does not
     * overflow.
     */
    private val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000

    private val androidTvName: String = "android tv"
    private val rokuTvName: String = "roku tv"
    private val fireTvName: String = "fire tv"
    private val samsungTvName: String = "samsung tv"
    private val lgNetcastName: String = "lg netcast"
    private val lgWebosName: String = "lg webos"
    private val unknownDeviceName: String = "unknown devcice"

    // wifi: the enter-IP dialog's kinds 5 and 6 (SearchDeviceFragment)
    const val IpTv: String = "IpTv"
    const val CustomTv: String = "CustomTv"

    fun getAndroidTvName(): String {
        return androidTvName
    }

    fun getFireTvName(): String {
        return fireTvName
    }

    fun getPremiumUserKey(): String {
        return premiumUserKey
    }

    fun getLgNetcastName(): String {
        return lgNetcastName
    }

    fun getLgWebosName(): String {
        return lgWebosName
    }

    fun getRokuTvName(): String {
        return rokuTvName
    }

    fun getSamsungTvName(): String {
        return samsungTvName
    }

    fun getUnknownDeviceName(): String {
        return unknownDeviceName
    }
}
