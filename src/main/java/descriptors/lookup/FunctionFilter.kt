/*
 * Decides for each class and function whether a function descriptor is kept, with two ready-made
 * filters: one drops functions carrying the platform-dependent annotation, the other keeps
 * everything.
 */
package descriptors.lookup

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface FunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Ignores the class and rejects a function only when its annotations contain the name held by
     * PlatformDependentAnnotation.
     */
    object ExcludePlatformDependentFilter : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) =
                !functionDescriptor.annotations.hasAnnotation(PlatformDependentAnnotation.platformDependentFqName)
    }

    object AcceptAllFilter : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) =
                true
    }
}
