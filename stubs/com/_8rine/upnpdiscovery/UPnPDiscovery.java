// Stand-in for UPnPDiscovery (com._8rine.upnpdiscovery, JitPack only): an SSDP search on this machine's
// network; each reply's LOCATION description is fetched for its friendlyName. When the system property
// "connectsdk.discovery.host" names a host (127.0.0.1 for stand-in TVs), the search is sent to that host
// only, at port "upnp.discovery.port" (default 1900).
package com._8rine.upnpdiscovery;

import android.content.Context;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;

public class UPnPDiscovery {
    public interface OnDiscoveryListener {
        void OnStart();
        void OnFoundNewDevice(UPnPDevice device);
        void OnFinish(HashSet<UPnPDevice> devices);
        void OnError(Exception e);
    }

    private final Context context;
    private final OnDiscoveryListener listener;

    public UPnPDiscovery(Context context, OnDiscoveryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * doInBackground runs the whole search on the calling thread and returns only once no reply
     * has come for 3 s, which calls OnFinish, or on any other error, which calls OnError.
     */
    public void doInBackground() {
        HashSet<UPnPDevice> devices = new HashSet<>();
        HashSet<String> locations = new HashSet<>();
        listener.OnStart();
        try (MulticastSocket socket = new MulticastSocket()) {
            socket.setSoTimeout(3000);
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: ssdp:all\r\n\r\n").getBytes();
            String host = System.getProperty("connectsdk.discovery.host");
            if (host == null || host.isEmpty()) {
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("239.255.255.250"), 1900));
            } else {
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(host), Integer.getInteger("upnp.discovery.port", 1900)));
            }
            byte[] buffer = new byte[2048];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String location = null;
                for (String line : new String(packet.getData(), 0, packet.getLength()).split("\r\n")) {
                    if (line.toUpperCase().startsWith("LOCATION:")) location = line.substring(9).trim();
                }
                if (location == null || !locations.add(location)) continue;
                UPnPDevice device = new UPnPDevice(packet.getAddress().getHostAddress(), location, fetchFriendlyName(location));
                devices.add(device);
                listener.OnFoundNewDevice(device);
            }
        } catch (SocketTimeoutException e) {
            listener.OnFinish(devices);
        } catch (Exception e) {
            listener.OnError(e);
        }
    }

    /**
     * A failed fetch or a description without the tag gives a null friendlyName instead of an
     * error.
     */
    private static String fetchFriendlyName(String location) {
        try (InputStream in = new URL(location).openStream(); Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
            String xml = scanner.hasNext() ? scanner.next() : "";
            int start = xml.indexOf("<friendlyName>");
            int end = xml.indexOf("</friendlyName>");
            return start >= 0 && end > start ? xml.substring(start + 14, end) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
