// Koin 2's low-level definition calls as ads/appopen/AppModule writes them (Module.definitions, rootScope,
// makeOptions, BeanDefinition with options, addDefinition), carried onto Koin 3.1.6, which keeps a module's
// definitions as instance factories saved under their index key.
// saveMapping and rootScopeQualifier are @PublishedApi internal in Koin 3.1.6 (what its inline single/factory use).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package modules

import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

/** A Koin 3 definition plus the createdAtStart option that Koin 2 kept on the definition itself. */
class DefinitionEntry<T>(val bean: org.koin.core.definition.BeanDefinition<T>, val createdAtStart: Boolean)

/** Koin 3 has no definition set; the module itself takes the definitions. */
val Module.definitions: Module get() = this

val Module.rootScope: Qualifier get() = ScopeRegistry.rootScopeQualifier

/** Koin 2's Options(createdAtStart, override): override is the application's allowOverride in Koin 3. */
fun Module.makeOptions(override: Boolean, createdAtStart: Boolean = false): Boolean = this.createdAtStart || createdAtStart

fun <T> BeanDefinition(
    scopeQualifier: Qualifier,
    primaryType: KClass<*>,
    qualifier: Qualifier?,
    definition: Definition<T>,
    kind: Kind,
    secondaryTypes: List<KClass<*>>,
    createdAtStart: Boolean
) = DefinitionEntry(org.koin.core.definition.BeanDefinition(scopeQualifier, primaryType, qualifier, definition, kind, secondaryTypes), createdAtStart)

fun <T> Module.addDefinition(entry: DefinitionEntry<T>) {
    val bean = entry.bean
    val factory = when (bean.kind) {
        Kind.Singleton -> SingleInstanceFactory(bean)
        Kind.Factory -> FactoryInstanceFactory(bean)
        Kind.Scoped -> ScopedInstanceFactory(bean)
    }
    saveMapping(indexKey(bean.primaryType, bean.qualifier, bean.scopeQualifier), factory)
    bean.secondaryTypes.forEach { saveMapping(indexKey(it, bean.qualifier, bean.scopeQualifier), factory) }
    if (factory is SingleInstanceFactory && entry.createdAtStart) eagerInstances.add(factory)
}
