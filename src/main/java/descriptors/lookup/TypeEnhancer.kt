/*
 * Lets a class id adjust a computed simple type; the identity enhancer returns the computed type
 * unchanged.
 */
package descriptors.lookup

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.name.ClassId

interface TypeEnhancer {
    fun enhanceType(classId: ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeEnhancer : TypeEnhancer {
        override fun enhanceType(classId: ClassId, computedType: SimpleType): SimpleType = computedType
    }
}
