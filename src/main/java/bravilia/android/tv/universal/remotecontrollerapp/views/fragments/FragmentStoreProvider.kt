package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner as a_2
import androidx.fragment.app.Fragment

class FragmentStoreProvider(
    private val fragment: Fragment
) : Function0<a_2> {

    /**
     * Binds to the fragment itself, unlike ActivityStoreProvider, which uses the activity.
     */
    override fun invoke(): a_2 =
        a_2.from(fragment)
}
