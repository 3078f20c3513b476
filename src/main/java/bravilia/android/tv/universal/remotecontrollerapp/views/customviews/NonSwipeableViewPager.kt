/*
 * A ViewPager whose touch paging can be switched off with setCanScroll. While canScroll is false,
 * it neither intercepts nor handles touch events. It starts out true.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager  // This will disable the swiping
constructor(
    context: Context?, attrs: AttributeSet?
) : ViewPager(
    context!!, attrs
) {
    private var canScroll = true
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // An exception from the superclass is reported as no interception.
        return try {
            if (canScroll) {
                super.onInterceptTouchEvent(event)
            } else {
                false
            }
        } catch (ex: Exception) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When canScroll is false, the superclass is not called, so no drag starts.
        return canScroll && super.onTouchEvent(event)
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }
}
