/*
 * Supplies a CastingViewModel through Koin's getViewModel, forwarding the nullable qualifier, the
 * owner supplier and the parameters.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import app.controller.CastingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition

class SecondaryViewModelProvider(
    private val fragment: Fragment,
    private val vmCls: org.koin.core.qualifier.Qualifier?,
    private val ActivityScopeOwner: () -> org.koin.androidx.viewmodel.ViewModelOwner,
    private val factoryProvider: (() -> Any?)?
) : () -> CastingViewModel {

    /**
     * The untyped factoryProvider is cast to ParametersDefinition, and the unchecked-cast warning
     * is suppressed on that argument only.
     */
    override fun invoke(): CastingViewModel =
        fragment.getViewModel<CastingViewModel>(
            vmCls,
            ActivityScopeOwner,
            @Suppress("UNCHECKED_CAST") (factoryProvider as ParametersDefinition?)
        )
}
