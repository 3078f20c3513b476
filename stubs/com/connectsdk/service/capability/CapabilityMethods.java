// Stand-in for ConnectSDK (not on Maven Central): CapabilityMethods marker.
package com.connectsdk.service.capability;

public interface CapabilityMethods {
}
