package ads.appopen

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import bravilia.android.tv.universal.remotecontrollerapp.R

/** Told when the picked TV offers no way to be controlled over Wi-Fi. */
fun Activity.createNoDeviceDialog(): AlertDialog =
    AlertDialog.Builder(this, R.style.MyDialogTheme)
        .setMessage(R.string.no_connectable_device)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .create()
