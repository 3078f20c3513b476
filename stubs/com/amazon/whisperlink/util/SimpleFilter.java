// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): filters by service id (and device).
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;

public final class SimpleFilter {
    private SimpleFilter() { }

    public static class ServiceIdFilter extends DescriptionFilter {
        public ServiceIdFilter(String sid) { super(sid); }
    }

    public static class ServiceIdDeviceFilter extends DescriptionFilter {
        public final Device device;

        public ServiceIdDeviceFilter(String sid, Device device) {
            super(sid);
            this.device = device;
        }
    }
}
