/*
 * Reads wall-clock time in milliseconds through one shared instance, created at class
 * initialization and returned by getInstance.
 */
package app.util;

import androidx.annotation.NonNull;

public class TimeProvider {
    @NonNull
    public static TimeProvider getInstance() {
        return instance;
    }

    @NonNull
    private static TimeProvider instance = new TimeProvider();

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
