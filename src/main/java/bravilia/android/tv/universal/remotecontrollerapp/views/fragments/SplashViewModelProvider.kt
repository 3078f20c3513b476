/*
 * Resolves a HomeActivityViewModel through the fragment's getViewModel when invoked. It passes
 * along an optional qualifier, an owner producer and an optional parameters producer.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.getViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.controller.HomeActivityViewModel

class SplashViewModelProvider(
    private val fragment: Fragment,
    private val holder: Qualifier?,
    private val storeProducer: Function0<*>,
    private val extrasProducer: Function0<*>?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Both casts are unchecked. If storeProducer does not return a ViewModelOwner, the error
        // surfaces only later as a ClassCastException where its result is used.
        return fragment.getViewModel(holder, storeProducer as () -> ViewModelOwner, HomeActivityViewModel::class, extrasProducer as ParametersDefinition?)
    }
}
