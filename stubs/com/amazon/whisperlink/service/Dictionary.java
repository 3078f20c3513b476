// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): a string dictionary.
package com.amazon.whisperlink.service;

import java.util.Map;

public class Dictionary {
    private Map<String, String> entries;
    private boolean entriesIsSet;

    public Map<String, String> getEntries() { return entries; }
    public void setEntries(Map<String, String> entries) { this.entries = entries; }
    public void setEntriesIsSet(boolean value) { entriesIsSet = value; }
}
