// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a service description (its service id).
package com.amazon.whisperlink.service;

public class Description {
    private final String sid;

    public Description(String sid) { this.sid = sid; }

    public String getSid() { return sid; }
}
