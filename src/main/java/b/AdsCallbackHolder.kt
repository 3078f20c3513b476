package b

/** Keeps the completion listener handed to AdManager.withCompletionListener. */
object AdsCallbackHolder {
    var callback: ((Boolean) -> Unit)? = null
        private set

    fun set(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }
}
