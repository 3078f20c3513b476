/*
 * Applies a chosen theme label as AppCompat's default night mode and saves the label under
 * "isThemeEnable" through AppPreferences. Only the exact strings "System default", "Dark mode" and
 * "Light mode" are acted on. Any other value changes nothing.
 */
package ads.appopen

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

import app.codec.AppPreferences

fun Context.applyTheme(selectedTheme: String) {

    Log.d("TAG", "selecteddThemComes: $selectedTheme")
    // Following the system theme is offered only on API 29 (Q) and up. Below that, "System
    // default" is ignored and not saved.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (selectedTheme == "System default") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            AppPreferences.getInstance(this)
                .putString2("isThemeEnable", selectedTheme)
        } else if (selectedTheme == "Dark mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            AppPreferences.getInstance(this)
                .putString2("isThemeEnable", selectedTheme)
        } else if (selectedTheme == "Light mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppPreferences.getInstance(this)
                .putString2("isThemeEnable", selectedTheme)
        }
    } else {
        if (selectedTheme == "Dark mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            AppPreferences.getInstance(this)
                .putString2("isThemeEnable", selectedTheme)
        } else if (selectedTheme == "Light mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppPreferences.getInstance(this)
                .putString2("isThemeEnable", selectedTheme)
        }
    }
}
