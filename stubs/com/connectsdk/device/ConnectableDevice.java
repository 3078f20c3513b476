// Stand-in for ConnectSDK (fork, not on Maven Central): ConnectableDevice with only the members the app calls.
package com.connectsdk.device;

import java.util.ArrayList;
import java.util.List;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;

public class ConnectableDevice {
    private String id;
    private String friendlyName;
    private String lastKnownIPAddress;
    private String modelName;
    private int port;
    private boolean newAndroid;
    private boolean connecting;
    private boolean connected;
    private final List<DeviceService> services = new ArrayList<>();
    private final List<ConnectableDeviceListener> listeners = new ArrayList<>();
    private final List<CapabilityMethods> capabilities = new ArrayList<>();

    public ConnectableDevice() {
    }

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String modelNumber, String id, int port) {
        this.lastKnownIPAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.id = id;
        this.port = port;
    }

    /** A device rebuilt from its JSON form (toJSONObject), with the services it was found by. */
    public ConnectableDevice(org.json.JSONObject json) throws org.json.JSONException {
        this(json.getString("lastKnownIPAddress"), json.optString("friendlyName"), json.optString("modelName"), null, json.optString("id"), json.optInt("port"));
        org.json.JSONArray list = json.optJSONArray("services");
        for (int i = 0; list != null && i < list.length(); i++) {
            org.json.JSONObject service = list.getJSONObject(i);
            try {
                addService((DeviceService) Class.forName(service.getString("class"))
                        .getConstructor(com.connectsdk.service.config.ServiceDescription.class)
                        .newInstance(new com.connectsdk.service.config.ServiceDescription(service.optString("serviceID"))));
            } catch (ReflectiveOperationException e) {
                throw new org.json.JSONException(e.toString());
            }
        }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFriendlyName() { return friendlyName; }
    public void setFriendlyName(String friendlyName) { this.friendlyName = friendlyName; }
    public String getIpAddress() { return lastKnownIPAddress; }
    public String getLastKnownIPAddress() { return lastKnownIPAddress; }
    public void setLastKnownIPAddress(String ip) { this.lastKnownIPAddress = ip; }
    public String getModelName() { return modelName; }
    public int getPort() { return port; }
    public boolean isNewAndroid() { return newAndroid; }
    public void setNewAndroid(boolean newAndroid) { this.newAndroid = newAndroid; }
    /**
     * Always false here, since nothing sets connecting; the library reports a connection in
     * progress.
     */
    public boolean isConnecting() { return connecting; }

    /** The services the device was found by. */
    public List<DeviceService> getServices() { return services; }

    public void addListener(ConnectableDeviceListener listener) { listeners.add(listener); }
    public void removeListener(ConnectableDeviceListener listener) { listeners.remove(listener); }

    /** Registers what the device offers (done by the discovery side). */
    public void addCapability(CapabilityMethods capability) { capabilities.add(capability); }

    /** A service the device runs (done by the discovery side); its capabilities become the device's. */
    public void addService(DeviceService service) { services.add(service); }

    public boolean hasCapability(String capability) {
        for (DeviceService service : services) {
            if (service.getCapabilities().contains(capability)) return true;
        }
        return false;
    }

    /**
     * With no services this gives an empty string; the library's version gives null.
     */
    public String getConnectedServiceNames() {
        StringBuilder names = new StringBuilder();
        for (DeviceService service : services) {
            if (names.length() > 0) names.append(", ");
            names.append(service.getServiceName());
        }
        return names.toString();
    }

    public void setIpAddress(String ipAddress) { this.lastKnownIPAddress = ipAddress; }

    @SuppressWarnings("unchecked")
    public <T extends CapabilityMethods> T getCapability(Class<T> controllerClass) {
        for (CapabilityMethods capability : capabilities) {
            if (controllerClass.isInstance(capability)) return (T) capability;
        }
        for (DeviceService service : services) {
            if (controllerClass.isInstance(service)) return (T) service;
        }
        return null;
    }

    /**
     * Marks the device connected and tells each listener onDeviceReady at once, on the calling
     * thread; the library first connects each service and reports ready only when all are
     * connected.
     */
    public void connect() {
        connected = true;
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) listener.onDeviceReady(this);
    }

    /**
     * Only clears the flag and notifies; no service is disconnected here, unlike the library.
     */
    public void disconnect() {
        connected = false;
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) listener.onDeviceDisconnected(this);
    }

    public boolean isConnected() { return connected; }

    /**
     * Ignored here, as is cancelPairing below; in the library both are passed on to the device's
     * services.
     */
    public void sendPairingKey(String pairingKey) { }

    public void cancelPairing() { }

    /** ConnectSDK's JSON form of a device (what the app stores as nonAndroidDeviceJson). */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("id", id);
            json.put("friendlyName", friendlyName);
            json.put("lastKnownIPAddress", lastKnownIPAddress);
            json.put("modelName", modelName);
            json.put("port", port);
            org.json.JSONArray list = new org.json.JSONArray();
            for (DeviceService service : services) {
                list.put(new org.json.JSONObject().put("class", service.getClass().getName())
                        .put("serviceID", service.getServiceDescription() != null ? service.getServiceDescription().getServiceID() : null));
            }
            json.put("services", list);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
