/*
 * Remote config settings for banner refresh: a switch plus a refresh time defaulting to 15.
 */
package bravilia.android.tv.universal.remotecontrollerapp.remoteConfig

import androidx.annotation.Keep

@Keep
data class BannerRefresh(
    val toRefresh: Boolean = false,
    val refreshTime: Int = 15
)
