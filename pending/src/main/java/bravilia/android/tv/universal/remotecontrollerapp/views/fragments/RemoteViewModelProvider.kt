package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import injection.fragmentViewModels
import app.wrappers.ValueHolder
import scope.ActivityScopeOwner
import app.controller.HomeActivityViewModel

/**
 * Passed to lazy() in BrandListFragment. Each invoke asks fragmentViewModels for a
 * HomeActivityViewModel, using the scope owner from ownerProducer.
 */
class RemoteViewModelProvider(
    private val fragment: Fragment,
    private val valueHolder: ValueHolder?,
    private val ownerProducer: Function0<ActivityScopeOwner>,
    private val parameters: Function0<*>?
) : Function0<HomeActivityViewModel> {

    override fun invoke(): HomeActivityViewModel {
        return fragmentViewModels(
            fragment,
            valueHolder,
            ownerProducer,
            HomeActivityViewModel::class,
            parameters
        )
    }
}
