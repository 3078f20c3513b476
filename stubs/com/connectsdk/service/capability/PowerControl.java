// Stand-in for ConnectSDK (not on Maven Central): the PowerControl capability with the member the app calls.
package com.connectsdk.service.capability;

public interface PowerControl extends CapabilityMethods {
    void powerOff(com.connectsdk.service.capability.listeners.ResponseListener<Object> listener);
}
