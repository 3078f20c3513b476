/*
 * Submits a secret to the connection manager on the calling thread, and does nothing when the
 * activity or the secret is null.
 */
package app.controller

import android.app.Activity

import app.firetv.connection.FireTvConnectionManager

internal class FireTvRetryPinCoroutine(
    private val activity: Activity?,
    private val secret: String?,
) {
    fun run() {
        activity?.let {
            if (secret != null) {
                FireTvConnectionManager.getInstance()?.submitPin(it, secret)
            }
        }
    }
}
