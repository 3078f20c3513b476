// Stand-in for ConnectSDK (not on Maven Central): the KeyControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface KeyControl extends CapabilityMethods {
}
