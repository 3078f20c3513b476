/*
 * Binds the result layout to typed fields: inflate builds the view tree and passes its root to
 * bind, which looks up fourteen child views by id, casts each to its declared type and hands them
 * with the root to the private constructor. The lookups run in a fixed order and stop at the first
 * id that cannot be found, which is reported by resource name in a NullPointerException. Once
 * built the object holds only final references, including a LottieAnimationView and seven
 * LocaleTextTextView fields; getRoot exposes the top-level ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;


public final class ResultBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * Seven fields share the LocaleTextTextView type, so only the ids passed to findChildViewById in
   * bind distinguish them.
   */
  @NonNull
  public final LocaleTextTextView caption;

  @NonNull
  public final LocaleTextTextView extra;

  @NonNull
  public final ConstraintLayout resultFooter;

  @NonNull
  public final LocaleTextTextView label;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final LocaleTextTextView note;

  @NonNull
  public final LocaleTextTextView subtitle;

  @NonNull
  public final LocaleTextTextView title;

  @NonNull
  public final LocaleTextTextView value;

  @NonNull
  public final ImageView image;

  /**
   * Arguments are matched by position and seven share one type, so swapping two text views in the
   * call from bind compiles but binds the wrong view to each field.
   */
  private ResultBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout content, @NonNull FrameLayout container,
      @NonNull LottieAnimationView animation, @NonNull LocaleTextTextView caption,
      @NonNull LocaleTextTextView extra, @NonNull ConstraintLayout resultFooter,
      @NonNull LocaleTextTextView label, @NonNull FrameLayout overlay,
      @NonNull LocaleTextTextView note, @NonNull LocaleTextTextView subtitle,
      @NonNull LocaleTextTextView title, @NonNull LocaleTextTextView value,
      @NonNull ImageView image) {
    this.root = root;
    this.card = card;
    this.content = content;
    this.container = container;
    this.animation = animation;
    this.caption = caption;
    this.extra = extra;
    this.resultFooter = resultFooter;
    this.label = label;
    this.overlay = overlay;
    this.note = note;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
    this.image = image;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the generated LayoutParams here; attaching happens below, and only
    // when asked.
    View root = inflater.inflate(R.layout.result, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // A break out of this labelled block skips the return and reaches the error path with id still
    // naming the failed lookup.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If a view of another type carries this id, the cast throws ClassCastException, not the
      // missing-view error.
      id = R.id.title;
      LocaleTextTextView title = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LocaleTextTextView subtitle = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.caption;
      LocaleTextTextView caption = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.resultFooter;
      ConstraintLayout resultFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultFooter == null) {
        break missingId;
      }

      id = R.id.label;
      LocaleTextTextView label = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      LocaleTextTextView value = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.note;
      LocaleTextTextView note = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.extra;
      LocaleTextTextView extra = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      // The cast assumes the top element of the result layout is a ConstraintLayout; any other
      // root type throws ClassCastException here.
      return new ResultBinding((ConstraintLayout) rootView, card, content, container, animation,
          caption, extra, resultFooter, label, overlay, note, subtitle, title, value, image);
    }
    // The first missing id in lookup order wins: if both overlay and extra were absent, the
    // message would name overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
