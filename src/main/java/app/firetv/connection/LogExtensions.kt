package app.firetv.connection

import android.util.Log

/** Debug log line with this string as the tag. */
internal fun String.dd(message: String) {
    Log.d(this, message)
}
