package listeners

/** A media item of a list was tapped: its uri and position. */
fun interface MediaSelectionListener {
    fun onMediaSelected(uri: String, position: Int)
}
