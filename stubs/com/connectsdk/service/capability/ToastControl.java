// Stand-in for ConnectSDK (not on Maven Central): the ToastControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface ToastControl extends CapabilityMethods {
}
