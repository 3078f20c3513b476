package ads.appopen

import android.app.Activity

object ActivityUtils {
    /**
     * True when the activity was opened from one of the app's own notifications
     * (MainActivity.newIntent puts "IntentFromNotification"): the splash then goes straight on.
     */
    fun shouldOpenHome(activity: Activity?): Boolean =
        activity?.intent?.getBooleanExtra("IntentFromNotification", false) == true
}
