package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import resolver.ViewModelResolver
import kotlin.reflect.KClass

/**
 * Koin's Fragment.getViewModel with the view model class passed as a value (the form the callers
 * write): resolves clazz from the root scope in the store of the owner's ViewModelStoreOwner.
 */
fun <T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: ParametersDefinition?
): T = ViewModelResolver.resolve(getKoin(), qualifier, owner, clazz, parameters)
