/*
 * Builds typed references to a layout with a ConstraintLayout root and three required children: a
 * RecyclerView, a TextView and an ImageView, looked up in that order by bind. inflate creates the
 * tree and calls bind. A missing child raises a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageView;

    private RecyclerListBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
                                @NonNull ImageView imageView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.imageView = imageView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, the root is then added to parent, which
        // must be non-null.
        var root = inflater.inflate(2131558571, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Survives the labeled block's break, so the id that failed is available for the message.
        int id;

        // On the first missing child, leave the block with its id for the error message
        missingId: {
            // The same id is looked up for the RecyclerView in AdBannerBinding.
            id = 2131362623;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            id = 2131363067;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = 2131363068;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;

            // Requires a ConstraintLayout root; any other type throws ClassCastException here
            // after all three lookups succeed.
            return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView, 
                    titleText, imageView);
        }
        // Example: if the list and text are found but the image with id 2131363068 is absent, id
        // holds 2131363068 and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
