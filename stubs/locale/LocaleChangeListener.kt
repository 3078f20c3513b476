// Stand-in for the LocaleText library's LocaleChangeListener (not served by Maven Central).
package locale

import android.content.Context
import java.util.Locale

interface LocaleChangeListener {
    fun applyLocale(locale: Locale, resId: Int, context: Context, view: LocaleAware)
}
