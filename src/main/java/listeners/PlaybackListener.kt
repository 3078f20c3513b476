package listeners

/** Progress of a video/audio cast, as the cast view model polls it from the TV. */
interface PlaybackListener {
    fun onSeekbarProgressChange(position: Long)
    fun onTimeTextChanged(timeString: String?)
    fun onStopped()
    fun onCastingStopped()
    fun onPlaybackPaused()
    fun onStarted() {}
    fun onError() {}
    fun onDurationChanged(durationMs: Long) {}
}
