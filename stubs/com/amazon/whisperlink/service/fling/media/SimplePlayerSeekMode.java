// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the SimplePlayerSeekMode values.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerSeekMode { ABSOLUTE, RELATIVE }
