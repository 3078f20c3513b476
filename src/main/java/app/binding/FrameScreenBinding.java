/*
 * Holds typed references to seven required child views of a layout whose root is a
 * ConstraintLayout: two ImageViews, two FrameLayouts, a nested ConstraintLayout and two text
 * views. inflate creates the layout, optionally attaches it and hands the root to bind. bind
 * checks each ID in turn and builds the holder only if all are present; otherwise it throws a
 * NullPointerException naming the first ID it could not find. The holder never changes after bind
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class FrameScreenBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout leftPanel;

    @NonNull
    public final FrameLayout rightPanel;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LocaleTextTextView subtitleText;

    @NonNull
    public final LocaleTextTextView titleText;

    /**
     * Reached only from bind. Several parameters share a type (two FrameLayouts, two ImageViews,
     * two text views), and arguments are matched by position, so swapping two of them would still
     * compile.
     */
    private FrameScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull FrameLayout leftPanel, @NonNull FrameLayout rightPanel,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView badgeIcon,
            @NonNull LocaleTextTextView titleText, @NonNull LocaleTextTextView subtitleText) {
        this.rootLayout = rootView;
        this.icon = icon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentLayout = contentLayout;
        this.badgeIcon = badgeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static FrameScreenBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being looked up, so the final throw names the first missing view.
        // Example: if icon is found but leftPanel is not, id holds 2131362222 and the message
        // carries that ID's resource name.
        id = 2131362121;
        ImageView icon = ViewBindings.findChildViewById(rootView, 2131362121);
        if (icon != null) {
            id = 2131362222;
            FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, 2131362222);
            if (leftPanel != null) {
                id = 2131362223;
                FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, 2131362223);
                if (rightPanel != null) {
                    id = 2131362365;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362365);
                    if (contentLayout != null) {
                        id = 2131362611;
                        ImageView badgeIcon = ViewBindings.findChildViewById(rootView, 2131362611);
                        if (badgeIcon != null) {
                            id = 2131363525;
                            LocaleTextTextView titleText = ViewBindings.findChildViewById(rootView, 2131363525);
                            if (titleText != null) {
                                id = 2131363527;
                                LocaleTextTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131363527);
                                if (subtitleText != null) {
                                    // Only the root is cast, with no lookup, so a root of another
                                    // class fails here with ClassCastException after all seven
                                    // children were found.
                                    return new FrameScreenBinding((ConstraintLayout) rootView, icon, leftPanel,
                                            rightPanel, contentLayout, badgeIcon, titleText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed null check; if id has no resource name, getResourceName
        // throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FrameScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root; parent, if any,
        // only provides layout parameters.
        View root = inflater.inflate(2131558566, parent, false);
        // Attaching happens before bind, so the view remains in parent if bind throws; a true
        // attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
