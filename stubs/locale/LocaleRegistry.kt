// Stand-in for the LocaleText library's LocaleRegistry (not served by Maven Central): the attached
// views that are told when the language changes.
package locale

import java.util.Locale
import java.util.WeakHashMap

object LocaleRegistry {
    private val views = WeakHashMap<LocaleAware, Boolean>()

    fun register(view: LocaleAware) { views[view] = true }

    fun unregister(view: LocaleAware) { views.remove(view) }

    fun notifyLocaleChanged(locale: Locale) = views.keys.toList().forEach { it.onLocaleChanged(locale) }
}
