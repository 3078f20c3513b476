/*
 * Binds an already-built view rooted at a ConstraintLayout to typed fields for a frame, two inner
 * ConstraintLayouts and six LocaleTextTextView labels. bind is the only factory. It finds nine
 * children by hard-coded ID, each lookup nested inside the success of the one before, and either
 * returns the binding or throws naming the first missing ID. ScreenRemoteBinding calls this bind
 * for one of its included sections, so a failure here also stops that outer bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class ItemTileBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Receives bind's local constraintLayout, the view at 2131362365; the locals and fields for
     * the two inner layouts differ by one in their numbering.
     */
    @NonNull
    public final ConstraintLayout constraintLayout2;

    /**
     * Each LocaleTextTextView field requires the view at its ID to be exactly that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final LocaleTextTextView localeTextTextView;

    @NonNull
    public final LocaleTextTextView localeTextTextView2;

    /**
     * Receives bind's local constraintLayout2, the view at 2131363527, not the root.
     */
    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final LocaleTextTextView localeTextTextView3;

    @NonNull
    public final LocaleTextTextView localeTextTextView4;

    @NonNull
    public final LocaleTextTextView localeTextTextView5;

    @NonNull
    public final LocaleTextTextView localeTextTextView6;

    /**
     * The parameter order interleaves the two inner layouts among the text views; the call in bind
     * must keep this exact order because several parameters share a type.
     */
    private ItemTileBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout2,
            @NonNull LocaleTextTextView localeTextTextView, @NonNull LocaleTextTextView localeTextTextView2,
            @NonNull ConstraintLayout constraintLayout3, @NonNull LocaleTextTextView localeTextTextView3,
            @NonNull LocaleTextTextView localeTextTextView4, @NonNull LocaleTextTextView localeTextTextView5,
            @NonNull LocaleTextTextView localeTextTextView6) {
        this.rootView = constraintLayout;
        this.frameLayout = frameLayout;
        this.constraintLayout2 = constraintLayout2;
        this.localeTextTextView = localeTextTextView;
        this.localeTextTextView2 = localeTextTextView2;
        this.constraintLayout3 = constraintLayout3;
        this.localeTextTextView3 = localeTextTextView3;
        this.localeTextTextView4 = localeTextTextView4;
        this.localeTextTextView5 = localeTextTextView5;
        this.localeTextTextView6 = localeTextTextView6;
    }

    @NonNull
    public static ItemTileBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, when one returns null, the error below names that
        // lookup's ID.
        int id;
        id = 2131362164;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = 2131362365;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = 2131363520;
                LocaleTextTextView localeTextTextView = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                if (localeTextTextView != null) {
                    id = 2131363525;
                    LocaleTextTextView localeTextTextView2 = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                    if (localeTextTextView2 != null) {
                        id = 2131363527;
                        // This lookup fills the constraintLayout3 field, not constraintLayout2.
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (constraintLayout2 != null) {
                            id = 2131363539;
                            LocaleTextTextView localeTextTextView3 = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                            if (localeTextTextView3 != null) {
                                id = 2131363555;
                                LocaleTextTextView localeTextTextView4 = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                                if (localeTextTextView4 != null) {
                                    id = 2131363567;
                                    LocaleTextTextView localeTextTextView5 = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (localeTextTextView5 != null) {
                                        id = 2131363570;
                                        LocaleTextTextView localeTextTextView6 = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (localeTextTextView6 != null) {
                                            // The root is cast only after all nine children are
                                            // found; this first argument becomes the private root
                                            // that getRoot returns.
                                            return new ItemTileBinding((ConstraintLayout) rootView, frameLayout, constraintLayout, localeTextTextView, localeTextTextView2, constraintLayout2, localeTextTextView3, localeTextTextView4, localeTextTextView5, localeTextTextView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the view for localeTextTextView4 is missing, id still equals 2131363555, and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
