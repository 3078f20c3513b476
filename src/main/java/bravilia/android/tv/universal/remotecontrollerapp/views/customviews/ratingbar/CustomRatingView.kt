package bravilia.android.tv.universal.remotecontrollerapp.views.customviews.ratingbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Star rating bar of the rate dialog: five stars in half steps; the listener hears each change the
 * user makes.
 */
class CustomRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    fun interface OnStarChangeListener {
        fun onStarChange(view: CustomRatingView?, value: Float)
    }

    init {
        numStars = 5
        stepSize = 0.5f
    }

    fun setOnStarChangeListener(listener: OnStarChangeListener?) {
        onRatingBarChangeListener = if (listener == null) null else OnRatingBarChangeListener { bar, rating, fromUser ->
            if (fromUser) listener.onStarChange(bar as? CustomRatingView, rating)
        }
    }
}
