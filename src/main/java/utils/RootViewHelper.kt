/*
 * Adds a short scale-down and restore animation to touches on a view, without changing what the
 * touch does.
 */
package utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback for list rows: the row shrinks slightly while touched.
 */
object RootViewHelper {
    @SuppressLint("ClickableViewAccessibility")
    fun applyTo(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80).start()
                // CANCEL also restores the size, e.g. when a scrolling parent takes over the
                // gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
            }
            // Returning false leaves the event unconsumed, so click and long-press still reach the
            // view.
            false
        }
    }
}
