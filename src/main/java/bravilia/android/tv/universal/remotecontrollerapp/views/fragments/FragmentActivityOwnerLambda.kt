package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as a_2
import androidx.fragment.app.Fragment

/**
 * Calling requireActivity throws IllegalStateException if the fragment is not attached when
 * invoked.
 */
class FragmentActivityOwnerLambda(private val fragment: Fragment) : Function0<a_2> {
    override fun invoke(): a_2 {
        return a_2.from(fragment.requireActivity())
    }
}
