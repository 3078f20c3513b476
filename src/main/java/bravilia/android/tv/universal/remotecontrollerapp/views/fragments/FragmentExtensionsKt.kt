/*
 * Helpers that run UI callbacks only while the screen is still alive, give a short vibration when
 * the "key_vibration" preference is on, and navigate up. runOnActivity checks the fragment's state
 * first, then passes the callback to runIfAlive, which checks the activity's state.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.fragment.app.Fragment

import app.codec.AppPreferences

/**
 * Any exception thrown by the callback is caught and printed, not rethrown.
 */
fun Activity.runIfAlive(callback: Activity.() -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.runOnActivity(callback: Activity.() -> Unit) {
    if (activity != null && isAdded && !isDetached) {
        activity?.runIfAlive {
            callback()
        }
    }
}

fun Fragment.vibrateIfEnabled() {
    try {
        // Any failure here, such as a null activity making the cast fail, is silently ignored.
        if (AppPreferences.getInstance(context).getBoolean("key_vibration")) {
            val v: Vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // API 26 and newer use VibrationEffect, and older versions use the millisecond
            // overload; both vibrate for 50 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(50)
            }
        }
    } catch (e: Exception) {
    }
}

// ir: called by BrandListFragment (leaves the screen after its interstitial)
fun Fragment.goBack() {
    androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
}
