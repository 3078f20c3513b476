/*
 * Reacts to connectivity broadcasts by checking whether the active network is connected. It pushes
 * the result as a boolean into the repository's networkState when a repository was resolved. It
 * also re-announces the result on this app's LocalBroadcastManager as action CONNECTIVITY_CHANGE,
 * with extra "connection" set to "online" or "offline".
 */
package bravilia.android.tv.universal.remotecontrollerapp.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import logging.Logger
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import org.koin.core.component.KoinComponent

class NetworkChangeReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved once, when the receiver is constructed. getOrNull yields null when Koin has no
     * AppRepository definition; the ?. calls then skip the repository update, but the local
     * broadcast still goes out.
     */
    private val connectionRepository: AppRepository? =
        getKoin().getOrNull<AppRepository>(AppRepository::class, null, null) as AppRepository?

    private fun isNetworkConnected(applicationContext: Context): Boolean {
        // Starts false, so a missing active network or a caught NullPointerException reports
        // offline.
        var connected = false
        try {
            val conn = applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            connected = conn.activeNetworkInfo?.isConnected == true
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return connected
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (isNetworkConnected(context)) {
                Logger.debug("isOnline: true")
                connectionRepository?.networkState()?.setValue(true)
                // Only receivers registered with this app's LocalBroadcastManager for
                // CONNECTIVITY_CHANGE get this intent, not other apps.
                val intent = Intent("CONNECTIVITY_CHANGE")
                intent.putExtra("connection", "online")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            } else {
                Logger.debug("isOnline: false")
                connectionRepository?.networkState()?.setValue(false)
                val intent = Intent("CONNECTIVITY_CHANGE")
                intent.putExtra("connection", "offline")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
