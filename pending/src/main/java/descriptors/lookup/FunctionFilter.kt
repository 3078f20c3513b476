package descriptors.lookup

import P8.a0_2
import P8.e_2

interface FunctionFilter {
    fun accept(classDescriptor: e_2, functionDescriptor: a0_2): Boolean

    object ExcludePlatformDependentFilter : FunctionFilter {
        override fun accept(classDescriptor: e_2, functionDescriptor: a0_2) =
                !functionDescriptor.annotations.f(PlatformDependentAnnotation.platformDependentFqName)
    }

    /**
     * Accepts every function; neither argument is ever inspected.
     */
    object AcceptAllFilter : FunctionFilter {
        override fun accept(classDescriptor: e_2, functionDescriptor: a0_2) =
                true
    }
}
