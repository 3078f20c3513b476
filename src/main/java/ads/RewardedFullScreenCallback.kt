package ads

import ads2.RewardedAdManager
import ads2.logError
import ads2.setInterAdShown
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Routes a rewarded ad's full-screen events to its [RewardedAdManager]. */
class RewardedFullScreenCallback(val controller: RewardedAdManager) : FullScreenContentCallback() {

    override fun onAdClicked() {
        controller.analyticsTracker.trackAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        "Rewarded ad dismissed".logError("AdLogs")
        controller.context.setInterAdShown(false)
        controller.onDismissCallback?.value = Unit
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        "Rewarded ad failed to show ${adError.message}".logError("AdLogs")
        // A failed ad is dropped and the count reset, so the next show needs a fresh load.
        controller.rewardedAd = null
        controller.resetShownCount()
        controller.showFailCallback?.value = Unit
        controller.analyticsTracker.trackAdShowFailed()
    }

    override fun onAdImpression() {
        controller.analyticsTracker.trackAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        "Rewarded ad showed".logError("AdLogs")
        // A rewarded ad object is single-use.
        controller.rewardedAd = null
        controller.resetShownCount()
        controller.sessionCount++
        controller.context.setInterAdShown(true)
        controller.showSuccessCallback?.value = Unit
        controller.analyticsTracker.trackAdShow()
    }
}
