/*
 * Holds the qualified annotation name that FunctionFilter checks to drop functions.
 */
package descriptors.lookup

import kotlin.reflect.jvm.internal.impl.name.FqName

object PlatformDependentAnnotation {
    val platformDependentFqName = FqName("kotlin.internal.PlatformDependent")
}
