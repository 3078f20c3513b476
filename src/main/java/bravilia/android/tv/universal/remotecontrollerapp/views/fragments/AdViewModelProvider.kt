/*
 * Resolves the ControllerViewModel through Koin for a fragment when invoked, passing the
 * qualifier, owner producer and parameters through unchanged; as a Function0 it serves as a lazy
 * initializer.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import viewmodels.ControllerViewModel

class AdViewModelProvider(
    private val fragment: Fragment,
    private val valueHolder: Qualifier?,
    private val ownerProducer: Function0<ActivityScopeOwner>,
    private val parameters: Function0<*>?
) : Function0<ControllerViewModel> {

    override fun invoke(): ControllerViewModel {
        // The cast is unchecked for the return type; BrandListFragment passes null here.
        return fragment.getViewModel<ControllerViewModel>(
            valueHolder,
            ownerProducer,
            parameters as ParametersDefinition?
        )
    }
}
