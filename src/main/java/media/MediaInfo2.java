package media;

/** The media a remote player holds: its source, metadata and extra info. */
public class MediaInfo2 {
    private final String source;
    private final String metadata;
    private final String extra;

    public MediaInfo2(String source, String metadata, String extra) {
        this.source = source;
        this.metadata = metadata;
        this.extra = extra;
    }

    public String getSource() { return source; }

    public String getMetadata() { return metadata; }

    public String getExtra() { return extra; }
}
