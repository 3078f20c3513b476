/*
 * Mirrors activity lifecycle callbacks into a shared AppLifecycleState: created and resumed
 * activities always become currentActivity, a started one only while skipActivityUpdate is false,
 * and destruction clears hostActivity; paused, stopped and save-state events do nothing.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ads2.AppLifecycleState

class ActivityLifecycleTracker(
    val appLifecycleState: AppLifecycleState
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        appLifecycleState.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears hostActivity for any destroyed activity without comparing it to the stored one;
        // this class never sets hostActivity itself.
        appLifecycleState.hostActivity = null
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        appLifecycleState.currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        val config = appLifecycleState

        // A started activity only becomes current while updates are not suppressed.
        if (!config.skipActivityUpdate) {
            config.currentActivity = activity
        }

    }

    override fun onActivityStopped(activity: Activity) = Unit
}
