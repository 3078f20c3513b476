/*
 * Holds typed references to the child views of the progress_dialog layout so callers can reach
 * them without their own lookups. inflate builds the view tree and hands it to bind. bind resolves
 * each required child by id in a fixed order and either constructs the binding or throws, naming
 * the first id it could not find. The constructor only stores what bind found, so each public
 * field is final and set once per binding.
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

import bravilia.android.tv.universal.remotecontrollerapp.R;

import com.airbnb.lottie.LottieAnimationView;

import metalurgus.github.com.lib.views.LocaleTextButton;
import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class ProgressDialogBinding {

    /**
     * Top of the inflated tree; kept private and reached through getRoot, so callers attach or
     * show the whole layout rather than a single child.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LocaleTextButton actionButton;

    @NonNull
    public final FrameLayout panel;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final ConstraintLayout body;

    @NonNull
    public final LottieAnimationView doneAnimation;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LocaleTextTextView message;

    /**
     * Private so that instances are created only by bind, after all eight children have been
     * found.
     */
    private ProgressDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout container,
            @NonNull LocaleTextButton actionButton,
            @NonNull FrameLayout panel,
            @NonNull LottieAnimationView loadingAnimation,
            @NonNull ConstraintLayout body,
            @NonNull LottieAnimationView doneAnimation,
            @NonNull ImageView icon,
            @NonNull LocaleTextTextView message) {
        this.root = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.panel = panel;
        this.loadingAnimation = loadingAnimation;
        this.body = body;
        this.doneAnimation = doneAnimation;
        this.icon = icon;
        this.message = message;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflater is always told not to attach, and the view is added afterwards. Passing parent
     * still lets the inflater build layout params for the root from it. When attachToParent is
     * true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static ProgressDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress and missingId receives it on failure, so the error can
        // name the exact view that was absent.
        int id;
        int missingId;

        // Leaving this block early means a required child view was not found.
        missingId: {
            // Lookups run in field order. For example, if panel is absent but container and
            // actionButton exist, the block breaks at the third check with missingId set to
            // R.id.panel, and the later ids are never looked up.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.actionButton;
            LocaleTextButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.panel;
            FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.loadingAnimation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.body;
            ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.doneAnimation;
            LottieAnimationView doneAnimation = ViewBindings.findChildViewById(rootView, id);
            if (doneAnimation == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.message;
            LocaleTextTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                missingId = id;
                break missingId;
            }

            // The root is cast, so a root of any other view type fails here with
            // ClassCastException even when every child was found.
            return new ProgressDialogBinding(
                    (ConstraintLayout) rootView,
                    container,
                    actionButton,
                    panel,
                    loadingAnimation,
                    body,
                    doneAnimation,
                    icon,
                    message);
        }
        // Reached only through a break. getResourceName turns the numeric id into a readable name
        // such as "<package>:id/panel" for the message, so the exception names the view rather
        // than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
