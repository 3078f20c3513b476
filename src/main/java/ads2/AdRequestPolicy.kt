package ads2

import com.google.android.ump.UserMessagingPlatform

/** Ads may be requested only once consent (UMP) allows it. */
class AdRequestPolicy private constructor() {

    fun canRequestAd(): Boolean =
        UserMessagingPlatform.getConsentInformation(AdManager.application).canRequestAds()

    companion object {
        val instance: AdRequestPolicy by lazy { AdRequestPolicy() }
    }
}
