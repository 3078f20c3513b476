/*
 * Makes the progress dialog's body visible after a five-second wait.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.view.View
import app.binding.ProgressDialogBinding
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class DelayedVisibilityCoroutine(
    private val binding: ProgressDialogBinding,
) {
    suspend fun run() {
        // delay suspends without blocking, and if the coroutine is cancelled during the wait, the
        // body stays hidden.
        delay(5.seconds)
        binding.body.visibility = View.VISIBLE
    }
}
