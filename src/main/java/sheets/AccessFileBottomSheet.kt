package sheets

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Tells the user, in a bottom sheet, that only the media they picked can be listed: shown when
 * Android 14+ gave the app access to selected photos and videos only.
 */
class AccessFileBottomSheet {
    fun show(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        val selectedOnly = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
        val full = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        if (!selectedOnly || full) return
        val text = TextView(activity).apply {
            setText(R.string.access_file_selected_only)
            setPadding(48, 48, 48, 48)
        }
        BottomSheetDialog(activity).apply { setContentView(text) }.show()
    }
}
