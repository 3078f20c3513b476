package placeholder

import android.view.View

/**
 * Shows or hides the ad slot of a screen (the container the native ad is placed in).
 */
object AdPlaceholderHelper {
    fun show(container: View) {
        container.visibility = View.VISIBLE
    }

    fun hide(container: View) {
        container.visibility = View.GONE
    }
}
