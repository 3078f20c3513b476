package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Koin's Fragment.getViewModel with the view model class passed as a value (the form the callers
 * write): resolves clazz from the root scope in the store of the owner's ViewModelStoreOwner.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: ParametersDefinition?
): T {
    val viewModelOwner = owner()
    val parameter = ViewModelParameter(
        clazz, qualifier, null, parameters, viewModelOwner.storeOwner, viewModelOwner.stateRegistry
    )
    val factory = getKoin().scopeRegistry.rootScope.pickFactory(parameter)
    return ViewModelProvider(viewModelOwner.storeOwner.viewModelStore, factory).get(clazz.java)
}
