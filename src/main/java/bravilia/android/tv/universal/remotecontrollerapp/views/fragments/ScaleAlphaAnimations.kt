/*
 * Builds a looping pulse: the view grows from nothing to full size around its center while fading
 * from opaque to invisible. Both parts repeat forever, share the set's duration and aren't held at
 * the last frame.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

object ScaleAlphaAnimations {
    @JvmStatic
    fun createPulseAnimation(duration: Long): AnimationSet {

        val scale = ScaleAnimation(
            0.0f, 1.0f, 0.0f, 1.0f, // X and Y grow from 0 to full size
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )


        val fade = AlphaAnimation(1.0f, 0.0f)


        scale.repeatCount = Animation.INFINITE
        fade.repeatCount = Animation.INFINITE


        // Passing true makes the set's decelerate interpolator drive both the scale and the fade.
        return AnimationSet(true).apply {
            addAnimation(scale)
            addAnimation(fade)
            interpolator = DecelerateInterpolator()
            fillAfter = false
            this.duration = duration
        }
    }



}
