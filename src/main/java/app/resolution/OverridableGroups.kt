/*
 * Splits handles into groups of members that override each other both ways, and keeps from each
 * group its most specific member. It also keeps any group member that the pick is not more
 * specific than, and any handle reported through the lambda. Descriptors are read through
 * descriptorByHandle, so any handle type works.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.utils.SmartSet
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import java.util.LinkedList

fun <H : Any> Collection<H>.collectOverridableGroups(
    descriptorByHandle: (H) -> CallableDescriptor
): Collection<H> {
    if (size <= 1) {
        // Returns the receiver itself, not a copy, for zero or one handle.
        return this
    }

    val remaining = LinkedList(this)
    val result = SmartSet.create<H>()

    // The loop ends only because the extract call takes members out of remaining; nothing else
    // here shrinks it.
    while (remaining.isNotEmpty()) {
        val firstHandle = remaining.first

        val overridable = SmartSet.create<H>()
        val mostSpecificGroup: Collection<H> = OverridingUtil.extractMembersOverridableInBothWays(
            firstHandle, remaining, descriptorByHandle
        ) { overridable.add(it) }

        if (mostSpecificGroup.size == 1 && overridable.isEmpty()) {
            // A lone member without conflicts is taken as it is
            result.add(mostSpecificGroup.single())
            continue
        }

        // Members that fail the check against the selected member are kept beside it
        val mostSpecific = OverridingUtil.selectMostSpecificMember(mostSpecificGroup, descriptorByHandle)
        val mostSpecificDescriptor = descriptorByHandle(mostSpecific)
        for (overriding in mostSpecificGroup) {
            if (!OverridingUtil.isMoreSpecific(mostSpecificDescriptor, descriptorByHandle(overriding))) {
                overridable.add(overriding)
            }
        }

        if (overridable.isNotEmpty()) {
            result.addAll(overridable)
        }

        // result is a set, so mostSpecific is not duplicated if the loop above also added it.
        result.add(mostSpecific)
    }
    return result
}
