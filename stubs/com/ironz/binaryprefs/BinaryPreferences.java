// Stand-in for com.ironz.binaryprefs.BinaryPreferences (binaryprefs is not on Maven Central): reads the
// library's store, one file per key, each value a type flag byte then big-endian data
// (string set -1, string -2, int -3, long -4, float -6, boolean -7).
package com.ironz.binaryprefs;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Offers only getAll and keys; the library's Preferences also reads typed values, edits and
 * notifies listeners.
 */
public class BinaryPreferences implements Preferences {
    private final File valuesDir;
    private final ExceptionHandler exceptionHandler;

    BinaryPreferences(File valuesDir, ExceptionHandler exceptionHandler) {
        this.valuesDir = valuesDir;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public Set<String> keys() {
        return getAll().keySet();
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        File[] files = valuesDir.listFiles();
        if (files == null) return all;
        for (File file : files) {
            try {
                Object value = decode(Files.readAllBytes(file.toPath()));
                if (value != null) all.put(file.getName(), value);
            } catch (Exception e) {
                exceptionHandler.handle(e);
            }
        }
        return all;
    }

    private static Object decode(byte[] bytes) {
        if (bytes.length == 0) return null;
        ByteBuffer data = ByteBuffer.wrap(bytes, 1, bytes.length - 1);
        switch (bytes[0]) {
            case -1:
                Set<String> set = new HashSet<>();
                while (data.remaining() >= 4) {
                    byte[] s = new byte[data.getInt()];
                    data.get(s);
                    set.add(new String(s));
                }
                return Collections.unmodifiableSet(set);
            case -2:
                return new String(bytes, 1, bytes.length - 1);
            case -3:
                return data.getInt();
            case -4:
                return data.getLong();
            case -6:
                return data.getFloat();
            case -7:
                return data.get() != 0;
            default:
                return null;
        }
    }
}
