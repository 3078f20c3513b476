package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touchpad gestures: a touch that moves less than the touch slop is a tap (onOk); otherwise the
 * larger of the horizontal and vertical travel picks onLeft/onRight/onUp/onDown.
 */
open class GestureListener(context: Context?) : View.OnTouchListener {
    private val touchSlop = context?.let { ViewConfiguration.get(it).scaledTouchSlop } ?: 8
    private var startX = 0f
    private var startY = 0f

    open fun onOk() {}
    open fun onDown() {}
    open fun onLeft() {}
    open fun onRight() {}
    open fun onUp() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - startX
                val dy = event.y - startY
                when {
                    Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop -> onOk()
                    Math.abs(dx) > Math.abs(dy) -> if (dx > 0) onRight() else onLeft()
                    dy > 0 -> onDown()
                    else -> onUp()
                }
            }
        }
        return true
    }
}
