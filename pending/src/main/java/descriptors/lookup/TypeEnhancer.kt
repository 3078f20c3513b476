package descriptors.lookup

import G9.O_2
import o9.b_2

interface TypeEnhancer {
    fun enhanceType(classId: b_2, computedType: O_2): O_2

    object IdentityTypeEnhancer : TypeEnhancer {
        /**
         * Returns the computed type unchanged and ignores the class identifier.
         */
        override fun enhanceType(classId: b_2, computedType: O_2): O_2 = computedType
    }
}
