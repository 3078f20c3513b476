package ads

import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import org.koin.core.context.GlobalContext

/** The media screens' ad switches: the Gallery placements of the remote ad settings. */
object AdsConfig {
    private val values get() = GlobalContext.get().get<AppRepository>().remoteAdValues
    val isBackInterstitialEnabled: Boolean get() = values.gallery_Backpress_Interstitial.toShow
    val isNativeAdEnabled: Boolean get() = values.gallery_Bottom_Native_Banner.toShow
}
