/*
 * Deferred provider that resolves a HomeActivityViewModel through Koin's fragmentViewModels
 * extension, using the fragment, the host qualifier and two stored suppliers.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import app.controller.HomeActivityViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import viewmodel.fragmentViewModels

import androidx.fragment.app.Fragment

class FragmentViewModelProviderLambda(
    private val fragment: Fragment,
    private val host: Qualifier,
    private val first: () -> Any,
    private val second: () -> Any
) : () -> HomeActivityViewModel {
    override fun invoke(): HomeActivityViewModel {
        // first is passed as the ViewModelOwner supplier and second as the ParametersDefinition
        // for this lookup.
        return fragment.fragmentViewModels(host, first as () -> ViewModelOwner, HomeActivityViewModel::class, second as ParametersDefinition)
    }

}
