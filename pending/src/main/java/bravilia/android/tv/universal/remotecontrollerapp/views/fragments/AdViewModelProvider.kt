package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import injection.fragmentViewModels
import app.wrappers.ValueHolder
import scope.ActivityScopeOwner
import viewmodels.ControllerViewModel

/**
 * Passed to lazy() in BrandListFragment. Each invoke asks fragmentViewModels for a
 * ControllerViewModel, using the scope owner from ownerProducer.
 */
class AdViewModelProvider(
    private val fragment: Fragment,
    private val valueHolder: ValueHolder?,
    private val ownerProducer: Function0<ActivityScopeOwner>,
    private val parameters: Function0<*>?
) : Function0<ControllerViewModel> {

    override fun invoke(): ControllerViewModel {
        return fragmentViewModels(
            fragment,
            valueHolder,
            ownerProducer,
            ControllerViewModel::class,
            parameters
        )
    }
}
