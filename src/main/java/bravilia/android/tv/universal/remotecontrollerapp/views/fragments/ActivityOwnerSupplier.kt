package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as a_2
import androidx.fragment.app.Fragment

class ActivityOwnerSupplier(
    private val fragment: Fragment
) : () -> a_2 {
    /**
     * Call this only once the fragment is attached, since requireActivity throws otherwise.
     */
    override fun invoke(): a_2 {
        val activity = fragment.requireActivity()
        return a_2.from(activity)
    }
}
