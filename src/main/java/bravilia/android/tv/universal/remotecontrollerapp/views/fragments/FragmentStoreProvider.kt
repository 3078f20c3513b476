/*
 * Supplies a Koin ViewModelOwner built from the fragment itself, scoping resolved view models to
 * that fragment.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.fragment.app.Fragment

class FragmentStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment)
}
