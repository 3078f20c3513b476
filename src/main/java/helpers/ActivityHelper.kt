package helpers

import android.app.Activity
import ads.appopen.applyStatusBarColor
import bravilia.android.tv.universal.remotecontrollerapp.R

/** Sets up the window of a media screen: the default status and navigation bar colour. */
class ActivityHelper {
    fun setup(activity: Activity) {
        activity.applyStatusBarColor(R.color.status_bar_default)
    }
}
