// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the helpers the app calls: the local device, servers, registrar connections and lookups.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;

import java.util.UUID;

public final class WhisperLinkUtil {
    private static final Device LOCAL = new Device(UUID.randomUUID().toString(), "This phone", null);

    private WhisperLinkUtil() { }

    public static Device getLocalDevice() { return LOCAL; }

    public static String getLocalDeviceUUID() { return LOCAL.getUuid(); }

    public static boolean isLocalDevice(Device device) {
        return device != null && LOCAL.getUuid().equals(device.getUuid());
    }

    public static WPServer createDefaultServer(WPProcessor[] processors, int threads) {
        return new WPServer(processors);
    }

    public static Connection<Registrar.Iface, Registrar.Client> getRegistrarConnection() {
        return new Connection<>(LOCAL, new Description("amzn.reg"), Registrar.Client::new);
    }

    /** The description of the filtered service on the filtered device, or null when that device does not offer it. */
    public static Description quickDescriptionLookup(SimpleFilter.ServiceIdDeviceFilter filter) {
        try {
            for (Device device : new Registrar.Client().getKnownDevices(filter)) {
                if (filter.device != null && filter.device.getUuid().equals(device.getUuid())) return new Description(filter.sid);
            }
        } catch (Exception ignored) { }
        return null;
    }
}
