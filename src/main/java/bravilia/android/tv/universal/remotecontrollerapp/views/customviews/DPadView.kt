/*
 * Draws a round direction pad with four pie sectors, each sectionAngle wide and centred on right,
 * down, left and up, around an optional centre circle. directionAt maps a point to one part of the
 * pad. onTouchEvent uses it on ACTION_DOWN to store the pressed part and the start time, and again
 * on ACTION_UP to decide whether the release counts as a click. A held centre can fire the
 * long-click callback through a delayed runnable instead. The setters only store values; modify
 * runs a block of them and then redraws once.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * A round direction pad: four direction sectors around an optional centre circle. A tap reports
 * its direction to the click listener; a release reports the direction and how long it was held.
 */
class DPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    enum class DPadDirection { UP, DOWN, LEFT, RIGHT, CENTER }

    enum class CenterTextStyle(val value: Int) {
        NORMAL(Typeface.NORMAL), BOLD(Typeface.BOLD), ITALIC(Typeface.ITALIC), BOLD_ITALIC(Typeface.BOLD_ITALIC)
    }

    private var normalColor = Color.DKGRAY
    private var pressedColor = Color.GRAY
    private var padding = 0f
    private var sectionAngle = 90f
    private var centerCircleEnabled = true
    private var centerCirclePressEnabled = true
    private var centerNormalColor = Color.DKGRAY
    private var centerPressedColor = Color.GRAY
    private var centerCircleRatio = 4f
    private var centerIconSize = 0f
    private var centerText: String? = null
    private var centerTextSize = 0
    private var centerTextStyle = Typeface.NORMAL

    private var pressed: DPadDirection? = null
    private var pressStart = 0L
    private var clickListener: ((DPadDirection?) -> Unit)? = null
    private var pressListener: ((DPadDirection?, Long) -> Unit)? = null
    private var centerLongClick: (() -> Unit)? = null
    /**
     * Posted when the centre is pressed. If the centre is still held when it runs, it fires the
     * long click and clears the press, so the following ACTION_UP reports neither a press nor a
     * click.
     */
    private val longPress = Runnable {
        if (pressed == DPadDirection.CENTER) {
            centerLongClick?.invoke()
            pressed = null
            invalidate()
        }
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.WHITE }
    private val oval = RectF()

    /**
     * The setters do not redraw by themselves. Calling them inside this block gives a single
     * invalidate for all the changes.
     */
    fun modify(block: DPadView.() -> Unit) {
        block()
        invalidate()
    }

    fun setNormalColor(color: Int) { normalColor = color }
    fun setPressedColor(color: Int) { pressedColor = color }
    fun setPadding(value: Float) { padding = value }
    fun setDirectionSectionAngle(angle: Float) { sectionAngle = angle.coerceIn(1f, 90f) }
    fun setCenterCircleEnabled(enabled: Boolean) { centerCircleEnabled = enabled }
    fun setCenterCirclePressEnabled(enabled: Boolean) { centerCirclePressEnabled = enabled }
    fun setCenterCircleNormalColor(color: Int) { centerNormalColor = color }
    fun setCenterCirclePressedColor(color: Int) { centerPressedColor = color }
    fun setCenterCircleRatio(ratio: Float) { centerCircleRatio = ratio }
    fun setCenterIconSize(size: Float) { centerIconSize = size }
    fun setCenterText(text: String?) { centerText = text }
    fun setCenterTextSize(size: Int) { centerTextSize = size }
    fun setCenterTextStyle(style: Int) { centerTextStyle = style }

    fun setOnDirectionClickListener(listener: (DPadDirection?) -> Unit) { clickListener = listener }
    fun setOnDirectionPressListener(listener: (DPadDirection?, Long) -> Unit) { pressListener = listener }
    fun setOnCenterLongClick(listener: () -> Unit) { centerLongClick = listener }

    private fun radius() = min(width, height) / 2f - padding
    /**
     * For a 400 x 300 view with padding 10, radius is 300 / 2 - 10 = 140, and a ratio of 4 gives a
     * centre radius of 35. A ratio under 1 counts as 1, so the centre circle never grows past the
     * pad.
     */
    private fun centerRadius() = radius() / centerCircleRatio.coerceAtLeast(1f)

    /** Which part of the pad a point falls on, or null outside it or between sectors. */
    fun directionAt(x: Float, y: Float): DPadDirection? {
        val dx = x - width / 2f
        val dy = y - height / 2f
        val distance = hypot(dx, dy)
        if (distance > radius()) return null
        if (centerCircleEnabled && distance <= centerRadius()) return DPadDirection.CENTER
        // 0 degrees points right, 90 down (screen coordinates)
        val angle = ((Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())) + 360) % 360).toFloat()
        // atan2 returns -180..180, and adding 360 then taking the remainder maps it to 0..360. For
        // example, a point straight above the centre (dy negative) gives -90 + 360 = 270, which is
        // the UP sector.
        val half = sectionAngle / 2f
        // Folds the difference to a sector's centre into -180..180, so 350 and 10 are 20 apart,
        // not 340. With sectionAngle 90, an angle of 45 gives |225 - 180| = 45 and falls inside
        // RIGHT. With sectionAngle 60, the same 45 is more than 30 from both RIGHT and DOWN, so it
        // lands in a gap and the result is null.
        fun within(center: Float) = Math.abs(((angle - center + 540) % 360) - 180) <= half
        // On a shared edge (sectionAngle 90, angle exactly 45) the first match wins, so the order
        // of these checks breaks ties.
        return when {
            within(0f) -> DPadDirection.RIGHT
            within(90f) -> DPadDirection.DOWN
            within(180f) -> DPadDirection.LEFT
            within(270f) -> DPadDirection.UP
            else -> null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = radius()
        if (r <= 0f) return
        oval.set(cx - r, cy - r, cx + r, cy + r)
        for ((dir, center) in listOf(DPadDirection.RIGHT to 0f, DPadDirection.DOWN to 90f, DPadDirection.LEFT to 180f, DPadDirection.UP to 270f)) {
            paint.color = if (pressed == dir) pressedColor else normalColor
            // Canvas arc angles start at three o'clock and run clockwise, the same frame
            // directionAt uses. Each drawn slice is therefore exactly the area that reports its
            // direction.
            canvas.drawArc(oval, center - sectionAngle / 2f, sectionAngle, true, paint)
        }
        if (centerCircleEnabled) {
            paint.color = if (pressed == DPadDirection.CENTER && centerCirclePressEnabled) centerPressedColor else centerNormalColor
            canvas.drawCircle(cx, cy, centerRadius(), paint)
            centerText?.let {
                if (centerTextSize > 0) textPaint.textSize = centerTextSize.toFloat()
                textPaint.typeface = Typeface.defaultFromStyle(centerTextStyle)
                canvas.drawText(it, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = directionAt(event.x, event.y) ?: return false
                if (pressed == DPadDirection.CENTER && !centerCirclePressEnabled) {
                    pressed = null
                    return false
                }
                pressStart = SystemClock.uptimeMillis()
                if (isHapticFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (pressed == DPadDirection.CENTER) postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPress)
                val direction = pressed ?: return true
                pressed = null
                invalidate()
                pressListener?.invoke(direction, SystemClock.uptimeMillis() - pressStart)
                // The hold time has already been reported wherever the finger lifted. A click also
                // needs the lift to land on the same part as the press, so sliding onto another
                // sector or off the pad gives only the press report.
                if (directionAt(event.x, event.y) == direction) {
                    clickListener?.invoke(direction)
                    performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPress)
                pressed = null
                invalidate()
                return true
            }
        }
        // While a part is held, moves keep being consumed so this view keeps the gesture. The
        // highlight stays on the part pressed first and does not follow the finger.
        return pressed != null
    }

    override fun performClick(): Boolean = super.performClick()
}
