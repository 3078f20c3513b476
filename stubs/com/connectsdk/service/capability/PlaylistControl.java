// Stand-in for ConnectSDK (not on Maven Central): the PlaylistControl capability type (the app only holds it).
package com.connectsdk.service.capability;

public interface PlaylistControl extends CapabilityMethods {
}
