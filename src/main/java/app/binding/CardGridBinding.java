/*
 * Wraps a card-grid layout whose root is a ConstraintLayout and exposes its nineteen child views
 * as final fields. inflate builds the view tree from a layout resource, optionally attaches it,
 * and passes the new root to bind; bind can also be called directly on a view inflated elsewhere.
 * bind looks up every child by id in a fixed order. If every lookup succeeds it returns one
 * binding that is never changed afterwards; the first absent id ends the search and an exception
 * naming that resource is thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class CardGridBinding {
  /**
   * Root of the bound layout, kept private and reached through getRoot, while the children are
   * public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconFive;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LocaleTextTextView textOne;

  @NonNull
  public final LocaleTextTextView textTwo;

  @NonNull
  public final LocaleTextTextView textThree;

  @NonNull
  public final LocaleTextTextView textFour;

  @NonNull
  public final LocaleTextTextView textFive;

  /**
   * Private, so a binding can only be obtained through bind, which has already checked that none
   * of these views is null; it stores references and does no lookups.
   */
  private CardGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
      @NonNull MaterialCardView cardFour, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
      @NonNull AppCompatImageView iconFive, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull LocaleTextTextView textOne, @NonNull LocaleTextTextView textTwo,
      @NonNull LocaleTextTextView textThree, @NonNull LocaleTextTextView textFour,
      @NonNull LocaleTextTextView textFive) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.contentLayout = contentLayout;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls parent.addView directly. For example, inflate(inflater, list, true) inflates against
   * list, adds the new root to list, then binds it, while inflate(inflater, null, false) returns a
   * detached binding.
   */
  @NonNull
  public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the new root; passing parent still lets the root's layout parameters
    // be built for that parent.
    View root = inflater.inflate(2131558617, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new layout root, never the parent, so the ConstraintLayout cast and the
    // child lookups apply to this layout.
    return bind(root);
  }

  /**
   * Searches only the children of rootView for each id, so rootView itself never satisfies a
   * lookup, and rootView must be a ConstraintLayout or the final cast throws ClassCastException. A
   * child found with the wrong view type fails with ClassCastException at its assignment, not with
   * the missing-view message.
   */
  @NonNull
  public static CardGridBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A break from anywhere in this block skips the return and lands on the throw below. For
    // example, if only cardThree is absent, the first four lookups pass and the message names
    // cardThree's resource.
    missingId: {
      id = 2131362134;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362146;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362168;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = 2131362169;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = 2131362170;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = 2131362171;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = 2131362599;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362606;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131362608;
      AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131362609;
      AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131362626;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362637;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131362650;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131362661;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = 2131363559;
      LocaleTextTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131363706;
      LocaleTextTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363707;
      LocaleTextTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363708;
      LocaleTextTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131363709;
      LocaleTextTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null views; the constructor takes
      // them in lookup order.
      return new CardGridBinding((ConstraintLayout) rootView, iconOne, contentLayout, cardOne,
          cardTwo, cardThree, cardFour, iconTwo, iconThree, iconFour, iconFive, imageOne, imageTwo,
          imageThree, imageFour, textOne, textTwo, textThree, textFour, textFive);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
