// Stand-in for ConnectSDK (not on Maven Central): the Launcher capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface Launcher extends CapabilityMethods {
}
