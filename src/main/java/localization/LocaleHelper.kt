package localization

import android.content.Context
import java.util.Locale

/**
 * Applies a language to the process default and to the given context's resources, so strings
 * resolve for that locale. A null context only changes the default.
 */
object LocaleHelper {
    fun setLocale(locale: Locale, context: Context?) {
        Locale.setDefault(locale)
        val resources = context?.resources ?: return
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
