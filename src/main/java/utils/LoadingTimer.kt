package utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Runs [onFinish] after [durationMs]; it can be paused and resumed with the host's lifecycle.
 * [onProgress] gets the fraction done (0..1). A cancelled timer never calls [onFinish].
 */
class LoadingTimer(
    durationMs: Long,
    private val onProgress: ((Float) -> Unit)?,
    private val onFinish: () -> Unit
) {
    private var cancelled = false

    val animator: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = durationMs
        addUpdateListener { onProgress?.invoke(it.animatedFraction) }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) onFinish()
            }
        })
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    fun cancel() {
        animator?.cancel()
    }
}
