package extensions

import ads.appopen.backPressed
import ads.appopen.splashScreen

/** Event names the splash logs, taken from the app's analytics keys. */
object EventKeys {
    fun splashEvent() = splashScreen
    fun backPressEvent() = backPressed
}
