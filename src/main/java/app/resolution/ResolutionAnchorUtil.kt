/*
 * Looks up the ResolutionAnchorProvider capability stored on a module. If one is present, it asks
 * that provider for the module's anchor; otherwise it returns null.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

private val anchorCapability = ModuleCapability<ResolutionAnchorProvider>("ResolutionAnchorProvider")

fun ModuleDescriptor.findResolutionAnchor(): ModuleDescriptor? {
    val anchorProvider = getCapability(anchorCapability)
    if (anchorProvider != null) {
        return anchorProvider.resolveAnchor(this)
    }
    return null
}
