package ui

import android.view.View
import androidx.core.view.ViewCompat

/** View setup the screens run once their view exists. */
object ViewUtils {
    /** Asks for the window insets to be dispatched again to the new view. */
    fun prepareView(view: View) {
        ViewCompat.requestApplyInsets(view)
    }
}

/** Before a playlist loads: the soft keyboard the naming dialog left open is closed. */
fun View.hideKeyboard() {
    keyboard.KeyboardUtils.hideKeyboard(this)
}
