// Stand-in for ConnectSDK (not on Maven Central): DeviceService with its PairingType, its name, its discovery record and the capabilities it offers.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.List;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    private ServiceDescription serviceDescription;

    public DeviceService() { }

    public DeviceService(ServiceDescription serviceDescription) { this.serviceDescription = serviceDescription; }

    public ServiceDescription getServiceDescription() { return serviceDescription; }

    public String getServiceName() { return getClass().getSimpleName(); }

    public List<String> getCapabilities() { return new ArrayList<>(); }
}
