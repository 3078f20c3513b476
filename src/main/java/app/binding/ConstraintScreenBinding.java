/*
 * Holds typed references to seven required child views of a layout whose root is a
 * ConstraintLayout. inflate creates the layout, attaches it if asked, and passes its root to bind.
 * bind looks the children up by ID in a fixed order and builds the holder only when all seven are
 * found; otherwise it throws, naming the first missing ID. All fields are final, so a holder keeps
 * describing the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class ConstraintScreenBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LocaleTextTextView subtitleText;

    @NonNull
    public final LocaleTextTextView titleText;

    /**
     * Private, so every instance comes from bind after all seven lookups have succeeded; the
     * constructor checks nothing itself.
     */
    private ConstraintScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout containerLayout, @NonNull Guideline guideline,
            @NonNull LocaleTextTextView titleText, @NonNull LocaleTextTextView subtitleText) {
        this.rootLayout = rootView;
        this.icon = icon;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.guideline = guideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ConstraintScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is set to each ID just before its lookup, so on failure it names the first missing
        // view. For example, if icon, actionButton and contentLayout are found but containerLayout
        // is not, id is 2131362392 when the throw runs.
        id = 2131362121;
        ImageView icon = ViewBindings.findChildViewById(rootView, 2131362121);
        if (icon != null) {
            id = 2131362161;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, 2131362161);
            if (actionButton != null) {
                id = 2131362365;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362365);
                if (contentLayout != null) {
                    id = 2131362392;
                    FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, 2131362392);
                    if (containerLayout != null) {
                        id = 2131362564;
                        Guideline guideline = ViewBindings.findChildViewById(rootView, 2131362564);
                        if (guideline != null) {
                            id = 2131363525;
                            LocaleTextTextView titleText = ViewBindings.findChildViewById(rootView, 2131363525);
                            if (titleText != null) {
                                id = 2131363527;
                                LocaleTextTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131363527);
                                if (subtitleText != null) {
                                    // The root is cast rather than searched for, so a root that is
                                    // not a ConstraintLayout passes every lookup and then fails
                                    // here with ClassCastException, not with the missing-view
                                    // message.
                                    return new ConstraintScreenBinding((ConstraintLayout) rootView, icon,
                                            actionButton, contentLayout, containerLayout, guideline, titleText,
                                            subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName can itself throw Resources.NotFoundException if id is unknown to the
        // root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which bind needs;
        // parent only supplies layout parameters.
        View root = inflater.inflate(2131558564, parent, false);
        // The root is added before bind runs, so it stays in parent even if bind then throws. When
        // attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
