/*
 * Groups the native and banner refresh settings; neither has a default, so both must be supplied.
 */
package bravilia.android.tv.universal.remotecontrollerapp.remoteConfig

import androidx.annotation.Keep

@Keep
data class Refresh(
    val nativeRefresh: NativeRefresh,
    val bannerRefresh: BannerRefresh
)
