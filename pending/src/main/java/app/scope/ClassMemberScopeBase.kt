package app.scope

import types.KotlinType
import descriptors.ClassDescriptor
import descriptors.SimpleFunction
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import structure.GalleryViewModel
import names.Name

/**
 * Base scope for class members that resolves no superclass and adds no extra functions.
 */
abstract class ClassMemberScopeBase(c: context.LazyContext) :
    LazyJavaScope(c) {
    override fun getSuperClassDescriptor(): ClassDescriptor? = null
    override fun addNonDeclaredFunctions(name: Name, result: MutableCollection<SimpleFunction>) {
    }

    /**
     * Keeps the given types unchanged, with no receiver type and an empty trailing list.
     */
    override fun resolveMethodSignature(
        method: GalleryViewModel,
        methodTypeParameters: List<TypeParameterDescriptor>,
        returnType: KotlinType,
        valueParameters: List<ValueParameterDescriptor>
    ): MethodSignatureData = MethodSignatureData(
        returnType, null, valueParameters, methodTypeParameters, false, emptyList()
    )
}
