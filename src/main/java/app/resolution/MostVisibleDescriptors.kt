/*
 * Picks the most visible descriptor by pairwise comparison with the current pick, keeping the
 * earlier one on ties.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities

fun selectMostVisible(descriptors: Collection<CallableMemberDescriptor>): CallableMemberDescriptor {
    // Enforced only when JVM assertions are on; otherwise an empty collection fails at the final
    // non-null assertion.
    assert(descriptors.isNotEmpty())

    var mostVisible: CallableMemberDescriptor? = null
    for (descriptor in descriptors) {
        if (mostVisible == null) {
            mostVisible = descriptor
            continue
        }

        // Visibilities that cannot be compared leave the current choice in place
        val visibilityComparison = DescriptorVisibilities.compare(mostVisible.visibility, descriptor.visibility)
        // Example: with comparison results 0 and then negative, the first descriptor survives the
        // tie and the third replaces it.
        if (visibilityComparison != null && visibilityComparison < 0) {
            mostVisible = descriptor
        }
    }

    return mostVisible!!
}
