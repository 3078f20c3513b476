/*
 * Remote config experiment settings; each field has a default, so missing values become 0 or null.
 */
package bravilia.android.tv.universal.remotecontrollerapp.remoteConfig

import androidx.annotation.Keep

@Keep
data class NativeBannerExperiment(
    val strategy: Int = 0,
    val adSequence: Int = 0,
    val refresh: Refresh? = null
)
