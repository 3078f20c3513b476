// Stand-in for UPnPDiscovery (com._8rine.upnpdiscovery, JitPack only): a device that answered the search.
package com._8rine.upnpdiscovery;

public class UPnPDevice {
    private final String hostAddress;
    private final String location;
    private final String friendlyName;

    public UPnPDevice(String hostAddress, String location, String friendlyName) {
        this.hostAddress = hostAddress;
        this.location = location;
        this.friendlyName = friendlyName;
    }

    public String getHostAddress() { return hostAddress; }
    public String getLocation() { return location; }
    public String getFriendlyName() { return friendlyName; }
}
