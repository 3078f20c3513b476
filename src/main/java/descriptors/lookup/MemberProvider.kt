/*
 * Supplies per-class members for lookup code: constructors, property types, functions fetched by
 * name, and function names. EmptyMemberProvider serves as the no-members case, and callers get
 * plain collections back with no shared state between calls.
 */
package descriptors.lookup

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface MemberProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    /**
     * Yields property types, not property descriptors, so callers get no property names or other
     * descriptor data from it.
     */
    fun getProperties(classDescriptor: ClassDescriptor): Collection<KotlinType>
    fun getContributedFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Answers every query with a fresh empty list, so any class seen through it looks as if it had
     * no constructors, properties or functions.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor) = emptyList<ClassConstructorDescriptor>()
        override fun getProperties(classDescriptor: ClassDescriptor) = emptyList<KotlinType>()
        override fun getContributedFunctions(name: Name, classDescriptor: ClassDescriptor) = emptyList<SimpleFunctionDescriptor>()
        override fun getFunctionNames(classDescriptor: ClassDescriptor) = emptyList<Name>()
    }
}
