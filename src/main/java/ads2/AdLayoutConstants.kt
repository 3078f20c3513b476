package ads2

import bravilia.android.tv.universal.remotecontrollerapp.R

/** Layouts of the ad placeholders: the full-screen loading dialog, banner shimmer and native designs. */
object AdLayoutConstants {
    val fullScreenAdLoading: Int = R.layout.ad_fullscreen_loading
    val bannerAdLoading: Int = R.layout.ad_banner_loading
    val nativeLayoutZeroDefault: Int = R.layout.ad_native_zero_default
    val nativeLayoutZeroAlt: Int = R.layout.ad_native_zero_alt
    val nativeLayoutOneDefault: Int = R.layout.ad_native_one_default
    val nativeLayoutOneAlt: Int = R.layout.ad_native_one_alt
    val nativeLayoutTwoDefault: Int = R.layout.ad_native_two_default
    val nativeLayoutTwoAlt: Int = R.layout.ad_native_two_alt
}
