// Stand-in for ConnectSDK (not on Maven Central): DeviceService with its PairingType, its name and the capabilities it offers.
package com.connectsdk.service;

import java.util.ArrayList;
import java.util.List;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    public String getServiceName() { return getClass().getSimpleName(); }

    public List<String> getCapabilities() { return new ArrayList<>(); }
}
