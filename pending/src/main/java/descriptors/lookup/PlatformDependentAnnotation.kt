package descriptors.lookup

import o9.c_2

object PlatformDependentAnnotation {
    /**
     * Fully qualified name that the platform-dependent filter checks function annotations against.
     */
    val platformDependentFqName = c_2("kotlin.internal.PlatformDependent")
}
