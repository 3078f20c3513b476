/*
 * Combines the view, callback, progress and diff callback interfaces with start and stop hooks;
 * noOp is one shared instance whose start and stop hooks do nothing.
 */
package app.div.diff

import callback.ViewCallback
import listener.ViewListener

interface DiffListener : ViewListener, ViewCallback, ProgressCallback, DiffCallback {

    fun onStart()

    fun onStop()

    companion object {

        val noOp = object : DiffListener {
            override fun onStart() {
            }

            override fun onStop() {
            }
        }
    }
}
