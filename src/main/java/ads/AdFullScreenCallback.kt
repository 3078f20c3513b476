/*
 * Reacts to full-screen ad events on behalf of an InterstitialAdManager. Every event builds a log
 * message from the config manager's name and ad type, clears the manager's state and logs it. All
 * events except dismissal also report to the analytics tracker. Waiting code is woken by setting
 * the manager's callback holders to Unit. Both a show and a failed show drop the current ad and
 * reset the show count, and a show also reloads when isAdLoadAgain is set.
 */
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
        // Signals pendingShowCallback before any state is cleared; the null-safe call does nothing
        // when no holder is set.
        controller.pendingShowCallback?.value = Unit
        controller.context.logFirebaseEvent(
            "${controller.adConfigManager.name}_${
                controller.adConfigManager.adConfig.adType
            }_clicked"
        )
        val message = "${controller.adConfigManager.name}_${
            controller.adConfigManager.adConfig.adType
        } onAdClicked"
        controller.clearState()
        message.logError("AdLogs")
        controller.analyticsTracker.trackAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        val message = "${controller.adConfigManager.name}_${
            controller.adConfigManager.adConfig.adType
        } Ad dismissed"
        controller.clearState()
        message.logError("AdLogs")
        // Dismissal signals only showCallback, hides the loading dialog and sets back to false the
        // inter-ad-shown flag that onAdShowedFullScreenContent set to true.
        controller.showCallback?.value = Unit
        controller.dismissLoadingDialog()
        controller.context.setInterAdShown(false)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val message = "${controller.adConfigManager.name}_${
            controller.adConfigManager.adConfig.adType
        } Ad failed to show ${adError.message}"
        controller.clearState()
        message.logError("AdLogs")
        controller.ad = null
        controller.resetAdShowCount()
        // A failed show signals both dismissCallback and showCallback at once, whereas a
        // successful show signals dismissCallback here and showCallback only later on dismissal.
        controller.dismissCallback?.value = Unit
        controller.showCallback?.value = Unit
        controller.dismissLoadingDialog()
        controller.analyticsTracker.trackAdShowFailed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        controller.setShown()
        controller.context.logFirebaseEvent(
            "${controller.adConfigManager.name}_${
                controller.adConfigManager.adConfig.adType
            }_impression"
        )
        controller.pendingDismissCallback?.value = Unit
        val message = "${controller.adConfigManager.name}_${
            controller.adConfigManager.adConfig.adType
        } onAdImpression"
        controller.clearState()
        message.logError("AdLogs")
        controller.analyticsTracker.trackAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        controller.context.logFirebaseEvent(
            "${controller.adConfigManager.name}_${
                controller.adConfigManager.adConfig.adType
            }_show"
        )
        val message = "${controller.adConfigManager.name}_${
            controller.adConfigManager.adConfig.adType
        } Ad showed"
        controller.clearState()
        message.logError("AdLogs")
        controller.ad = null
        controller.resetAdShowCount()
        controller.context.setInterAdShown(true)
        controller.dismissCallback?.value = Unit
        if (controller.adConfig.isAdLoadAgain) {
            controller.loadAd()
        }
        // Count shown full-screen ads when a per-session count is configured.
        if (controller.adConfig.fullScreenAdSessionCount > 0) {
            // Example: with fullScreenAdSessionCount 3, sessionCount goes 0, 1, 2 over three shown
            // ads; with 0 or less it is never changed here.
            controller.sessionCount = controller.sessionCount + 1
        }
        controller.analyticsTracker.trackAdShow()
    }
}
