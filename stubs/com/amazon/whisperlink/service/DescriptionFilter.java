// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a filter over service descriptions (by service id).
package com.amazon.whisperlink.service;

public class DescriptionFilter {
    public String sid;

    public DescriptionFilter(String sid) { this.sid = sid; }

    public boolean matches(Description description) {
        return sid == null || sid.equals(description.getSid());
    }
}
