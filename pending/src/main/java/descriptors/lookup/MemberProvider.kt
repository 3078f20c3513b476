package descriptors.lookup

import G9.G_2
import P8.a0_2
import P8.d_2
import P8.e_2
import o9.f_2

interface MemberProvider {
    fun getConstructors(classDescriptor: e_2): Collection<d_2>
    fun getProperties(classDescriptor: e_2): Collection<G_2>
    fun getContributedFunctions(name: f_2, classDescriptor: e_2): Collection<a0_2>
    fun getFunctionNames(classDescriptor: e_2): Collection<f_2>

    /**
     * Every query returns an empty list, so classes served by this provider contribute no
     * constructors, properties or functions.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getConstructors(classDescriptor: e_2) = emptyList<d_2>()
        override fun getProperties(classDescriptor: e_2) = emptyList<G_2>()
        override fun getContributedFunctions(name: f_2, classDescriptor: e_2) = emptyList<a0_2>()
        override fun getFunctionNames(classDescriptor: e_2) = emptyList<f_2>()
    }
}
