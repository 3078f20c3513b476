/*
 * Holds typed references to the views of one inflated card layout, so callers read fields instead
 * of repeating ID lookups. The static bind method searches below a given root for seven child
 * views by ID and passes them, with the root, to the private constructor. The result has every
 * field set and never changes. If any child is absent, bind stops at the first missing ID and
 * throws instead of returning a partial object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class CardItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final LocaleTextTextView localeText;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  private CardItemBinding2(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutSecond, @NonNull LocaleTextTextView localeText,
      @NonNull AppCompatImageView iconFirst, @NonNull ImageView iconSecond) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.localeText = localeText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes its ID into id before searching, so after a break id still names the view
   * that was absent. Lookups run in ascending ID order: if the views under 2131362193 and
   * 2131363706 are both missing, only 2131362193 is reported.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362175;
      // findChildViewById takes its return type from this assignment, so a view under this ID that
      // is not a MaterialCardView throws ClassCastException here rather than yielding null.
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = 2131362193;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = 2131362356;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131362357;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131362599;
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131362626;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131363706;
      LocaleTextTextView localeText = ViewBindings.findChildViewById(rootView, id);
      if (localeText == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view exception.
      return new CardItemBinding2((ConstraintLayout) rootView, cardFirst, cardSecond, layoutFirst,
          layoutSecond, localeText, iconFirst, iconSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
