/*
 * Builds typed references to a layout whose root is a FrameLayout: inflate creates the tree from a
 * layout resource and passes it to bind. bind finds twenty-four required children, among them a
 * LottieAnimationView, MaterialCardView and CardView containers, text views and one included
 * layout wrapped in AnimatedCardBinding. The lookups run in ascending id order and stop at the
 * first absent child, throwing with its resource name. When every lookup succeeds, the results go
 * to the private constructor in that same order, so a returned instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public final class ItemLottieBinding {

    /**
     * Unlike the children, this is the root passed to bind; it is kept private behind
     * getRootLayout and must be a FrameLayout for the cast in bind.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final MaterialCardView cardPrimary;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final MaterialCardView cardSecond;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final MaterialCardView cardThird;
    @NonNull
    public final ConstraintLayout layoutFirst;
    @NonNull
    public final ConstraintLayout layoutSecond;
    @NonNull
    public final ConstraintLayout layoutThird;
    /**
     * Declared as plain View, so any view class at this id is accepted and only its presence
     * matters.
     */
    @NonNull
    public final View separatorView;
    /**
     * Nested binding for an included layout; its children are reached through it, and its own
     * checks run inside AnimatedCardBinding.bind.
     */
    @NonNull
    public final AnimatedCardBinding innerBinding;
    @NonNull
    public final CardView cardFourth;
    @NonNull
    public final CardView cardFifth;
    @NonNull
    public final FrameLayout frameThird;
    @NonNull
    public final MaterialCardView cardSixth;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ConstraintLayout layoutFourth;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final MaterialCardView cardSeventh;

    /**
     * Takes twenty-five arguments in lookup order. Many share a type (five MaterialCardView, four
     * ConstraintLayout, four TextView), so a swapped pair compiles but silently binds the wrong
     * views.
     */
    private ItemLottieBinding(@NonNull FrameLayout rootLayout,
                              @NonNull MaterialCardView cardPrimary, @NonNull LottieAnimationView animationView, 
                              @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull FrameLayout frameFirst, 
                              @NonNull ImageView imageThird, @NonNull MaterialCardView cardSecond, @NonNull FrameLayout frameSecond, 
                              @NonNull MaterialCardView cardThird, @NonNull ConstraintLayout layoutFirst, 
                              @NonNull ConstraintLayout layoutSecond, @NonNull ConstraintLayout layoutThird, 
                              @NonNull View separatorView, @NonNull AnimatedCardBinding innerBinding, 
                              @NonNull CardView cardFourth, @NonNull CardView cardFifth, 
                              @NonNull FrameLayout frameThird, @NonNull MaterialCardView cardSixth, 
                              @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView durationText, 
                              @NonNull ConstraintLayout layoutFourth, @NonNull TextView captionText, 
                              @NonNull MaterialCardView cardSeventh) {
        this.rootLayout = rootLayout;
        this.cardPrimary = cardPrimary;
        this.animationView = animationView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.frameFirst = frameFirst;
        this.imageThird = imageThird;
        this.cardSecond = cardSecond;
        this.frameSecond = frameSecond;
        this.cardThird = cardThird;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.separatorView = separatorView;
        this.innerBinding = innerBinding;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
        this.frameThird = frameThird;
        this.cardSixth = cardSixth;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.layoutFourth = layoutFourth;
        this.captionText = captionText;
        this.cardSeventh = cardSeventh;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemLottieBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the root detached; it is added to parent only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(2131558569, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLottieBinding bind(@NonNull View rootView) {
        // Held outside the labeled block so the failed lookup's id survives the break for the
        // error message.
        int id;

        // On the first missing child, leave the block with its id for the error message
        missingId: {
            // First lookup; if this card is absent, none of the other twenty-three children are
            // searched.
            id = 2131361826;
            MaterialCardView cardPrimary = ViewBindings.findChildViewById(rootView, id);
            if (cardPrimary == null) break missingId;

            id = 2131362034;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) break missingId;

            id = 2131362122;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) break missingId;

            id = 2131362162;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) break missingId;

            id = 2131362163;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) break missingId;

            id = 2131362189;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) break missingId;

            id = 2131362193;
            MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
            if (cardSecond == null) break missingId;

            id = 2131362230;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) break missingId;

            id = 2131362317;
            MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
            if (cardThird == null) break missingId;

            id = 2131362370;
            ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) break missingId;

            id = 2131362371;
            ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) break missingId;

            id = 2131362377;
            ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) break missingId;

            id = 2131362452;
            // Any view type passes here, since the declared type is View; only a null result takes
            // the error path.
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) break missingId;

            id = 2131362703;
            View innerView = ViewBindings.findChildViewById(rootView, id);
            // Only the included root is checked. Anything AnimatedCardBinding.bind throws leaves
            // this method directly with its own message, not the one built below.
            if (innerView == null) break missingId;
            AnimatedCardBinding innerBinding = AnimatedCardBinding.bind(innerView);

            id = 2131362746;
            // These two fields use androidx CardView, not MaterialCardView. The declared type must
            // match the actual view class, or the assignment fails with ClassCastException rather
            // than a missing-view error.
            CardView cardFourth = ViewBindings.findChildViewById(rootView, id);
            if (cardFourth == null) break missingId;

            id = 2131362747;
            CardView cardFifth = ViewBindings.findChildViewById(rootView, id);
            if (cardFifth == null) break missingId;

            id = 2131362821;
            FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
            if (frameThird == null) break missingId;

            id = 2131363280;
            MaterialCardView cardSixth = ViewBindings.findChildViewById(rootView, id);
            if (cardSixth == null) break missingId;

            id = 2131363322;
            // The four TextView lookups are told apart only by their ids; their field names are
            // all the code offers about their roles.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = 2131363497;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = 2131363498;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) break missingId;

            id = 2131363651;
            ConstraintLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
            if (layoutFourth == null) break missingId;

            id = 2131363725;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;

            id = 2131363779;
            MaterialCardView cardSeventh = ViewBindings.findChildViewById(rootView, id);
            if (cardSeventh == null) break missingId;

            // The root cast requires a FrameLayout. Argument order here must match the
            // constructor's parameter list exactly.
            return new ItemLottieBinding((FrameLayout) rootView, cardPrimary, animationView, imageFirst, imageSecond, 
                    frameFirst, imageThird, cardSecond, frameSecond, cardThird, layoutFirst, layoutSecond, 
                    layoutThird, separatorView, innerBinding, cardFourth, cardFifth, frameThird, cardSixth, 
                    titleText, subtitleText, durationText, layoutFourth, captionText, cardSeventh);
        }
        // Example: if every lookup up to durationText succeeds but the layout with id 2131363651
        // is absent, id holds 2131363651, captionText and cardSeventh are never searched, and the
        // message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
