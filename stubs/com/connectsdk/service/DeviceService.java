// Stand-in for ConnectSDK (not on Maven Central): DeviceService with its PairingType.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    private final ServiceDescription serviceDescription;

    public DeviceService(ServiceDescription serviceDescription) { this.serviceDescription = serviceDescription; }

    public ServiceDescription getServiceDescription() { return serviceDescription; }
}
