package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as a_2
import androidx.fragment.app.Fragment

/**
 * Provides the view model owner bound to the fragment's activity.
 */
class ActivityOwnerProvider(private val fragment: Fragment) : Function0<a_2> {
    /**
     * Throws when the fragment is not attached to an activity.
     */
    override fun invoke(): a_2 = a_2.from(fragment.requireActivity())
}
