/*
 * Grows a view's height from zero toward targetHeight in proportion to the animation's progress,
 * then on the final frame hands sizing back to WRAP_CONTENT so the view settles at its content
 * height.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(
    private val view: View,
    private val targetHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height = if (interpolatedTime == 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (targetHeight * interpolatedTime).toInt()
        }
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
