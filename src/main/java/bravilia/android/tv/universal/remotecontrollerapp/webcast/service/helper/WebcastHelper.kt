package bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import bravilia.android.tv.universal.remotecontrollerapp.R

/** The web-cast service's notification channel and its foreground notification. */
class WebcastHelper(private val context: Context) {

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.webcast_notification_channel), NotificationManager.IMPORTANCE_LOW)
        )
    }

    fun createForegroundNotification(isStreaming: Boolean): Notification {
        createNotificationChannel()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_upload)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(if (isStreaming) R.string.webcast_notification_streaming else R.string.webcast_notification_idle))
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /** Opens the app's notification settings. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationSettingsIntent(): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    companion object {
        const val CHANNEL_ID = "webcast_service"
        const val NOTIFICATION_ID = 7301
    }
}
