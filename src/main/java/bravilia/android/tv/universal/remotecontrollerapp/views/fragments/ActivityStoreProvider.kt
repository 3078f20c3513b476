package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

/**
 * Provides the view model owner bound to the fragment's activity.
 */
class ActivityStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelOwner> {
    /**
     * Calls requireActivity, so this throws when the fragment is detached.
     */
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment.requireActivity())
    }
}
