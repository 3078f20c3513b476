/*
 * Supplies a Koin ViewModelOwner built from the fragment's host activity, so view models resolved
 * through it are activity-scoped.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

class FragmentActivityOwnerLambda(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // Throws IllegalStateException if the fragment is not attached to an activity when
        // invoked.
        return ViewModelOwner.from(fragment.requireActivity())
    }
}
