/*
 * Watches a view's touch events and, once a gesture has moved far enough and more sideways than
 * vertically, starts horizontal nested scrolling on that view. UP or CANCEL stop it. The caller
 * feeds each MotionEvent to onTouchEvent, and the dragging flag set there decides whether
 * requestDisallowIntercept sends a nested-scroll event.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Recognizes a horizontal swipe on a view and reports it through the view's nested scrolling.
 */
public class SwipeGestureHelper {

    /**
     * Minimum horizontal travel in pixels, taken from the platform's scaled touch slop unless
     * passed in directly.
     */
    private final float touchSlop;

    /**
     * View whose nested scrolling is driven by this helper.
     */
    @NonNull
    private final View view;

    /**
     * Whether a horizontal swipe has been recognized.
     */
    private boolean dragging;

    /**
     * Touch-down coordinates; each MOVE measures its offsets from these, not from the previous
     * event.
     */
    private float initialX;
    private float initialY;

    public SwipeGestureHelper(@NonNull View view) {
        this(view, getTouchSlop(view));
    }

    public SwipeGestureHelper(@NonNull ViewPager view) {
        this(view, getTouchSlop(view));
    }

    SwipeGestureHelper(@NonNull View view, float touchSlop) {
        this.view = view;
        // Enabled up front so the later start, dispatch and stop calls can reach a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(view, true);
        this.touchSlop = touchSlop;
    }

    private static int getTouchSlop(@NonNull View view) {
        return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * Reports one pixel of unconsumed horizontal scroll, with nothing consumed, to the parent, but
     * only while a swipe is recognized and interception is being disallowed.
     */
    public void requestDisallowIntercept(boolean disallowIntercept) {
        if (dragging && disallowIntercept) {
            ViewCompat.dispatchNestedScroll(this.view, 0, 0, 1, 0, null);
        }
    }

    /**
     * This clears the swipe state only. ACTION_UP and ACTION_CANCEL also call ViewCompat.stopNestedScroll.
     */
    public void reset() {
        dragging = false;
    }

    public void onTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float absoluteOffsetX = Math.abs(ev.getX() - initialX);
                final float absoluteOffsetY = Math.abs(ev.getY() - initialY);

                // Fires once per gesture. Example with slop 8: offsets x 10, y 6 start a swipe,
                // while x 10, y 12 or x 7, y 0 do not.
                if (!dragging && absoluteOffsetX >= touchSlop && absoluteOffsetX > absoluteOffsetY) {
                    dragging = true;
                    ViewCompat.startNestedScroll(this.view, ViewCompat.SCROLL_AXIS_HORIZONTAL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                ViewCompat.stopNestedScroll(this.view);
                break;
        }
    }
}
