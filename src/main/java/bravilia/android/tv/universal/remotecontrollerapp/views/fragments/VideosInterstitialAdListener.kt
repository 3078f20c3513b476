/*
 * Listens to an interstitial ad shown from VideosFragment and reports the outcome through
 * callBack. It passes true shortly after the ad is shown and false if the ad fails to show. Both
 * the delayed completion and dismissal clear the repository's backInterstitialAd.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

final class VideosInterstitialAdListener(
    private val callBack: Function1<Boolean, Unit>,
    private val fragment: VideosFragment
) : InterstitialAdEventListener {

    private fun completeAdFlow() {
        callBack(true)
        fragment.homeViewModel.getRepository().backInterstitialAd = null
    }

    override fun onAdClicked() {}

    override fun onAdDismissed() {
        fragment.homeViewModel.getRepository().backInterstitialAd = null
    }

    override fun onAdFailedToShow(adError: AdError) = callBack(false)

    override fun onAdImpression(impressionData: ImpressionData?) {}

    /**
     * Completion is posted to the main looper 250 ms later, so callBack(true) and the clearing run
     * on the main thread whatever thread calls onAdShown.
     */
    override fun onAdShown() {
        Handler(Looper.getMainLooper()).postDelayed({ completeAdFlow() }, 250L)
    }

}
