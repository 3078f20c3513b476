/*
 * Supplies a Koin ViewModelOwner built from the fragment's host activity on each call, so view
 * models resolved with it are scoped to that activity.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner

import androidx.fragment.app.Fragment

class ActivityScopeLambda(private val fragment: Fragment): ( )-> ActivityScopeOwner {
    override fun invoke(): ActivityScopeOwner {
        return ActivityScopeOwner.from(fragment.requireActivity())
    }
}
