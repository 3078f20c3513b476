/*
 * Gives typed access to the views of a variant Lottie card layout, which has the same icon, card,
 * content, animation, title and subtitle fields as LottieCardBinding but no action button. inflate
 * builds the tree and passes its root to bind. bind finds six children in a fixed order and
 * returns the binding only if all exist. Otherwise it throws an exception naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

import com.airbnb.lottie.LottieAnimationView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class LottieCardVariantBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * Bound from R.id.variantContentLayout, so the field name matches LottieCardBinding while the
   * layout id differs.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardView;

  /**
   * Bound from R.id.variantAnimationView, so code written against either card binding can use the
   * same field name.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LocaleTextTextView subtitleView;

  @NonNull
  public final LocaleTextTextView titleView;

  private LottieCardVariantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView cardView, @NonNull LottieAnimationView animationView,
      @NonNull LocaleTextTextView subtitleView, @NonNull LocaleTextTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.animationView = animationView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieCardVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent only supplies layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout._content_lottie_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardVariantBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each missing view breaks out with id holding that view's id; a complete
    // lookup returns from inside and never reaches the throw.
    missingId: {
      id = R.id.iconView;
      // The generic lookup result is cast to the declared type, so a view with this id of another
      // class causes ClassCastException rather than the missing-view exception.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.variantContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.variantAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      LocaleTextTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      LocaleTextTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LottieCardVariantBinding((ConstraintLayout) rootView, iconView, contentLayout,
          cardView, animationView, subtitleView, titleView);
    }
    // Example: with every view present except subtitleView, id stays R.id.subtitleView, the
    // message ends with id/subtitleView, and titleView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
