package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import viewmodels.ControllerViewModel
import app.wrappers.ValueHolder
import viewmodel.fragmentViewModels

import androidx.fragment.app.Fragment

/**
 * Nothing is obtained until invoke. Both providers go to fragmentViewModels unchanged, on either
 * side of the class.
 */
class FragmentViewModelLambda(
    private val fragment: Fragment,
    private val host: ValueHolder,
    private val first: () -> Any,
    private val second: () -> Any
): ( )-> ControllerViewModel {
    override fun invoke(): ControllerViewModel {
        return fragmentViewModels(fragment, host, first, ControllerViewModel::class, second)
    }
}
