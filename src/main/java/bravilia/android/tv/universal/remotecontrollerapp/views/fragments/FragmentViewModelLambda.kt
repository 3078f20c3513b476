/*
 * Deferred provider of a ControllerViewModel that, when invoked, asks Koin's fragmentViewModels
 * extension for that class using the stored qualifier, owner supplier and parameter supplier.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import viewmodels.ControllerViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import viewmodel.fragmentViewModels

import androidx.fragment.app.Fragment

class FragmentViewModelLambda(
    private val fragment: Fragment,
    private val host: Qualifier,
    private val first: () -> Any,
    private val second: () -> Any
): ( )-> ControllerViewModel {
    override fun invoke(): ControllerViewModel {
        // The untyped suppliers are cast to the owner and parameter function types that
        // fragmentViewModels takes.
        return fragment.fragmentViewModels(host, first as () -> ViewModelOwner, ControllerViewModel::class, second as ParametersDefinition)
    }
}
