/*
 * Binds one inflated layout, whose root is a ConstraintLayout, to 15 required descendants. Among
 * them are a CardView, a Guideline, a Lottie animation view, two FrameLayouts and seven text
 * views. Callers inflate the layout elsewhere and pass its root to bind, which is the private
 * constructor's only caller. bind checks ids in ascending order and throws a NullPointerException
 * naming the first one missing; otherwise it returns a binding whose public fields are all
 * non-null.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class CardPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child with id 2131362365, not the root; getRoot() returns the separate rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CardView cardView;

  /**
   * Guideline is a View subclass, so it is found by id like the others and must be present even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView textView1;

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
  public final ConstraintLayout top;

  @NonNull
  public final TextView touchCpTitle;

  @NonNull
  public final FrameLayout zonePads;

  private CardPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView,
      @NonNull Guideline guideline, @NonNull ImageView imageView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout rightFrame,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull ConstraintLayout top, @NonNull TextView touchCpTitle,
      @NonNull FrameLayout zonePads) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.cardView = cardView;
    this.guideline = guideline;
    this.imageView = imageView;
    this.animationView = animationView;
    this.rightFrame = rightFrame;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.top = top;
    this.touchCpTitle = touchCpTitle;
    this.zonePads = zonePads;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fields are filled in id order, which differs from field order: imageView, rightFrame and
   * zonePads are checked before constraintLayout, and top is checked between textView1 and
   * textView2.
   */
  @NonNull
  public static CardPanelBinding bind(@NonNull View rootView) {
    int id;
    // Every break carries id to the throw below, so the message names the view whose lookup just
    // failed.
    missingId: {
      id = 2131362121;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362139;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      // With zonePads (2131362194) and textView3 (2131363574) both absent, the search stops here
      // and only zonePads is reported.
      id = 2131362194;
      FrameLayout zonePads = ViewBindings.findChildViewById(rootView, id);
      if (zonePads == null) {
        break missingId;
      }

      id = 2131362365;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131362392;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362564;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The Lottie view is matched by type through the generic cast, so a different view class
      // under this id throws ClassCastException.
      id = 2131362806;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363525;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363528;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = 2131363573;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363574;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363575;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363576;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363577;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // touchCpTitle is the last check, so reaching the return means all 15 children were found.
      id = 2131363614;
      TextView touchCpTitle = ViewBindings.findChildViewById(rootView, id);
      if (touchCpTitle == null) {
        break missingId;
      }

      // The root cast happens only after every lookup, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CardPanelBinding((ConstraintLayout) rootView, constraintLayout, cardView, guideline,
          imageView, animationView, rightFrame, textView1, textView2, textView3, textView4,
          textView5, textView6, top, touchCpTitle, zonePads);
    }
    // Reached only by a break, when id holds the missing view's id; getResourceName yields its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
