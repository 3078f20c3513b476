// Stand-in for ConnectSDK (not on Maven Central): ServiceDescription, the discovery record of a service (its id).
package com.connectsdk.service.config;

public class ServiceDescription {
    private String serviceID;

    public ServiceDescription(String serviceID) { this.serviceID = serviceID; }

    public String getServiceID() { return serviceID; }
}
