package loading

import android.view.View
import android.widget.FrameLayout

/** Shows an ad frame while its ad loads (with the shimmer placed in it) and clears it after. */
object AdLoadingState {
    fun showLoading(frame: FrameLayout) {
        frame.visibility = View.VISIBLE
    }

    fun hideLoading(frame: FrameLayout) {
        frame.removeAllViews()
        frame.visibility = View.GONE
    }
}
