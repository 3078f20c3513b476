// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the SimplePlayerCondition values.
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerCondition { GOOD, WARN_CONTENT, WARN_BANDWIDTH, ERROR_CONTENT, ERROR_CHANNEL, ERROR_UNKNOWN }
