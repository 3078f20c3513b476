// Stand-in for ConnectSDK (not on Maven Central): the PowerControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface PowerControl extends CapabilityMethods {
}
