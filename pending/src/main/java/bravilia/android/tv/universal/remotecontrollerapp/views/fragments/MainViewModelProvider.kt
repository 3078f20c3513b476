package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.fragment.app.Fragment
import app.controller.HomeActivityViewModel

class MainViewModelProvider(
    private val fragment: Fragment,
    private val vmCls: Uc.a_2?,
    private val ActivityScopeOwner: () -> Fc.a_2,
    private val factoryProvider: (() -> Any?)?
) : () -> HomeActivityViewModel {
    /**
     * Resolves a HomeActivityViewModel through Hc.b_2.a; vmCls and factoryProvider pass through
     * unchanged and may be null.
     */
    override fun invoke(): HomeActivityViewModel =
        Hc.b_2.a(fragment, vmCls, ActivityScopeOwner, HomeActivityViewModel::class, factoryProvider)
}
