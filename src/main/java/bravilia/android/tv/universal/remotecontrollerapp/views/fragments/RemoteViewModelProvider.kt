/*
 * Resolves HomeActivityViewModel through Koin for a fragment when invoked, handing the qualifier,
 * owner producer and parameters to getViewModel. BrandListFragment uses it as the initializer of a
 * lazy property, with an owner producer that returns the host activity.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import app.controller.HomeActivityViewModel

class RemoteViewModelProvider(
    private val fragment: Fragment,
    private val valueHolder: Qualifier?,
    private val ownerProducer: Function0<ActivityScopeOwner>,
    private val parameters: Function0<*>?
) : Function0<HomeActivityViewModel> {

    override fun invoke(): HomeActivityViewModel {
        return fragment.getViewModel<HomeActivityViewModel>(
            valueHolder,
            ownerProducer,
            parameters as ParametersDefinition?
        )
    }
}
