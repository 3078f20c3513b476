package app.resolution

import P8.G_2
import P8.H_2

private val anchorCapability = G_2<ResolutionAnchorProvider>("ResolutionAnchorProvider")

/**
 * Returns null when this module yields no provider; otherwise the provider decides.
 */
fun H_2.findResolutionAnchor(): H_2? {
    val anchorProvider = O(anchorCapability)
    if (anchorProvider != null) {
        return anchorProvider.resolveAnchor(this)
    }
    return null
}
