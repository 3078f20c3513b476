// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): the media a player holds.
package com.amazon.whisperlink.service.fling.media;

public class SimplePlayerMediaInfo {
    private final String source, metadata, extra;

    public SimplePlayerMediaInfo(String source, String metadata, String extra) {
        this.source = source;
        this.metadata = metadata;
        this.extra = extra;
    }

    public String getSource() { return source; }
    public String getMetadata() { return metadata; }
    public String getExtra() { return extra; }
}
