// Stand-in for ConnectSDK (not on Maven Central): DeviceService with its PairingType.
package com.connectsdk.service;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }
}
