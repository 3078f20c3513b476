/*
 * Moves the splash fragment past ad setup, then navigates it home.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

class OnSplashAdShownCoroutine(
    private val f: SplashFragment,
) {
    fun run() {
        f.proceedAfterAdsInit()
        f.navigateHome()
    }
}
