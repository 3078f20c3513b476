/*
 * Supplies a Koin ViewModel owner built from the fragment's host activity when invoked;
 * requireActivity throws if the fragment is not attached.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner

class KoinActivityScopeOwner(
    private val fragment: Fragment
) : Function0<ActivityScopeOwner> {

    override fun invoke(): ActivityScopeOwner {
        val activity = fragment.requireActivity()
        return ActivityScopeOwner.from(activity)
    }
}
