/*
 * Binds a layout rooted at a ScrollView to final typed fields for fifteen text views, an edit
 * field, a card, a progress bar and an inner ConstraintLayout. inflate builds the tree and passes
 * the root to bind. bind resolves all nineteen children by hard-coded ID, each lookup nested
 * inside the success of the one before, and either returns the binding or throws for the first ID
 * it could not find. The binding holds only the view references and adds no state of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class ContentDetailsBinding {
    /**
     * Private and exposed only through getRoot; bind obtains it by casting the view it was given,
     * so a root of any other type throws ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * textView through textView10 come from ten consecutive IDs, 2131362021 to 2131362030, which
     * bind looks up in ascending order.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    /**
     * Declared as AppCompatTextView, so the view at its ID must be that class or a subclass, or
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView textView11;

    /**
     * A child found by ID, separate from the ScrollView root; it holds none of the other bound
     * views in this class's own fields.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Looked up like the text views; bind only finds and casts it and sets no listener or text.
     */
    @NonNull
    public final EditText editText;

    @NonNull
    public final MaterialCardView materialCardView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * textView12 to textView15 are the last four lookups in bind, so a missing one among them is
     * reported only after every earlier view has been found.
     */
    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * is non-null before it is stored.
     */
    private ContentDetailsBinding(@NonNull ScrollView scrollView, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10,
            @NonNull AppCompatTextView textView11, @NonNull ConstraintLayout constraintLayout,
            @NonNull EditText editText, @NonNull MaterialCardView materialCardView,
            @NonNull ProgressBar progressBar, @NonNull TextView textView12, @NonNull TextView textView13,
            @NonNull TextView textView14, @NonNull TextView textView15) {
        this.rootView = scrollView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.constraintLayout = constraintLayout;
        this.editText = editText;
        this.materialCardView = materialCardView;
        this.progressBar = progressBar;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
    }

    @NonNull
    public static ContentDetailsBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress and is reassigned before each find, so the
        // failure path reports exactly which view was missing.
        int id;
        id = 2131362021;
        // findChildViewById searches the views beneath rootView; a null result skips every
        // remaining lookup and falls through to the throw at the end.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = 2131362022;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                id = 2131362023;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView3 != null) {
                    id = 2131362024;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView4 != null) {
                        id = 2131362025;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView5 != null) {
                            id = 2131362026;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView6 != null) {
                                id = 2131362027;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView7 != null) {
                                    id = 2131362028;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView8 != null) {
                                        id = 2131362029;
                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView9 != null) {
                                            id = 2131362030;
                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textView10 != null) {
                                                id = 2131362217;
                                                // Worked case: if this view is missing, id is
                                                // 2131362217 when control reaches the throw, and the
                                                // message names that ID's resource entry.
                                                AppCompatTextView textView11 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textView11 != null) {
                                                    id = 2131362364;
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (constraintLayout != null) {
                                                        id = 2131362480;
                                                        EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                        if (editText != null) {
                                                            id = 2131362839;
                                                            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                                            if (materialCardView != null) {
                                                                id = 2131363357;
                                                                // The ProgressBar is bound like any other child; its
                                                                // visibility or progress is left as the layout
                                                                // declares it.
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                if (progressBar != null) {
                                                                    id = 2131363449;
                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView12 != null) {
                                                                        id = 2131363511;
                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView13 != null) {
                                                                            id = 2131363517;
                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView14 != null) {
                                                                                id = 2131363521;
                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView15 != null) {
                                                                                    // Reached only when all nineteen lookups succeeded.
                                                                                    // The arguments must follow the constructor's
                                                                                    // parameter order exactly, because most share the
                                                                                    // TextView type and a swap would compile but put
                                                                                    // views in the wrong fields.
                                                                                    return new ContentDetailsBinding((ScrollView) rootView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, constraintLayout, editText, materialCardView, progressBar, textView12, textView13, textView14, textView15);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored numeric ID into its full resource name for the message.
        // The exception raised is a NullPointerException even though nothing was dereferenced, so
        // callers catching it see this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching applies the parent's layout params while
        // returning the ScrollView root that bind must cast; when attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(2131558547, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView that bind cast from its argument, the top of the bound layout.
        return rootView;
    }
}
