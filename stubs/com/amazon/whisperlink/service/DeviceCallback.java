// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the address a device calls back (its device and the callback service).
package com.amazon.whisperlink.service;

public class DeviceCallback {
    public Device device;
    public Description callbackService;

    public DeviceCallback(Device device, Description callbackService) {
        this.device = device;
        this.callbackService = callbackService;
    }
}
