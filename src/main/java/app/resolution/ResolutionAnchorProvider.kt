/*
 * Implementations return another module for the given one, or null when none applies.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

interface ResolutionAnchorProvider {
    fun resolveAnchor(moduleDescriptor: ModuleDescriptor): ModuleDescriptor?
}
