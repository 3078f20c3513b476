// Stand-in for ConnectSDK (not on Maven Central): TextInputControl with the members the app calls.
package com.connectsdk.service.capability;

public interface TextInputControl extends CapabilityMethods {
    void sendText(String input);
    void sendDelete();
}
