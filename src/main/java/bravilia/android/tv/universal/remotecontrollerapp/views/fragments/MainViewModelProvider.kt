/*
 * Supplies a HomeActivityViewModel for lazy use through the getViewModel helper, passing an
 * explicit KClass. The owner supplier sets the scope: an activity-based owner gives the activity's
 * instance.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import app.controller.HomeActivityViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.getViewModel

/**
 * factoryProvider is typed as a plain () -> Any? and is only cast to ParametersDefinition when
 * invoke runs.
 */
class MainViewModelProvider(
    private val fragment: Fragment,
    private val vmCls: Qualifier?,
    private val ActivityScopeOwner: () -> ViewModelOwner,
    private val factoryProvider: (() -> Any?)?
) : () -> HomeActivityViewModel {
    /**
     * Resolves a HomeActivityViewModel through Koin's getViewModel; vmCls and factoryProvider pass through
     * unchanged and may be null.
     */
    override fun invoke(): HomeActivityViewModel =
        fragment.getViewModel(vmCls, ActivityScopeOwner, HomeActivityViewModel::class, factoryProvider as ParametersDefinition?)
}
