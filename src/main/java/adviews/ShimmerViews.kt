package adviews

import android.view.View
import android.widget.FrameLayout

/** Takes the grey placeholder out once the ad it stood for has loaded or failed. */
fun FrameLayout.hideShimmer() {
    removeAllViews()
    visibility = View.GONE
}
