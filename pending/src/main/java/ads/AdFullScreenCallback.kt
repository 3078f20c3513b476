package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import ads2.InterstitialAdManager
import ads2.logError
import ads2.logFirebaseEvent
import ads2.setInterAdShown

class AdFullScreenCallback(val controller: InterstitialAdManager) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        // The pending show callback runs on click, before clearState runs.
        InterstitialAdManager.getPendingShowCallback(controller)?.p(Unit)
        logFirebaseEvent(
            controller.context,
            "${InterstitialAdManager.getAdConfigManager(controller).name}_${
                InterstitialAdManager.getAdConfigManager(controller).config().adType
            }_clicked"
        )
        // Each message reads the config manager before clearState runs.
        val message = "${InterstitialAdManager.getAdConfigManager(controller).name}_${
            InterstitialAdManager.getAdConfigManager(
                controller
            ).config().adType
        } onAdClicked"
        InterstitialAdManager.clearState(controller)
        logError(message, "AdLogs")
        controller.analyticsTracker.trackAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        val message = "${InterstitialAdManager.getAdConfigManager(controller).name}_${
            InterstitialAdManager.getAdConfigManager(
                controller
            ).config().adType
        } Ad dismissed"
        InterstitialAdManager.clearState(controller)
        logError(message, "AdLogs")
        // The caller's show callback runs only after state is cleared, and the loading dialog is
        // dismissed only after that callback.
        controller.showCallback?.p(Unit)
        InterstitialAdManager.dismissLoadingDialog(controller)
        setInterAdShown(controller.context, false)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val message = "${InterstitialAdManager.getAdConfigManager(controller).name}_${
            InterstitialAdManager.getAdConfigManager(
                controller
            ).config().adType
        } Ad failed to show ${adError.message}"
        InterstitialAdManager.clearState(controller)
        logError(message, "AdLogs")
        // A failed ad is dropped and the show count reset, so the next show attempt needs a fresh
        // load.
        InterstitialAdManager.setAd(controller, null)
        controller.resetAdShowCount()
        InterstitialAdManager.dismissLoadingDialog(controller)
        controller.analyticsTracker.trackAdShowFailed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // The ad counts as shown at impression, and the pending dismiss callback fires then too.
        controller.setShown()
        logFirebaseEvent(
            controller.context,
            "${InterstitialAdManager.getAdConfigManager(controller).name}_${
                InterstitialAdManager.getAdConfigManager(controller).config().adType
            }_impression"
        )
        InterstitialAdManager.getPendingDismissCallback(controller)?.p(Unit)
        val message = "${InterstitialAdManager.getAdConfigManager(controller).name}_${
            InterstitialAdManager.getAdConfigManager(
                controller
            ).config().adType
        } onAdImpression"
        InterstitialAdManager.clearState(controller)
        logError(message, "AdLogs")
        controller.analyticsTracker.trackAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        logFirebaseEvent(
            controller.context,
            "${InterstitialAdManager.getAdConfigManager(controller).name}_${
                InterstitialAdManager.getAdConfigManager(controller).config().adType
            }_show"
        )
        val message = "${InterstitialAdManager.getAdConfigManager(controller).name}_${
            InterstitialAdManager.getAdConfigManager(
                controller
            ).config().adType
        } Ad showed"
        InterstitialAdManager.clearState(controller)
        logError(message, "AdLogs")
        // An interstitial ad object is single-use, so it is released as soon as it is showing.
        InterstitialAdManager.setAd(controller, null)
        controller.resetAdShowCount()
        // The shown flag stays true until onAdDismissedFullScreenContent sets it to false.
        setInterAdShown(controller.context, true)
        controller.dismissCallback?.p(Unit)
        // The reload runs after the old ad is cleared, so the loaded ad replaces the null slot.
        if (InterstitialAdManager.getAdConfig(controller).isAdLoadAgain) {
            controller.loadAd()
        }
        // Count shown full-screen ads when a per-session count is configured.
        if (InterstitialAdManager.getAdConfig(controller).fullScreenAdSessionCount > 0) {
            InterstitialAdManager.setSessionCount(
                controller,
                InterstitialAdManager.getSessionCount(controller) + 1
            )
        }
        controller.analyticsTracker.trackAdShow()
    }
}
