package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import app.billing.BillingViewModel

class BillingViewModelProvider(
    private val fragmentViewModels: Fragment,
    private val clazz: Uc.a_2?,
    private val ActivityScopeOwner: () -> Fc.a_2,
    private val factoryProvider: (() -> Any?)?
) : () -> BillingViewModel {
    /**
     * Resolves BillingViewModel; with FragmentStoreProvider as owner, as the dialog passes, the
     * instance is scoped to that fragment.
     */
    override fun invoke(): BillingViewModel =
        Hc.b_2.a(
            fragmentViewModels,
            clazz,
            ActivityScopeOwner,
            BillingViewModel::class,
            factoryProvider
        )
}
