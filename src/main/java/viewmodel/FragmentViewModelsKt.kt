/*
 * Fragment counterpart of activityViewModels: it passes the fragment's Koin instance with the
 * extrasProducer qualifier, owner supplier, class and optional factoryProducer unchanged to
 * ViewModelResolver.resolve, and returns the resolved ViewModel.
 */
package viewmodel

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import resolver.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

public fun <T : ViewModel> Fragment.fragmentViewModels(
    extrasProducer: Qualifier?,
    owner: () -> ActivityScopeOwner,
    clazz: KClass<T>,
    factoryProducer: (() -> ParametersHolder)?
): T {
    return ViewModelResolver.resolve(
        getKoin(),
        extrasProducer,
        owner,
        clazz,
        factoryProducer
    )
}
