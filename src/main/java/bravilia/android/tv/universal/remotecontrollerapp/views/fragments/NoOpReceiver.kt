/*
 * Broadcast receiver whose onReceive ignores every broadcast, leaving both context and intent
 * untouched.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NoOpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // do nothing
    }
}
