// Stand-in for ConnectSDK (not on Maven Central): the TVControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface TVControl extends CapabilityMethods {
}
