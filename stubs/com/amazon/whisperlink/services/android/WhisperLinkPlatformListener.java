// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): platform (service binding) events.
package com.amazon.whisperlink.services.android;

public interface WhisperLinkPlatformListener {
    void onConnected();
    void onDisconnected();
    void onConnectFailed(int error);
    void onDisconnectFailed(int error);
}
