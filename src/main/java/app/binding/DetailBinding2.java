/*
 * Gives typed, non-null access to thirteen child views of an already inflated layout, plus its
 * ConstraintLayout root. The children are seven TextViews, an ImageView, a CardView, two
 * ConstraintLayouts, a Guideline and a LottieAnimationView. bind resolves each one by ID and
 * builds the object only when all are present. There is no inflate method here, so the caller
 * inflates the layout and passes its root in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class DetailBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMain;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView iconHeader;

  /**
   * The parameter order differs from the lookup order, and six TextView parameters sit next to
   * each other by name, so bind must pass them exactly in this order. Swapping two TextView
   * arguments would still compile and silently cross the fields.
   */
  private DetailBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView cardMain,
      @NonNull LottieAnimationView animationView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout layoutBody, @NonNull ConstraintLayout layoutHeader,
      @NonNull TextView headerText, @NonNull TextView textFive, @NonNull TextView textFour,
      @NonNull TextView textOne, @NonNull TextView textSix, @NonNull TextView textThree,
      @NonNull TextView textTwo, @NonNull ImageView iconHeader) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.animationView = animationView;
    this.guideline = guideline;
    this.layoutBody = layoutBody;
    this.layoutHeader = layoutHeader;
    this.headerText = headerText;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textSix = textSix;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.iconHeader = iconHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks thirteen IDs in ascending numeric order. The first one that finds nothing is the one
   * named in the exception, even when later ones are absent too.
   */
  @NonNull
  public static DetailBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362121;
      ImageView iconHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconHeader == null) {
        break missingId;
      }

      id = 2131362365;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = 2131362392;
      CardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = 2131362564;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362806;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363525;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // This ConstraintLayout falls between TextView IDs in the numeric order, so lookups are not
      // grouped by type. A view of another class under this ID throws ClassCastException at this
      // assignment, because the result type comes from the variable.
      id = 2131363528;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // IDs 2131363573 through 2131363577 are consecutive and fill textOne to textFive in turn.
      // textSix comes from the separate ID 2131363614, which is checked last.
      id = 2131363573;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131363574;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363575;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363576;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131363577;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131363614;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above. The
      // root is cast here, only after every child was found.
      return new DetailBinding2((ConstraintLayout) rootView, cardMain, animationView, guideline,
          layoutBody, layoutHeader, headerText, textFive, textFour, textOne, textSix, textThree,
          textTwo, iconHeader);
    }
    // Reached only through break missingId, with id holding the last ID tried, which is the one
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
