/*
 * Resolves billing's BillingViewModel, imported under the alias SplashViewModel, through the
 * fragment's getViewModel when invoked. It forwards an optional qualifier, an owner producer and
 * an optional parameters producer.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import billing.BillingViewModel as SplashViewModel

class SplashViewModelSupplier(
    private val fragment: Fragment,
    private val holder: Qualifier?,
    private val storeProducer: Function0<*>,
    private val extrasProducer: Function0<*>?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // storeProducer must really return a ViewModelOwner, and extrasProducer must be null or
        // return Koin parameters. Otherwise a ClassCastException appears only where the result is
        // used.
        @Suppress("UNCHECKED_CAST")
        return fragment.getViewModel(holder, storeProducer as () -> ViewModelOwner, SplashViewModel::class, extrasProducer as ParametersDefinition?)
    }
}
