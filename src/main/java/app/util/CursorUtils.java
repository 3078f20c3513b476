package app.util;

import android.database.Cursor;

import androidx.annotation.Nullable;

/**
 * Static utilities for {@link Cursor}.
 */
public final class CursorUtils {

    /**
     * Closes the cursor if it is not null and not already closed.
     *
     * @param cursor nullable cursor need to be closed
     */
    public static void closeQuietly(@Nullable Cursor cursor) {
        // Null is ignored, and the isClosed check keeps close from being called on an already
        // closed cursor.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
