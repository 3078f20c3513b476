/*
 * Handles the splash interstitial's events. Dismissal, failure to show and being shown each clear
 * the stored ad in the view model's repository, set the interstitial-showing flag, and then call
 * proceedAfterAdsInit and navigateHome on the fragment. Clicks only log an event, and impressions
 * do nothing. Every call that changes state is wrapped so that an exception is printed and not
 * rethrown.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads.appopen.logEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import app.controller.HomeActivityViewModel
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlinx.coroutines.launch

class InterstitialAdListener(
    private val viewModel: HomeActivityViewModel,
    private val fragment: SplashFragment,
    private val ad: InterstitialAd
) : InterstitialAdEventListener {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        logEvent("splash_int_clicked")
    }

    override fun onAdDismissed() {
        try {
            logEvent("Splash_int_dismiss")
            // Detaching the listener stops any further events from this ad reaching this object.
            ad.setAdEventListener(null)
            viewModel.repository.apply {
                setInterstitialShowing(false)
            }.apply {
                setInterstitialAd(null)
            }.apply {
                // This block runs as an apply on the repository, but it writes to the view model's
                // fullscreen value.
                viewModel.fullscreen.value = true
            }
            // Removes the fragment's pending timeoutTask from its handler before navigating, so
            // that queued task does not run afterwards.
            fragment.handler.removeCallbacks(fragment.timeoutTask)
            fragment.proceedAfterAdsInit()
            fragment.navigateHome()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAdFailedToShow(adError: AdError) {
        try {
            ad.setAdEventListener(null)
            viewModel.repository.apply {
                setInterstitialAd(null)
            }.apply {
                setInterstitialShowing(false)
            }
            // The launch is tied to the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed before it resumes.
            fragment.lifecycleScope.launch {
                // The failure can arrive while the fragment is paused or stopped, so navigation
                // waits until the fragment is at least RESUMED.
                fragment.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                    fragment.proceedAfterAdsInit()
                    fragment.navigateHome()
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {

    }

    /**
     * The flag is set to true here, and the fragment moves home while the ad is still on screen;
     * onAdDismissed later resets the flag and calls proceedAfterAdsInit and navigateHome again.
     */
    override fun onAdShown() {
        try {
            logEvent("splash_int_shown")

            viewModel.repository.apply {
                setInterstitialAd(null)
            }.apply {
                setInterstitialShowing(true)
            }
            fragment.proceedAfterAdsInit()
            fragment.navigateHome()

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


}
