package viewmodel

import component.StoreOwnerProvider
import owner.ActivityScopeOwner
import resolver.ViewModelResolver
import factory.DefaultViewModelFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.wrappers.ValueHolder
import kotlin.reflect.KClass

public fun <T : ViewModel> AppCompatActivity.activityViewModels(
    extrasProducer: ValueHolder?,
    owner: () -> ActivityScopeOwner,
    clazz: KClass<T>,
    factoryProducer: (() -> DefaultViewModelFactory)?
): T {
    // The store owner comes from this activity; the owner lambda is only passed on to the
    // resolver, not called here.
    return ViewModelResolver.resolve(
        StoreOwnerProvider.of(this),
        extrasProducer,
        owner,
        clazz,
        factoryProducer
    )
}
