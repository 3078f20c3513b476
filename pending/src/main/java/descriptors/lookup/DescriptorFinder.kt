package descriptors.lookup

import P8.e_2
import o9.b_2
import o9.c_2
import o9.f_2

interface DescriptorFinder {
    /**
     * Returns null when no class matches the given identifier.
     */
    fun resolveClass(classId: b_2): e_2?

    fun getClasses(packageFqName: c_2): Collection<e_2>

    fun hasClass(packageFqName: c_2, className: f_2): Boolean
}
