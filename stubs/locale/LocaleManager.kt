// Stand-in for the LocaleText library's LocaleManager (not served by Maven Central): sets a view's text
// resource again in the given language.
package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocaleManager private constructor() : LocaleChangeListener {
    override fun applyLocale(locale: Locale, resId: Int, context: Context, view: LocaleAware) {
        if (resId == 0) return
        val config = Configuration(context.resources.configuration).apply { setLocale(locale) }
        view.setText(context.createConfigurationContext(config).getText(resId))
    }

    companion object {
        private val instance = LocaleManager()
        @JvmStatic fun getInstance() = instance
    }
}
