/*
 * Extension on AppCompatActivity that resolves a ViewModel of the given class by handing the
 * activity's Koin instance, the extrasProducer qualifier, the owner supplier and the optional
 * factoryProducer unchanged to ViewModelResolver.resolve, and returns its result.
 */
package viewmodel

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import resolver.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

public fun <T : ViewModel> AppCompatActivity.activityViewModels(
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
