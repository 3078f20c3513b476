package app.resolution

import P8.a_2
import Q9.g_2
import app.resolution.k_2
import java.util.LinkedList

/**
 * Returns the members grouped around the most specific one of each group, with members that cannot
 * be overridden by it kept beside it.
 */
fun <H> Collection<H>.collectOverridableGroups(
    descriptorByHandle: (H) -> a_2
): Collection<H> {
    // With zero or one element there is nothing to group, so the receiver itself is returned.
    if (size <= 1) {
        return this
    }

    // A mutable copy is taken so the receiver is never modified.
    val remaining = LinkedList(this)
    val result = g_2.d.a<H>()

    while (remaining.isNotEmpty()) {
        val firstHandle = remaining.first

        val overridable = g_2.d.a<H>()
        val mostSpecificGroup: Collection<H> = k_2.q(
            firstHandle, remaining, descriptorByHandle
        ) { overridable.add(it) }

        if (mostSpecificGroup.size == 1 && overridable.isEmpty()) {
            // A lone member without conflicts is taken as it is
            result.add(mostSpecificGroup.single())
            continue
        }

        // Members that fail the check against the selected member are kept beside it
        val mostSpecific = k_2.L(mostSpecificGroup, descriptorByHandle)
        val mostSpecificDescriptor = descriptorByHandle(mostSpecific)
        for (overriding in mostSpecificGroup) {
            if (!k_2.B(mostSpecificDescriptor, descriptorByHandle(overriding))) {
                overridable.add(overriding)
            }
        }

        if (overridable.isNotEmpty()) {
            result.addAll(overridable)
        }

        // The selected member is added after the members kept beside it.
        result.add(mostSpecific)
    }
}
