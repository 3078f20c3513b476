/*
 * Binds an already-built view rooted at a ConstraintLayout to typed fields for two images, a
 * frame, a guideline and three text views. There is no inflate method here, so bind is the only
 * way to obtain an instance. bind finds the seven children by hard-coded ID in a fixed order and
 * throws, naming the first missing ID, if any lookup fails.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ItemHeaderBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Looked up and cast like the visible children, so the layout must keep a Guideline at this ID
     * or bind throws.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    /**
     * Refers to the root itself, because bind passes the same cast root both as rootView and as
     * this field.
     */
    @NonNull
    public final ConstraintLayout constraintLayout2;

    /**
     * Private, so instances come only from bind, which has checked all seven children for null
     * first.
     */
    private ItemHeaderBinding2(@NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
            @NonNull Guideline guideline, @NonNull ImageView imageView2,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.guideline = guideline;
        this.imageView2 = imageView2;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.constraintLayout2 = constraintLayout2;
    }

    @NonNull
    public static ItemHeaderBinding2 bind(@NonNull View rootView) {
        // Overwritten before each lookup so that the throw at the end names the lookup that
        // failed; for instance, a missing last text view leaves 2131363558 here.
        int id;
        id = 2131362121;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = 2131362173;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout != null) {
                id = 2131362567;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = 2131362631;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = 2131363538;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            id = 2131363543;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView2 != null) {
                                id = 2131363558;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView3 != null) {
                                    // Cast only after all seven children are found, so a root of
                                    // the wrong type surfaces as ClassCastException only when the
                                    // children exist.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                    return new ItemHeaderBinding2((ConstraintLayout) rootView, imageView, frameLayout, guideline, imageView2, textView, textView2, textView3, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup; the numeric id is turned into its resource name to
        // build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
