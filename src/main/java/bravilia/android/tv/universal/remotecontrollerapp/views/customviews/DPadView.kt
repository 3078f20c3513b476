package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * A round direction pad: four direction sections around a centre circle. A touch picks the section
 * under the finger; lifting it inside the same section is a click on that direction.
 */
class DPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class DPadDirection { UP, DOWN, LEFT, RIGHT, CENTER }

    enum class CenterTextStyle(val value: Int) {
        NORMAL(Typeface.NORMAL), BOLD(Typeface.BOLD), ITALIC(Typeface.ITALIC), BOLD_ITALIC(Typeface.BOLD_ITALIC)
    }

    private var normalColor = Color.DKGRAY
    private var pressedColor = Color.GRAY
    private var padPadding = 0f
    private var sectionAngle = 90f
    private var centerCircleEnabled = true
    private var centerCirclePressEnabled = true
    private var centerNormalColor = Color.DKGRAY
    private var centerPressedColor = Color.GRAY
    private var centerCircleRatio = 3f
    private var centerIconSize = 0f
    private var centerText: String? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }
    private val oval = RectF()

    private var pressed: DPadDirection? = null
    private var pressListener: ((DPadDirection?, Int) -> Unit)? = null
    private var clickListener: ((DPadDirection?) -> Unit)? = null
    private var centerLongClick: (() -> Unit)? = null
    private var longClickDone = false
    private val longClickRunnable = Runnable {
        if (pressed == DPadDirection.CENTER) {
            longClickDone = true
            centerLongClick?.invoke()
        }
    }

    fun setNormalColor(color: Int) { normalColor = color; invalidate() }
    fun setPressedColor(color: Int) { pressedColor = color; invalidate() }
    fun setPadding(padding: Float) { padPadding = padding; invalidate() }
    fun setDirectionSectionAngle(angle: Float) { sectionAngle = angle; invalidate() }
    fun setCenterCircleEnabled(enabled: Boolean) { centerCircleEnabled = enabled; invalidate() }
    fun setCenterCirclePressEnabled(enabled: Boolean) { centerCirclePressEnabled = enabled }
    fun setCenterCircleNormalColor(color: Int) { centerNormalColor = color; invalidate() }
    fun setCenterCirclePressedColor(color: Int) { centerPressedColor = color; invalidate() }
    fun setCenterCircleRatio(ratio: Float) { centerCircleRatio = ratio; invalidate() }
    fun setCenterIconSize(size: Float) { centerIconSize = size; invalidate() }
    fun setCenterText(text: String?) { centerText = text; invalidate() }
    fun setCenterTextSize(size: Int) { textPaint.textSize = size.toFloat(); invalidate() }
    fun setCenterTextStyle(style: Int) { textPaint.typeface = Typeface.create(Typeface.DEFAULT, style); invalidate() }

    /** Called on touch down (with the MotionEvent action) and on release (direction null). */
    fun setOnDirectionPressListener(listener: (DPadDirection?, Int) -> Unit) { pressListener = listener }
    fun setOnDirectionClickListener(listener: (DPadDirection?) -> Unit) { clickListener = listener }
    fun setOnCenterLongClick(listener: () -> Unit) { centerLongClick = listener }

    private fun radius() = min(width, height) / 2f - padPadding

    private fun centerRadius() = radius() / centerCircleRatio

    /** The section under (x, y), or null outside the pad. */
    fun directionAt(x: Float, y: Float): DPadDirection? {
        val dx = x - width / 2f
        val dy = y - height / 2f
        val distance = hypot(dx, dy)
        if (distance > radius()) return null
        if (centerCircleEnabled && distance <= centerRadius()) return DPadDirection.CENTER
        // 0 degrees points right, angles grow clockwise on screen.
        val angle = (Math.toDegrees(atan2(dy, dx).toDouble()) + 360) % 360
        val half = sectionAngle / 2
        return when {
            angle >= 360 - half || angle <= half -> DPadDirection.RIGHT
            angle in (90.0 - half)..(90.0 + half) -> DPadDirection.DOWN
            angle in (180.0 - half)..(180.0 + half) -> DPadDirection.LEFT
            angle in (270.0 - half)..(270.0 + half) -> DPadDirection.UP
            else -> null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = radius()
        if (r <= 0) return
        oval.set(cx - r, cy - r, cx + r, cy + r)
        val starts = mapOf(DPadDirection.RIGHT to 0f, DPadDirection.DOWN to 90f, DPadDirection.LEFT to 180f, DPadDirection.UP to 270f)
        for ((direction, start) in starts) {
            paint.color = if (pressed == direction) pressedColor else normalColor
            canvas.drawArc(oval, start - sectionAngle / 2, sectionAngle, true, paint)
        }
        if (centerCircleEnabled) {
            paint.color = if (centerCirclePressEnabled && pressed == DPadDirection.CENTER) centerPressedColor else centerNormalColor
            canvas.drawCircle(cx, cy, centerRadius(), paint)
            centerText?.let { canvas.drawText(it, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = directionAt(event.x, event.y) ?: return false
                longClickDone = false
                pressListener?.invoke(pressed, event.action)
                if (pressed == DPadDirection.CENTER) postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longClickRunnable)
                val direction = pressed
                pressed = null
                pressListener?.invoke(null, event.action)
                if (direction != null && !longClickDone && directionAt(event.x, event.y) == direction) {
                    clickListener?.invoke(direction)
                    performClick()
                }
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longClickRunnable)
                pressed = null
                invalidate()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
