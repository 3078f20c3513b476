/*
 * Describes an app by name, icon, and url, plus appNameLast and appLogo, which default to empty.
 */
package app.models

data class InstalledApp(
     val appName: String,
    val appIcon: Int,
     val appUrl: String,
    val appNameLast: String = "",
    private val appLogo: String = ""
)
