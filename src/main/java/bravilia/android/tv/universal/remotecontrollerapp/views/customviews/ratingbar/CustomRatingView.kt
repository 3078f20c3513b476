package bravilia.android.tv.universal.remotecontrollerapp.views.customviews.ratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.min

/**
 * A row of five stars; touching the row sets the rating (whole stars) and tells the listener.
 */
class CustomRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface OnStarChangeListener {
        fun onStarChange(view: CustomRatingView?, value: Float)
    }

    private val starCount = 5
    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 193, 7) }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var listener: OnStarChangeListener? = null

    var rating: Float = 0f
        private set

    fun setOnStarChangeListener(l: OnStarChangeListener?) {
        listener = l
    }

    fun setRating(value: Float) {
        rating = value.coerceIn(0f, starCount.toFloat())
        invalidate()
        listener?.onStarChange(this, rating)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = width.toFloat() / starCount
        val r = min(cell, height.toFloat()) / 2f * 0.8f
        for (i in 0 until starCount) {
            canvas.drawCircle(cell * i + cell / 2f, height / 2f, r, if (i < rating) filled else empty)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE ||
            event.action == MotionEvent.ACTION_DOWN
        ) {
            val value = ceil(event.x / (width.toFloat() / starCount)).coerceIn(0f, starCount.toFloat())
            if (value != rating) setRating(value)
            return true
        }
        return super.onTouchEvent(event)
    }
}
