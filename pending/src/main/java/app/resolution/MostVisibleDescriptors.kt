package app.resolution

import P8.b_2
import P8.t_2

/**
 * Requires a non-empty collection; with assertions disabled, an empty one fails at the final !!.
 * Ties keep the earliest descriptor.
 */
fun selectMostVisible(descriptors: Collection<b_2>): b_2 {
    assert(descriptors.isNotEmpty())

    var mostVisible: b_2? = null
    for (descriptor in descriptors) {
        if (mostVisible == null) {
            mostVisible = descriptor
            continue
        }

        // Visibilities that cannot be compared leave the current choice in place
        val visibilityComparison = t_2.d(mostVisible.visibility, descriptor.visibility)
        if (visibilityComparison != null && visibilityComparison < 0) {
            mostVisible = descriptor
        }
    }

    return mostVisible!!
}
