package ui

import android.view.View

/**
 * Shrinks a view for screens under 5 inches: a fixed height or width is cut to three quarters, so
 * the premium screen's plans stay in view.
 */
fun adjustForSmallScreen(view: View) {
    val params = view.layoutParams ?: return
    if (params.height > 0) params.height = params.height * 3 / 4
    if (params.width > 0) params.width = params.width * 3 / 4
    view.layoutParams = params
}
