// Stand-in for ConnectSDK's DiscoveryManager (fork, not on Maven Central): keeps the called members;
// no network search runs, devices come only through addDevice (e.g. from a test on 127.0.0.1).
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

    public void registerDefaultDeviceTypes(boolean isTv) { }

    public void addListener(DiscoveryManagerListener listener) { listeners.add(listener); }
    public void removeListener(DiscoveryManagerListener listener) { listeners.remove(listener); }

    public void start(boolean isTv) { started = true; }
    public void start() { start(true); }

    public void stop() { started = false; }

    public void stopSamsnugSearch() { }

    public void clear() { allDevices.clear(); }

    /** A device found on the network: kept and announced to the listeners. */
    public void addDevice(ConnectableDevice device) {
        allDevices.put(device.getId() != null ? device.getId() : String.valueOf(device.getLastKnownIPAddress()), device);
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) listener.onDeviceAdded(this, device);
    }
}
