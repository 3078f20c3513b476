// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the local registrar. On this machine it knows only the devices put into it (none by default).
package com.amazon.whisperlink.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TException;

public class Registrar {
    public interface Iface {
        void addRegistrarListener(DeviceCallback callback) throws TException;
        List<String> getAvailableExplorers() throws TException;
        void searchAll(DescriptionFilter filter, List<String> explorers, boolean continuous) throws TException;
        List<Device> getKnownDevices(DescriptionFilter filter) throws TException;
        void deregisterCallback(DeviceCallback callback) throws TException;
    }

    /** Devices with the services they offer, as found on the network. */
    static final List<Device> knownDevices = new CopyOnWriteArrayList<>();
    static final List<Description> knownServices = new CopyOnWriteArrayList<>();
    static final List<DeviceCallback> listeners = new CopyOnWriteArrayList<>();

    public static class Client implements Iface {
        @Override public void addRegistrarListener(DeviceCallback callback) { listeners.add(callback); }
        @Override public List<String> getAvailableExplorers() { List<String> e = new ArrayList<>(); e.add("mdns"); return e; }
        @Override public void searchAll(DescriptionFilter filter, List<String> explorers, boolean continuous) { }
        @Override public List<Device> getKnownDevices(DescriptionFilter filter) {
            List<Device> result = new ArrayList<>();
            for (int i = 0; i < knownDevices.size(); i++) {
                if (filter == null || filter.matches(knownServices.get(i))) result.add(knownDevices.get(i));
            }
            return result;
        }
        @Override public void deregisterCallback(DeviceCallback callback) { listeners.remove(callback); }
    }
}
