package viewmodel

import component.StoreOwnerProvider
import owner.ActivityScopeOwner
import resolver.ViewModelResolver
import factory.DefaultViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.wrappers.ValueHolder
import kotlin.reflect.KClass

public fun <T : ViewModel> Fragment.fragmentViewModels(
    extrasProducer: ValueHolder?,
    owner: () -> ActivityScopeOwner,
    clazz: KClass<T>,
    factoryProducer: (() -> DefaultViewModelFactory)?
): T {
    // The store owner comes from this fragment, while the activity-scope owner is passed as a
    // lambda and never called here.
    return ViewModelResolver.resolve(
        StoreOwnerProvider.of(this),
        extrasProducer,
        owner,
        clazz,
        factoryProducer
    )
}
