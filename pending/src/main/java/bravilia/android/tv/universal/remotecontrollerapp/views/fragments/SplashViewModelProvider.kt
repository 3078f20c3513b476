package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import Hc.b_2
import Uc.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.controller.HomeActivityViewModel

/**
 * Resolves HomeActivityViewModel from storeProducer's store. A nullable holder and extrasProducer
 * are passed through unchanged.
 */
class SplashViewModelProvider(
    private val fragment: Fragment,
    private val holder: a_2?,
    private val storeProducer: Function0<*>,
    private val extrasProducer: Function0<*>?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return b_2.a(fragment, holder, storeProducer, HomeActivityViewModel::class, extrasProducer)
    }
}
