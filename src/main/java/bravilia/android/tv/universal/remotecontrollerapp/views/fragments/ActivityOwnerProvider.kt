package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

/**
 * Provides the view model owner bound to the fragment's activity.
 */
class ActivityOwnerProvider(private val fragment: Fragment) : Function0<ViewModelOwner> {
    /**
     * Throws when the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment.requireActivity())
}
