/*
 * Begin, error, complete and cancel hooks, each with an empty default body.
 */
package app.div.diff

interface ProgressCallback : DiffCallback {

    fun onBegin() {}

    fun onError(e: Exception) {}

    fun onComplete() {}

    fun onCancel() {}
}
