// Stand-in for ConnectSDK (not on Maven Central): the WebAppLauncher capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface WebAppLauncher extends CapabilityMethods {
}
