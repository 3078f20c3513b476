/*
 * Gives typed access to the views of the animated_card_list layout. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order, casts it to
 * its widget type and hands them all to the private constructor. A binding is created only when
 * every lookup succeeds; the first missing id ends bind with an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class AnimatedCardListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView cardPanel;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelSubtitle;

  @NonNull
  public final TextView labelFooter;

  /**
   * Only bind calls this, after all eight lookups have succeeded, so every field is non-null from
   * the start.
   */
  private AnimatedCardListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull CardView cardPanel, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView list,
      @NonNull TextView labelTitle, @NonNull TextView labelSubtitle, @NonNull TextView labelFooter) {
    this.rootView = rootView;
    this.frame = frame;
    this.cardPanel = cardPanel;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.list = list;
    this.labelTitle = labelTitle;
    this.labelSubtitle = labelSubtitle;
    this.labelFooter = labelFooter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it build layout params from the
    // parent without adding the view. The add happens below only on request, so bind sees the same
    // root either way. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.animated_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedCardListBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.frame_card;
      // A child whose class does not match the cast throws ClassCastException instead of taking
      // the missing-id path.
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image_panel;
      CardView cardPanel = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.label_subtitle;
      TextView labelSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.label_footer;
      TextView labelFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFooter == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new AnimatedCardListBinding((ConstraintLayout) rootView, frame, cardPanel,
          animationView, contentLayout, list, labelTitle, labelSubtitle, labelFooter);
    }
    // For example, if the first four lookups succeed and the list lookup fails, the message
    // carries the resource name of R.id.list and the three label lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
