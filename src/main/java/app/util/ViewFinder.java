/*
 * Finds a view by ID under a given view and casts it to the type the caller expects. If no view
 * has that ID, it throws IllegalStateException naming the ID's resource instead of returning null.
 */
package app.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewFinder {

    private static final int[] location = new int[2];

    public static @NonNull <T extends View> T findRequiredView(@NonNull View view, int id) {
        @Nullable T v = view.findViewById(id);
        if (v != null) {
            return v;
        }

        throw new IllegalStateException(
                "View with id [" + view.getResources().getResourceName(id) + "] doesn't exist");
    }
}
