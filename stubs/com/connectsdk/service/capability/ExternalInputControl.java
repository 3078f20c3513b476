// Stand-in for ConnectSDK (not on Maven Central): the ExternalInputControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface ExternalInputControl extends CapabilityMethods {
}
