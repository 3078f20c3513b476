/*
 * Handles the result of loading the splash native ad. On failure it clears the repository's
 * loading flag. On success it stores the ad and sets the ready LiveData to true. Both paths report
 * FinishCallback.NativeAd to the fragment.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import ads.appopen.logEvent
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener

class NativeAdLoadListener2(
    private val fragment: SplashFragment,
) : NativeAdLoadListener {
    override fun onAdFailedToLoad(adError: AdRequestError) {
        // Failure handling goes through the fragment's runOnActivity, while the success path below
        // calls the fragment directly.
        fragment.runOnActivity { _ ->
            try {
                logEvent("splash_lang_nat_failed")
                fragment.viewModel.repository.setNativeAdLoading(false)
                fragment.onAdLoadingDone(SplashFragment.FinishCallback.NativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onAdLoaded(ad: NativeAd) {
        logEvent("splash_lang_nat_load")
        // If nativeReadyLiveData is null, the ad is still stored and completion is still reported.
        fragment.viewModel.repository.apply { setNativeAd(ad) }.nativeReadyLiveData?.apply {
            value = true
        }
        fragment.onAdLoadingDone(SplashFragment.FinishCallback.NativeAd)
    }
}
