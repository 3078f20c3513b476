/*
 * Provides field access to a layout that has an AppCompatButton, a FrameLayout, a Lottie animation
 * view and two TextViews under a ConstraintLayout root. bind resolves the five children by ID and
 * reuses the root as containerLayout, so one call yields seven references. No inflate method
 * exists here, so the layout is inflated elsewhere and its root passed in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * This is the same object as rootView, so changes made through containerLayout and through
   * getRoot act on one view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private LottieButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout containerLayout,
      @NonNull FrameLayout contentFrame, @NonNull LottieAnimationView animationView,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.containerLayout = containerLayout;
    this.contentFrame = contentFrame;
    this.animationView = animationView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362165;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362636;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131362806;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The two TextView IDs are adjacent, 2131363560 then 2131363561. Both fields have the same
      // type, so exchanging these IDs in the layout would silently swap firstText and secondText.
      id = 2131363560;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363561;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root view also serves as the container layout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;
      // The first and third arguments are both the root. The cast just above already throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new LottieButtonBinding((ConstraintLayout) rootView, actionButton, containerLayout,
          contentFrame, animationView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
