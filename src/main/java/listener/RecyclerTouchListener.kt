/*
 * Feeds touches that land on a row into a GestureDetector. A finished tap reports onClick from
 * onInterceptTouchEvent, and a long press reports onLongClick from the detector's callback.
 * Touches are never intercepted, so scrolling and the rows' own handlers keep working.
 */
package listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on a RecyclerView's rows into [ClickListener] calls with the row's
 * adapter position.
 */
class RecyclerTouchListener(
    context: Context,
    private val recyclerView: RecyclerView,
    private val clickListener: ClickListener?
) : RecyclerView.OnItemTouchListener {

    interface ClickListener {
        fun onClick(view: View?, position: Int)
        fun onLongClick(view: View?, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the detector report true for the tap's ACTION_UP, which is when
        // onClick fires.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            // Finds the row under the press point again; a press between rows reports nothing.
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            // getChildAdapterPosition can return NO_POSITION (-1) for a row awaiting layout, and
            // that value is passed on unchanged.
            clickListener?.onLongClick(child, recyclerView.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The detector sees a touch only while it lies over a row and only when a listener exists.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child))
        }
        // Always false: the touch is observed, never taken from the RecyclerView.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
