/*
 * Holds typed references to every view of a native ad layout whose root is the ads library's
 * NativeAdView. These include text views such as age, body, price, rating and warning, the
 * call-to-action button, icon and logo images, the media view and their grouping layouts. Only
 * bind is offered, so callers inflate the layout themselves and pass its root in. bind looks up
 * nineteen child ids in a fixed order and casts the root once. It throws on the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class NativeAdViewBinding {
  /**
   * Same object as nativeAdView, because bind passes one cast reference for both constructor
   * slots.
   */
  @NonNull
  private final NativeAdView rootView;

  /**
   * Bound from R.id.age_view; this snake_case id differs from the field name, as does
   * call_to_action_button for callToActionButton.
   */
  @NonNull
  public final TextView ageView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final AppCompatButton callToActionButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView domainView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final AppCompatImageView menuView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView adIconView;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Required like every other child, so bind throws if the layout lacks a view with
   * R.id.mediaView.
   */
  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final FrameLayout mediaContainer;

  /**
   * Public alias of the root, letting callers reach the ad view through a field as well as through
   * getRoot.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView ratingView;

  @NonNull
  public final TextView reviewCountView;

  @NonNull
  public final TextView sponsoredView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView warningView;

  private NativeAdViewBinding(@NonNull NativeAdView rootView, @NonNull TextView ageView,
      @NonNull TextView bodyView, @NonNull TextView descriptionView,
      @NonNull AppCompatButton callToActionButton, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView domainView, @NonNull ImageView logoView,
      @NonNull AppCompatImageView menuView, @NonNull CardView cardContainer,
      @NonNull ImageView adIconView, @NonNull ConstraintLayout mainLayout,
      @NonNull MediaView mediaView, @NonNull FrameLayout mediaContainer,
      @NonNull NativeAdView nativeAdView, @NonNull TextView priceView,
      @NonNull TextView ratingView, @NonNull TextView reviewCountView,
      @NonNull TextView sponsoredView, @NonNull ConstraintLayout topLayout,
      @NonNull TextView warningView) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.bodyView = bodyView;
    this.descriptionView = descriptionView;
    this.callToActionButton = callToActionButton;
    this.bottomLayout = bottomLayout;
    this.domainView = domainView;
    this.logoView = logoView;
    this.menuView = menuView;
    this.cardContainer = cardContainer;
    this.adIconView = adIconView;
    this.mainLayout = mainLayout;
    this.mediaView = mediaView;
    this.mediaContainer = mediaContainer;
    this.nativeAdView = nativeAdView;
    this.priceView = priceView;
    this.ratingView = ratingView;
    this.reviewCountView = reviewCountView;
    this.sponsoredView = sponsoredView;
    this.topLayout = topLayout;
    this.warningView = warningView;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Expects a view already inflated from the native ad layout; this class has no inflate helper to
   * do it.
   */
  @NonNull
  public static NativeAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id holding the absent view's id, which
    // the code after the block reports; success returns from inside.
    missingId: {
      id = R.id.age_view;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.bodyView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.call_to_action_button;
      // The generic lookup result is cast to AppCompatButton on assignment, so a view with this id
      // of a different class throws ClassCastException here.
      AppCompatButton callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.domainView;
      TextView domainView = ViewBindings.findChildViewById(rootView, id);
      if (domainView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.menuView;
      AppCompatImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.adIconView;
      ImageView adIconView = ViewBindings.findChildViewById(rootView, id);
      if (adIconView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a NativeAdView and the first thirteen
      // ids are found, ClassCastException is thrown here before priceView and the later ids are
      // checked, so a missing later id is not reported.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.ratingView;
      TextView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.reviewCountView;
      TextView reviewCountView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountView == null) {
        break missingId;
      }

      id = R.id.sponsoredView;
      TextView sponsoredView = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.warningView;
      TextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // nativeAdView fills both the root parameter and the nativeAdView parameter, so getRoot and
      // the field return the same view.
      return new NativeAdViewBinding(nativeAdView, ageView, bodyView, descriptionView,
          callToActionButton, bottomLayout, domainView, logoView, menuView, cardContainer,
          adIconView, mainLayout, mediaView, mediaContainer, nativeAdView, priceView, ratingView,
          reviewCountView, sponsoredView, topLayout, warningView);
    }
    // Example: if the layout lacks the sponsored label, id holds R.id.sponsoredView and the
    // message ends with id/sponsoredView. topLayout and warningView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
