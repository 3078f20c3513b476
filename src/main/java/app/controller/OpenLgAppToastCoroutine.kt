/*
 * Shows a short toast of the lg_app_launch_failed string, built on the passed context's
 * application context.
 */
package app.controller

import bravilia.android.tv.universal.remotecontrollerapp.R

import android.content.Context
import android.widget.Toast

internal fun openLgAppToastCoroutine(context: Context) {
    Toast.makeText(context.applicationContext, context.getString(R.string.lg_app_launch_failed), Toast.LENGTH_SHORT).show()
}
