// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the SimplePlayerState values.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerState { NO_MEDIA, PREPARING_MEDIA, READY_TO_PLAY, PLAYING, PAUSED, SEEKING, DONE, ERROR }
