// Stand-in for ConnectSDK (not on Maven Central): the TVControl capability with the members the app calls.
package com.connectsdk.service.capability;

public interface TVControl extends CapabilityMethods {
    void channelUp(com.connectsdk.service.capability.listeners.ResponseListener<Object> listener);
    void channelDown(com.connectsdk.service.capability.listeners.ResponseListener<Object> listener);
}
