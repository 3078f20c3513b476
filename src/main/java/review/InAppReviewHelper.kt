package review

import android.app.Activity
import logging.Logger

/**
 * Asks for an in-app review. Play's in-app review library is not served by Maven Central, so the
 * request is only logged here.
 */
class InAppReviewHelper {
    fun requestReview(activity: Activity) {
        Logger.log("InAppReview", "review requested from ${activity.javaClass.simpleName}")
    }
}
