/*
 * Lazily resolves a BillingViewModel through Koin's getViewModel extension, passing the qualifier,
 * owner supplier and parameters through unchanged. WeeklyPremiumDialogFragment uses it as its lazy
 * initializer with a fragment-scoped owner and a null qualifier and parameters.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import billing.BillingViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BillingViewModelProvider(
    private val fragmentViewModels: Fragment,
    private val clazz: Qualifier?,
    private val ActivityScopeOwner: () -> ViewModelOwner,
    private val factoryProvider: ParametersDefinition?
) : () -> BillingViewModel {
    override fun invoke(): BillingViewModel =
        fragmentViewModels.getViewModel<BillingViewModel>(
            clazz,
            ActivityScopeOwner,
            factoryProvider
        )
}
