// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a device as the registrar reports it.
package com.amazon.whisperlink.service;

import java.util.HashMap;
import java.util.Map;

public class Device {
    public String uuid;
    public String friendlyName;
    public Map<String, String> routes;
    public ExtendedInfo exInfo;

    public Device() { }

    /**
     * Copies routes into a new map, whereas a Thrift-generated constructor keeps the map it is
     * given.
     */
    public Device(String uuid, String friendlyName, Map<String, String> routes) {
        this.uuid = uuid;
        this.friendlyName = friendlyName;
        this.routes = routes == null ? null : new HashMap<>(routes);
    }

    public String getUuid() { return uuid; }
    public String getFriendlyName() { return friendlyName; }
    public boolean isSetRoutes() { return routes != null; }
    public Map<String, String> getRoutes() { return routes; }
    public ExtendedInfo getExInfo() { return exInfo; }
    public void setExInfo(ExtendedInfo exInfo) { this.exInfo = exInfo; }
}
