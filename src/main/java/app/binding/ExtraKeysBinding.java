/*
 * Holds typed references to the views of one layout whose root is a FrameLayout, so callers reach
 * each card, image, label and button without doing their own id lookups. inflate builds the view
 * tree from a layout resource and hands its root to bind; bind can also be called on a tree that
 * was inflated elsewhere. bind looks up twenty-eight ids in a fixed order and either builds the
 * object or throws on the first id that is not found, so a returned instance never holds a null
 * field. Every field is final and is set once by the private constructor, which only bind calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;


/**
 * Final and with only a private constructor, so instances come only from bind or inflate, after
 * every lookup has passed.
 */
public final class ExtraKeysBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot; bind casts it to
     * FrameLayout, so the layout's top element must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * First view bind looks up, so if it is absent it is the one the error names, whatever else is
     * missing.
     */
    @NonNull
    public final MaterialCardView cardTop;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final MaterialCardView cardSecond;

    @NonNull
    public final MaterialCardView cardThird;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final MaterialCardView cardFourth;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageFifth;

    @NonNull
    public final ImageView imageSixth;

    @NonNull
    public final ImageView imageSeventh;

    @NonNull
    public final ImageView imageEighth;

    @NonNull
    public final MaterialCardView cardNinth;

    @NonNull
    public final MaterialCardView cardTenth;

    @NonNull
    public final MaterialCardView cardEleventh;

    @NonNull
    public final MaterialCardView cardTwelfth;

    @NonNull
    public final MaterialCardView cardThirteenth;

    @NonNull
    public final ImageView imageFourteenth;

    @NonNull
    public final ImageView imageFifteenth;

    /**
     * The five labels are looked up in increasing id order, labelOne through labelFive.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final ImageButton buttonOne;

    /**
     * bind looks this up before buttonTwo even though its id number is larger, so when both are
     * absent the error names this card.
     */
    @NonNull
    public final MaterialCardView cardSixteen;

    @NonNull
    public final ImageButton buttonTwo;

    /**
     * Declared as plain View, so bind stores whichever view carries this id without a cast and
     * cannot throw ClassCastException for it.
     */
    @NonNull
    public final View viewOne;

    @NonNull
    public final View viewTwo;

    /**
     * Only stores references and checks nothing; it relies on bind having found every view, which
     * is why it stays private.
     */
    private ExtraKeysBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardTop,
            @NonNull ImageView imageTop, @NonNull MaterialCardView cardSecond,
            @NonNull MaterialCardView cardThird, @NonNull ImageView imageThird,
            @NonNull MaterialCardView cardFourth, @NonNull ImageView imageFourth,
            @NonNull ImageView imageFifth, @NonNull ImageView imageSixth,
            @NonNull ImageView imageSeventh, @NonNull ImageView imageEighth,
            @NonNull MaterialCardView cardNinth, @NonNull MaterialCardView cardTenth,
            @NonNull MaterialCardView cardEleventh, @NonNull MaterialCardView cardTwelfth,
            @NonNull MaterialCardView cardThirteenth, @NonNull ImageView imageFourteenth,
            @NonNull ImageView imageFifteenth, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull TextView labelFive, @NonNull ImageButton buttonOne,
            @NonNull MaterialCardView cardSixteen, @NonNull ImageButton buttonTwo,
            @NonNull View viewOne, @NonNull View viewTwo) {
        this.rootView = rootView;
        this.cardTop = cardTop;
        this.imageTop = imageTop;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.imageThird = imageThird;
        this.cardFourth = cardFourth;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.imageEighth = imageEighth;
        this.cardNinth = cardNinth;
        this.cardTenth = cardTenth;
        this.cardEleventh = cardEleventh;
        this.cardTwelfth = cardTwelfth;
        this.cardThirteenth = cardThirteenth;
        this.imageFourteenth = imageFourteenth;
        this.imageFifteenth = imageFifteenth;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.buttonOne = buttonOne;
        this.cardSixteen = cardSixteen;
        this.buttonTwo = buttonTwo;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
    }

    /**
     * Returns the exact view bind received, which after inflate is the freshly inflated root.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with the attach flag false, so the parent only supplies layout parameters, then
     * adds the root itself when asked. A true flag with a null parent throws NullPointerException
     * at addView. The lookups run after any attach, so a missing id throws while the root is
     * already inside the parent.
     */
    @NonNull
    public static ExtraKeysBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558593, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first and breaks out of the labelled block on a null result, so id still
     * holds the failing value when control reaches the code after the block. Only the return at
     * the end of the block leaves normally, so reaching the lines after the block always means a
     * view was missing.
     */
    @NonNull
    public static ExtraKeysBinding bind(@NonNull View rootView) {
        int id;
        // Example: if the first three lookups succeed and the fourth returns null, id still holds
        // the fourth value, and the message names that resource rather than an earlier one.
        missingId: {
            id = 2131362243;
            // Each cast assumes the view with this id has the declared class; a view of another
            // class throws ClassCastException instead of the missing-view error.
            MaterialCardView cardTop = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardTop == null) {
                break missingId;
            }

            id = 2131362123;
            ImageView imageTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = 2131362142;
            MaterialCardView cardSecond = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardSecond == null) {
                break missingId;
            }

            id = 2131362246;
            MaterialCardView cardThird = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardThird == null) {
                break missingId;
            }

            id = 2131362148;
            ImageView imageThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = 2131362160;
            MaterialCardView cardFourth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFourth == null) {
                break missingId;
            }

            id = 2131362178;
            ImageView imageFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            id = 2131362179;
            ImageView imageFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFifth == null) {
                break missingId;
            }

            id = 2131362180;
            ImageView imageSixth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSixth == null) {
                break missingId;
            }

            id = 2131362181;
            ImageView imageSeventh = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSeventh == null) {
                break missingId;
            }

            id = 2131362182;
            ImageView imageEighth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageEighth == null) {
                break missingId;
            }

            id = 2131362184;
            MaterialCardView cardNinth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardNinth == null) {
                break missingId;
            }

            id = 2131362188;
            MaterialCardView cardTenth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardTenth == null) {
                break missingId;
            }

            id = 2131362199;
            MaterialCardView cardEleventh = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardEleventh == null) {
                break missingId;
            }

            id = 2131362300;
            MaterialCardView cardTwelfth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardTwelfth == null) {
                break missingId;
            }

            id = 2131362349;
            // The same id number is cast to ConstraintLayout in RemoteControlBinding, so the class
            // expected for an id depends on which layout's root is passed in.
            MaterialCardView cardThirteenth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardThirteenth == null) {
                break missingId;
            }

            id = 2131362643;
            ImageView imageFourteenth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFourteenth == null) {
                break missingId;
            }

            id = 2131362645;
            ImageView imageFifteenth = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFifteenth == null) {
                break missingId;
            }

            id = 2131363529;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363530;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363531;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131363579;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = 2131363603;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = 2131363755;
            ImageButton buttonOne = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = 2131363769;
            MaterialCardView cardSixteen = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardSixteen == null) {
                break missingId;
            }

            id = 2131363767;
            ImageButton buttonTwo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = 2131363778;
            // No cast is needed here, so any view type with this id is accepted.
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }

            id = 2131363779;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            // The root is cast only here, after all the child lookups, so a root of the wrong
            // class fails with ClassCastException only once every child has been found.
            return new ExtraKeysBinding((FrameLayout) rootView, cardTop, imageTop, cardSecond,
                    cardThird, imageThird, cardFourth, imageFourth, imageFifth, imageSixth,
                    imageSeventh, imageEighth, cardNinth, cardTenth, cardEleventh, cardTwelfth,
                    cardThirteenth, imageFourteenth, imageFifteenth, labelOne, labelTwo, labelThree,
                    labelFour, labelFive, buttonOne, cardSixteen, buttonTwo, viewOne, viewTwo);
        }
        // getResourceName turns the id number into its package:type/entry name for the message,
        // using the resources reachable from rootView.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException is used, so neither bind nor inflate declares a throws
        // clause and callers need no try block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
