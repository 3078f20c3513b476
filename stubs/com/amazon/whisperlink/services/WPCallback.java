// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a callback service, reachable at its registered callback address.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.DeviceCallback;

public interface WPCallback extends WPProcessor {
    DeviceCallback getRegisteredCallback();
}
