/*
 * Binds one FrameLayout-rooted layout to twenty-nine typed fields covering cards, nested layouts,
 * a DPadView, a Guideline, a LottieAnimationView, labels and image buttons. inflate builds the
 * tree from a layout resource and passes its root to bind, which resolves each id in a fixed
 * sequence and throws on the first one that is absent. A returned instance therefore holds a
 * non-null reference for every field, each final and assigned once by the private constructor.
 * Several id numbers also appear in ExtraKeysBinding, in one case with a different class expected,
 * so each bind must be given the root of its own layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView;


/**
 * Has no public constructor; bind is the only place that creates an instance, and it does so only
 * after finding every view.
 */
public final class RemoteControlBinding {
    /**
     * The view passed to bind, cast to FrameLayout there, and handed back by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialCardView cardOne;

    @NonNull
    public final MaterialCardView cardTwo;

    @NonNull
    public final MaterialCardView cardThree;

    @NonNull
    public final MaterialCardView cardFour;

    @NonNull
    public final MaterialCardView cardFive;

    @NonNull
    public final MaterialCardView cardSix;

    @NonNull
    public final MaterialCardView cardSeven;

    @NonNull
    public final MaterialCardView cardEight;

    @NonNull
    public final MaterialCardView cardNine;

    @NonNull
    public final MaterialCardView cardTen;

    @NonNull
    public final MaterialCardView cardEleven;

    /**
     * A second FrameLayout, distinct from the root: this one is found by id beneath rootView,
     * while the root is the view passed in.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Plain View with no cast, so the only requirement on it is that some view carries its id.
     */
    @NonNull
    public final View viewOne;

    @NonNull
    public final View viewTwo;

    /**
     * Both ConstraintLayout fields are resolved by id like any leaf view, so they are required in
     * the same way as the cards.
     */
    @NonNull
    public final ConstraintLayout layoutOne;

    @NonNull
    public final ConstraintLayout layoutTwo;

    /**
     * Cast to the app's own DPadView class, so the view with this id must be a DPadView or a
     * subclass of it.
     */
    @NonNull
    public final DPadView dPadView;

    /**
     * A Guideline is a ConstraintLayout helper rather than a visible widget, yet bind still
     * requires it and throws if it is absent.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Cast to the Lottie library's LottieAnimationView, so this id must belong to that class or a
     * subclass of it.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final MaterialCardView cardTwelve;

    @NonNull
    public final MaterialCardView cardThirteen;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * The four buttons are looked up in increasing id order, buttonOne through buttonFour, so the
     * lowest missing one is reported.
     */
    @NonNull
    public final ImageButton buttonOne;

    @NonNull
    public final ImageButton buttonTwo;

    @NonNull
    public final ImageButton buttonThree;

    @NonNull
    public final ImageButton buttonFour;

    @NonNull
    public final View viewThree;

    @NonNull
    public final View viewFour;

