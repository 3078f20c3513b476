// Stand-in for ConnectSDK (not on Maven Central): the MouseControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface MouseControl extends CapabilityMethods {
}
