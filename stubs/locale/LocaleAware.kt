// Stand-in for the LocaleText library's LocaleAware (the views whose text follows the app's chosen language; not served by Maven Central).
package locale

import java.util.Locale

interface LocaleAware {
    val localeResId: Int
    var onLocaleChangeListener: LocaleChangeListener
    fun setText(text: CharSequence)
    fun onLocaleChanged(locale: Locale)
}
