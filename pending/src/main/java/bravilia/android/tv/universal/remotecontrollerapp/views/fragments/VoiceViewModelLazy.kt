package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import Hc.b_2
import Uc.a_2
import androidx.fragment.app.Fragment
import viewmodels.ControllerViewModel

/**
 * Resolves ControllerViewModel for the fragment; the nullable holder, owner producer and
 * parameters are passed through as given.
 */
class VoiceViewModelLazy(private val fragment: Fragment, private val valueHolder: a_2?, private val ownerProducer: Function0<*>?, private val parameters: Function0<*>?) : Function0<ControllerViewModel> {
    override fun invoke(): ControllerViewModel {
        return b_2.a(fragment, valueHolder, ownerProducer, ControllerViewModel::class, parameters)
    }
}
