// Stand-in for play-services-cast's com.google.android.gms.cast.MediaMetadata (Google Maven only): a media type and string fields.
package com.google.android.gms.cast;

import java.util.HashMap;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_PHOTO = 4;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final int mediaType;
    private final Map<String, String> values = new HashMap<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() { return mediaType; }

    /**
     * Accepts any key; the Cast SDK throws IllegalArgumentException for a known key that is not a
     * string field.
     */
    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key); }
}
