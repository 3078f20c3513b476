// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): binding to the WhisperLink platform, which here is in-process and always available.
package com.amazon.whisperlink.services.android;

import android.content.Context;

public final class WhisperLinkPlatform {
    private WhisperLinkPlatform() { }

    public static boolean bind(Context context, WhisperLinkPlatformListener listener) {
        listener.onConnected();
        return true;
    }

    public static boolean unbind(WhisperLinkPlatformListener listener) {
        listener.onDisconnected();
        return true;
    }
}
