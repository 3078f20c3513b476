// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the SimplePlayerError values.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerError { ILLEGAL_ARGUMENT, ILLEGAL_STATE, INTERNAL }
