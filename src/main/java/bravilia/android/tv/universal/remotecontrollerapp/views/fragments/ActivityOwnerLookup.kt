package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as a_2
import androidx.fragment.app.Fragment

class ActivityOwnerLookup(
    private val fragment: Fragment
) : () -> a_2 {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): a_2 {
        val activity = fragment.requireActivity()
        return a_2.from(activity)
    }
}
