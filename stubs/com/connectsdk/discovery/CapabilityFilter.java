// Stand-in for ConnectSDK (not on Maven Central): CapabilityFilter.
package com.connectsdk.discovery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CapabilityFilter {
    public final List<String> capabilities = new ArrayList<>();

    public CapabilityFilter(String... capabilities) {
        this.capabilities.addAll(Arrays.asList(capabilities));
    }
}
