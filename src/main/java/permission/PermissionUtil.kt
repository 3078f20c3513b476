package permission

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionUtil {
    /** True when the system asks to explain any of the permissions before requesting it again. */
    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
