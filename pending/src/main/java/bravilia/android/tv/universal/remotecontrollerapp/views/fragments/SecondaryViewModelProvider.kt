package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import app.controller.CastingViewModel

class SecondaryViewModelProvider(
    private val fragment: Fragment,
    private val vmCls: Uc.a_2?,
    private val ActivityScopeOwner: () -> Fc.a_2,
    private val factoryProvider: (() -> Any?)?
) : () -> CastingViewModel {

    /**
     * Same lookup as the other providers, keyed by CastingViewModel; the owner lambda decides
     * which scope holds it.
     */
    override fun invoke(): CastingViewModel =
        Hc.b_2.a(
            fragment,
            vmCls,
            ActivityScopeOwner,
            CastingViewModel::class,
            factoryProvider
        )
}
