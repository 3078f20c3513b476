/*
 * Logs a PIN request with its flag and code, then passes both unchanged to the onResult callback.
 */
package app.controller

import android.util.Log

class PinRequested(private val b: Boolean,private val code: String,private val onResult: (b: Boolean, code: String?) -> Unit) {
    fun run() {
        Log.d("ControllerViewModel", "onPinRequested: b $b code $code")
        onResult(b, code)
    }
}
