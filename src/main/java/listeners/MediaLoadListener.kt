package listeners

/** Progress of an image cast: sent to the TV, shown, or failed. */
interface MediaLoadListener {
    fun onLoading()
    fun onSuccess()
    fun onError()
}
