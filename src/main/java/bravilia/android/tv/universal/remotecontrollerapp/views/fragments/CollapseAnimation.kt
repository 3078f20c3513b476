/*
 * Shrinks a view's height linearly from initialHeight toward zero, setting it GONE on the last
 * frame rather than leaving it at zero height.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(
    private val view: View,
    private val initialHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {

        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            val layoutParams = view.layoutParams
            // E.g. initialHeight 200 at time 0.25 gives 200 - 50 = 150.
            layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
