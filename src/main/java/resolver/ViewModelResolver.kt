package resolver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Koin's view model lookup with the class passed as a value: resolves clazz from the root scope of
 * koin, in the ViewModelStore of the owner the owner lambda gives.
 */
object ViewModelResolver {
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> resolve(
        koin: Koin,
        qualifier: Qualifier?,
        owner: () -> ViewModelOwner,
        clazz: KClass<T>,
        parameters: ParametersDefinition?
    ): T {
        val viewModelOwner = owner()
        val parameter = ViewModelParameter(
            clazz, qualifier, null, parameters, viewModelOwner.storeOwner, viewModelOwner.stateRegistry
        )
        val factory = koin.scopeRegistry.rootScope.pickFactory(parameter)
        return ViewModelProvider(viewModelOwner.storeOwner.viewModelStore, factory).get(clazz.java)
    }
}
