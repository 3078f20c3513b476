/*
 * Initializes the Google Mobile Ads SDK with the application and, once the SDK reports its
 * initialization status, tells the splash fragment to carry on.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication

class AdsSdkInitCoroutine(
    private val app: MyApplication,
    private val fragment: SplashFragment
) {
    fun run() {
        // The callback runs only after initialization finishes, so the fragment cannot continue
        // ahead of the SDK.
        MobileAds.initialize(app) { status: InitializationStatus ->
            fragment.proceedAfterAdsInit()
            // Message is built but never logged
            "initializeAdsSdk: $status"
        }

    }
}
