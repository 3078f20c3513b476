// Stand-in for ConnectSDK (not on Maven Central): the Launcher capability with the launch members the app calls.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface Launcher extends CapabilityMethods {
    void launchApp(String appId, AppLaunchListener listener);
    void launchBrowser(String url, AppLaunchListener listener);

    interface AppLaunchListener extends ResponseListener<LaunchSession> { }
}
