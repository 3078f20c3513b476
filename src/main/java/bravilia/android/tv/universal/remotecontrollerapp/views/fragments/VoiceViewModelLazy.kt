/*
 * Resolves a ControllerViewModel for the fragment through fragmentViewModels, forwarding the
 * qualifier, owner producer and parameters it was built with.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.fragmentViewModels
import androidx.fragment.app.Fragment
import viewmodels.ControllerViewModel

class VoiceViewModelLazy(private val fragment: Fragment, private val valueHolder: Qualifier?, private val ownerProducer: Function0<*>?, private val parameters: Function0<*>?) : Function0<ControllerViewModel> {
    override fun invoke(): ControllerViewModel {
        // ownerProducer must be non-null here, since the cast to a non-null function type fails on
        // null, while parameters may be null.
        @Suppress("UNCHECKED_CAST")
        return fragment.fragmentViewModels(valueHolder, ownerProducer as () -> ViewModelOwner, ControllerViewModel::class, parameters as ParametersDefinition?)
    }
}
