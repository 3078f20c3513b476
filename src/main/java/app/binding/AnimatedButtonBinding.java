/*
 * Holds typed references to the views of the animated_button layout: a ConstraintLayout root
 * holding a button, a frame, a Lottie animation and two text views. A caller either passes an
 * already inflated root to bind, or lets inflate create the tree from R.layout.animated_button and
 * then bind it, so both routes end in the same lookups. Every field is final and set once in the
 * private constructor, so a binding stays tied to the single view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class AnimatedButtonBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * bind passes the same object for rootView and rootLayout, so getRoot() and the rootLayout
     * field always refer to one view.
     */
    private AnimatedButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton actionButton, @NonNull FrameLayout container,
            @NonNull LottieAnimationView animation, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.animation = animation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimatedButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.animationFrame;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.progressAnimation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root view is also exposed as a field of its own.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            return new AnimatedButtonBinding(rootLayout, actionButton, container,
                    animation, titleText, subtitleText, rootLayout);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a
        // package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AnimatedButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root layout params that suit that parent. Passing
        // false makes inflate return the new root rather than the parent, and the root is then
        // added by hand. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.animated_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
