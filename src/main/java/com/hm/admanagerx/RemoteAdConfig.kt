/*
 * Holds one ad's settings as a data class with nullable, null-defaulted fields, so a missing value
 * stays distinct from false or zero; only the three full-screen counters are non-null and start at
 * zero.
 */
package com.hm.admanagerx

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class and its members, so field names
 * survive release builds for any code that reads them by name.
 */
@Keep
data class RemoteAdConfig(

    var adName: String? = null,
    var isAdShow: Boolean? = null,
    var adId: String? = null,

    var adType: Int? = null,
    var adDesign: Int? = null,
    var isShowLoadingBeforeAd: Boolean? = null,
    var beforeAdLoadingTimeInMs: Long? = null,
    var isAdLoadAgain: Boolean? = null,
    var adShowCount: Int? = null,
    var isAppOpenAdAppLevel: Boolean? = null,
    var nativeRefresh: Boolean? = null,

    val bannerRefresh: Boolean? = null,
    val position: Int? = null,
    var adSize: Int? = null,
    var maxBannerSize: Int? = null,
    var nativeLayout: Int? = null,
    var fullScreenAdCount: Long = 0,

    var fullScreenAdLoadOnCount: Long = 0,
    var fullScreenAdSessionCount: Long = 0

)
