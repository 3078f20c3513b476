// Stand-in for ConnectSDK's DiscoveryManager (fork, not on Maven Central): keeps the called members;
// no network search runs, devices come through addDevice. Only when the system property
// "connectsdk.discovery.host" names a host (127.0.0.1 for the stand-in TVs on this machine) does
// start() ask that host's Roku ECP ports ("connectsdk.discovery.rokuPorts", default 8060) for
// query/device-info and add each Roku that answers.
package com.connectsdk.discovery;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import com.connectsdk.device.ConnectableDevice;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Context context;
    private final ConcurrentHashMap<String, ConnectableDevice> allDevices = new ConcurrentHashMap<>();
    private final List<CapabilityFilter> capabilityFilters = new ArrayList<>();
    private final List<Object> discoveryProviders = new ArrayList<>();
    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean started;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager(context);
    }

    public static synchronized void destroy() {
        if (instance != null) instance.stop();
        instance = null;
    }

    /**
     * Gives null before init or after destroy; the library throws an error asking for init first.
     */
    public static synchronized DiscoveryManager getInstance() {
        return instance;
    }

    public ConcurrentHashMap<String, ConnectableDevice> getAllDevices() { return allDevices; }
    public List<CapabilityFilter> getCapabilityFilters() { return capabilityFilters; }
    public List<Object> getDiscoveryProviders() { return discoveryProviders; }

    public void setCapabilityFilters(List<CapabilityFilter> filters) {
        capabilityFilters.clear();
        capabilityFilters.addAll(filters);
    }

    public void setPairingLevel(PairingLevel level) { pairingLevel = level; }
    public PairingLevel getPairingLevel() { return pairingLevel; }

    /**
     * Does nothing here; the library registers its default services and discovery providers.
     */
    public void registerDefaultDeviceTypes(boolean isTv) { }

    public void addListener(DiscoveryManagerListener listener) { listeners.add(listener); }
    public void removeListener(DiscoveryManagerListener listener) { listeners.remove(listener); }

    public void start(boolean isTv) {
        started = true;
        final String host = System.getProperty("connectsdk.discovery.host");
        // Without the host property no search runs at all, unlike the library, which starts its
        // discovery providers.
        if (host == null || host.isEmpty()) return;
        new Thread(() -> {
            for (String port : System.getProperty("connectsdk.discovery.rokuPorts", "8060").split(",")) {
                ConnectableDevice device = probeRoku(host, Integer.parseInt(port.trim()));
                if (device != null && started) addDevice(device);
            }
        }, "connectsdk-discovery").start();
    }

    /** A Roku answering GET http://host:port/query/device-info, or null. */
    private static ConnectableDevice probeRoku(String host, int port) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL("http://" + host + ":" + port + "/query/device-info").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            if (connection.getResponseCode() != 200) return null;
            String body = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("<friendly-device-name>(.*?)</friendly-device-name>").matcher(body);
            java.util.regex.Matcher model = java.util.regex.Pattern.compile("<model-name>(.*?)</model-name>").matcher(body);
            ConnectableDevice device = new ConnectableDevice(host, name.find() ? name.group(1) : "Roku " + host,
                    model.find() ? model.group(1) : "Roku", null, "roku-" + host + ":" + port, port);
            device.addService(new com.connectsdk.service.DeviceService(new com.connectsdk.service.config.ServiceDescription("Roku")));
            return device;
        } catch (Exception e) {
            return null;
        }
    }
    public void start() { start(true); }

    public void stop() { started = false; }

    public void stopSamsnugSearch() { }

    public void clear() { allDevices.clear(); }

    /** A device found on the network: kept and announced to the listeners. */
    public void addDevice(ConnectableDevice device) {
        // Every device is stored and announced, since the capability filters and pairing level
        // play no part here; the library announces only devices that match the filters.
        allDevices.put(device.getId() != null ? device.getId() : String.valueOf(device.getLastKnownIPAddress()), device);
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) listener.onDeviceAdded(this, device);
    }
}
