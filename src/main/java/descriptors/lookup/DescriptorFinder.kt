/*
 * Declares three lookups over compiler class descriptors: by class id, returning a nullable
 * descriptor; all classes of a package; and a yes/no check for a class name within a package.
 */
package descriptors.lookup

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface DescriptorFinder {
    fun resolveClass(classId: ClassId): ClassDescriptor?

    fun getClasses(packageFqName: FqName): Collection<ClassDescriptor>

    fun hasClass(packageFqName: FqName, className: Name): Boolean
}
