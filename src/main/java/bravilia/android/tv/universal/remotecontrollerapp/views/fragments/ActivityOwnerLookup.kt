/*
 * Gives Koin a ViewModelOwner built from the fragment's host activity, so view models resolved
 * with it are shared at activity scope.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

class ActivityOwnerLookup(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws IllegalStateException when the fragment is detached.
        val activity = fragment.requireActivity()
        return ViewModelOwner.from(activity)
    }
}
