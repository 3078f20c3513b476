package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as a_2
import androidx.fragment.app.Fragment

/**
 * Provides the view model owner bound to the fragment's activity.
 */
class ActivityStoreProvider(
    private val fragment: Fragment
) : Function0<a_2> {
    /**
     * Calls requireActivity, so this throws when the fragment is detached.
     */
    override fun invoke(): a_2 {
        return a_2.from(fragment.requireActivity())
    }
}
