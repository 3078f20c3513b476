/*
 * Throttles actions and asks the hosting activity, by broadcast, to show home. shouldProceed
 * checks one shared timestamp, so all callers share one 300 ms window; broadcastShowHome sends
 * nothing if navigation already sits on homeFragment or the lookup throws.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import bravilia.android.tv.universal.remotecontrollerapp.R

object HomeBroadcastHelper {

    private var lastActionTime = 0L

    @JvmStatic
    fun shouldProceed(): Boolean {
        return checkAndMarkTime()
    }


    // Lets an action through at most once every 300 ms
    private fun checkAndMarkTime(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        // With the mark at 1000, a call at 1250 fails without moving it; one at 1300 passes and
        // sets it to 1300.
        return if (currentTime - lastActionTime >= 300) {
            lastActionTime = currentTime
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun broadcastShowHome(fragment: Fragment) {
        System.out.println("showHomeFragment called ")
        try {
            // Block broadcast if already on HomeFragment
            val currentDest = NavHostFragment.findNavController(fragment).currentDestination
            if (currentDest?.id == R.id.homeFragment) return

            Intent("showHomeFragment").also { fragment.activity?.sendBroadcast(it) }
        } catch (e: Exception) {
        }
    }
}
