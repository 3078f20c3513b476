/*
 * Wraps a card layout whose ConstraintLayout root holds an image, a framed card with a Lottie
 * animation and a label, and a strip of four spec text views. Only bind is offered, so the caller
 * inflates or otherwise obtains the view tree and passes its root in. bind resolves all eleven
 * children before it builds the holder, so a binding exists only when every view was found, and
 * its fields never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class AnimatedCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final CardView card;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final TextView label;

    /**
     * footer is the view with ID cardSpecsStrip, which is the parent strip of the four spec texts
     * below.
     */
    @NonNull
    public final ConstraintLayout footer;

    /**
     * firstText through fourthText map, in that order, to specTopLeft, specTopRight,
     * specBottomLeft and specBottomRight.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    private AnimatedCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull FrameLayout frame, @NonNull ConstraintLayout content, @NonNull CardView card,
            @NonNull LottieAnimationView animation, @NonNull TextView label,
            @NonNull ConstraintLayout footer, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.rootView = rootView;
        this.image = image;
        this.frame = frame;
        this.content = content;
        this.card = card;
        this.animation = animation;
        this.label = label;
        this.footer = footer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimatedCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.cardShell;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cardBox;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.progressAnimation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.cardLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.cardSpecsStrip;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.specTopLeft;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.specTopRight;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.specBottomLeft;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.specBottomRight;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            // Every lookup succeeded at this point. The root cast still throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new AnimatedCardBinding((ConstraintLayout) rootView, image, frame, content, card,
                    animation, label, footer, firstText, secondText, thirdText, fourthText);
        }
        // getResourceName yields a package:type/entry name. It throws Resources.NotFoundException
        // if the ID cannot be resolved by this view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
