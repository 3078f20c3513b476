// Stand-in for ConnectSDK (not on Maven Central): LaunchSession, the handle of a started media session.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    private final Runnable closer;

    public LaunchSession(Runnable closer) {
        this.closer = closer;
    }

    public void close(ResponseListener<Object> listener) {
        closer.run();
        if (listener != null) listener.onSuccess(null);
    }
}