    /**
     * Stores every reference without validation; bind is the only caller and guarantees none is
     * null.
     */
    private RemoteControlBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardOne,
            @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
            @NonNull MaterialCardView cardFour, @NonNull MaterialCardView cardFive,
            @NonNull MaterialCardView cardSix, @NonNull MaterialCardView cardSeven,
            @NonNull MaterialCardView cardEight, @NonNull MaterialCardView cardNine,
            @NonNull MaterialCardView cardTen, @NonNull MaterialCardView cardEleven,
            @NonNull FrameLayout frameLayout, @NonNull View viewOne, @NonNull View viewTwo,
            @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
            @NonNull DPadView dPadView, @NonNull Guideline guideline,
            @NonNull LottieAnimationView animationView, @NonNull MaterialCardView cardTwelve,
            @NonNull MaterialCardView cardThirteen, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull ImageButton buttonOne,
            @NonNull ImageButton buttonTwo, @NonNull ImageButton buttonThree,
            @NonNull ImageButton buttonFour, @NonNull View viewThree, @NonNull View viewFour) {
        this.rootView = rootView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.cardSeven = cardSeven;
        this.cardEight = cardEight;
        this.cardNine = cardNine;
        this.cardTen = cardTen;
        this.cardEleven = cardEleven;
        this.frameLayout = frameLayout;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.dPadView = dPadView;
        this.guideline = guideline;
        this.animationView = animationView;
        this.cardTwelve = cardTwelve;
        this.cardThirteen = cardThirteen;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
    }

    /**
     * Returns the root given to bind, which after inflate is the newly inflated layout.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with the attach flag false lets the inflater create layout parameters from
     * the parent without adding the view; addView then attaches it only when requested. addView is
     * called without a null check, so a null parent needs attachToParent false. If bind then
     * throws, the root has already been added to the parent.
     */
    @NonNull
    public static RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558595, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves ids in the written order, which is not sorted by number: cardOne is checked before
     * cardTwo although cardTwo's id is smaller, so with both missing the error names cardOne.
     */
    @NonNull
    public static RemoteControlBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor call and jumps to the error path, where
        // id still holds the value that produced the null.
        missingId: {
            id = 2131362243;
            // Each cast trusts the layout's class for that id; a mismatch throws
            // ClassCastException at this point rather than the missing-view error.
            MaterialCardView cardOne = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = 2131362137;
            MaterialCardView cardTwo = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = 2131362142;
            MaterialCardView cardThree = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = 2131362246;
            MaterialCardView cardFour = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFour == null) {
                break missingId;
            }

            id = 2131362156;
            MaterialCardView cardFive = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFive == null) {
                break missingId;
            }

            id = 2131362157;
            MaterialCardView cardSix = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardSix == null) {
                break missingId;
            }

            id = 2131362160;
            MaterialCardView cardSeven = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardSeven == null) {
                break missingId;
            }

            id = 2131362184;
            MaterialCardView cardEight = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardEight == null) {
                break missingId;
            }

            id = 2131362188;
            MaterialCardView cardNine = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardNine == null) {
                break missingId;
            }

            id = 2131362199;
            MaterialCardView cardTen = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardTen == null) {
                break missingId;
            }

            id = 2131362226;
            MaterialCardView cardEleven = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardEleven == null) {
                break missingId;
            }

            id = 2131362293;
            // Looked up by id beneath rootView, so this is never the root even though both are
            // FrameLayouts.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131362316;
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }

            id = 2131362317;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            id = 2131362318;
            ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = 2131362349;
            // ExtraKeysBinding casts this same id number to MaterialCardView, which only works
            // because each bind searches a different layout's tree.
            ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = 2131362455;
            // A lookup that finds a view of another class fails right here, before any of the
            // remaining ids are checked.
            DPadView dPadView = (DPadView) ViewBindings.findChildViewById(rootView, id);
            if (dPadView == null) {
                break missingId;
            }

            id = 2131362571;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = 2131362811;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = 2131363186;
            MaterialCardView cardTwelve = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardTwelve == null) {
                break missingId;
            }

            id = 2131363280;
            MaterialCardView cardThirteen = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardThirteen == null) {
                break missingId;
            }

            id = 2131363603;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363606;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363753;
            ImageButton buttonOne = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = 2131363754;
            ImageButton buttonTwo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = 2131363755;
            ImageButton buttonThree = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) {
                break missingId;
            }

            id = 2131363767;
            ImageButton buttonFour = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonFour == null) {
                break missingId;
            }

            id = 2131363778;
            View viewThree = ViewBindings.findChildViewById(rootView, id);
            if (viewThree == null) {
                break missingId;
            }

            id = 2131363779;
            View viewFour = ViewBindings.findChildViewById(rootView, id);
            if (viewFour == null) {
                break missingId;
            }

            // Reached only when all twenty-nine lookups succeeded; the cast of rootView is the
            // last check that can fail.
            return new RemoteControlBinding((FrameLayout) rootView, cardOne, cardTwo, cardThree,
                    cardFour, cardFive, cardSix, cardSeven, cardEight, cardNine, cardTen, cardEleven,
                    frameLayout, viewOne, viewTwo, layoutOne, layoutTwo, dPadView, guideline,
                    animationView, cardTwelve, cardThirteen, labelOne, labelTwo, buttonOne,
                    buttonTwo, buttonThree, buttonFour, viewThree, viewFour);
        }
        // Builds the message from the resource name of the last id tried, which is always the
        // first missing one in the lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so a layout without one of these ids surfaces as a runtime crash at bind time
        // rather than a null field used later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
