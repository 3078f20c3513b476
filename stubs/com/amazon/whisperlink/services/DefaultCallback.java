// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the base of callback services; its callback address is this phone.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.util.WhisperLinkUtil;

public abstract class DefaultCallback implements WPCallback {
    private DeviceCallback registered;

    @Override
    public synchronized DeviceCallback getRegisteredCallback() {
        if (registered == null) {
            registered = new DeviceCallback(WhisperLinkUtil.getLocalDevice(), new Description(getClass().getName()));
        }
        return registered;
    }
}
