/*
 * Gives typed access to the views of a Lottie card layout with a ConstraintLayout root: an icon, a
 * card, a content layout, an animation, a title, a subtitle and an action button. inflate creates
 * the tree and passes its root to bind. bind looks up seven children in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws an exception naming the first
 * missing id.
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

import metalurgus.github.com.lib.views.LocaleTextButton;
import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class LottieCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * Looked up under R.id.buttonView, not an id matching the field name, so renaming that id in the
   * layout means changing bind as well.
   */
  @NonNull
  public final LocaleTextButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LocaleTextTextView subtitleView;

  @NonNull
  public final LocaleTextTextView titleView;

  private LottieCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LocaleTextButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView cardView, @NonNull LottieAnimationView animationView,
      @NonNull LocaleTextTextView subtitleView, @NonNull LocaleTextTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.actionButton = actionButton;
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
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params. attachToParent
    // true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout._content_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id left at the absent view's id for the error
    // message below; success returns from inside.
    missingId: {
      id = R.id.iconView;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is
      // assigned to the declared type, so a view with this id but another class fails here with
      // ClassCastException.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.buttonView;
      LocaleTextButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.animationView;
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

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown after all lookups succeed.
      return new LottieCardBinding((ConstraintLayout) rootView, iconView, actionButton,
          contentLayout, cardView, animationView, subtitleView, titleView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name;
    // for example, a missing title view yields a message ending in id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
