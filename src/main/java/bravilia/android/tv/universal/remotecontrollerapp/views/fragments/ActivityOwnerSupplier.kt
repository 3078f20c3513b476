/*
 * Produces a ViewModelOwner for the fragment's host activity, so view models resolved through it
 * share activity scope.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

class ActivityOwnerSupplier(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // Call invoke only while the fragment is attached, or requireActivity throws.
        val activity = fragment.requireActivity()
        return ViewModelOwner.from(activity)
    }
}
