/*
 * Gives Kotlin reflection's lazy Java resolver a base scope whose members have no dispatch
 * receiver and no extra non-declared functions. Subclasses inherit a method signature resolution
 * that keeps the resolved return type, value parameters and type parameters exactly as passed in.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope

abstract class ClassMemberScopeBase(c: LazyJavaResolverContext) :
    LazyJavaScope(c, null) {
    override fun getDispatchReceiverParameter(): ReceiverParameterDescriptor? = null
    /**
     * Left empty, so a lookup by name adds nothing beyond the declared functions.
     */
    override fun computeNonDeclaredFunctions(result: MutableCollection<SimpleFunctionDescriptor>, name: Name) {
    }

    /**
     * The signature carries no receiver type and an empty error list.
     */
    override fun resolveMethodSignature(
        method: JavaMethod,
        methodTypeParameters: List<TypeParameterDescriptor>,
        returnType: KotlinType,
        valueParameters: List<ValueParameterDescriptor>
    ): MethodSignatureData = MethodSignatureData(
        returnType, null, valueParameters, methodTypeParameters, false, emptyList()
    )
}
