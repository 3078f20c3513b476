package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A view binding for a {@code NativeAdView} root and its child views.
 */
public final class NativeAdBinding {
  /**
   * Same object as adView; both refer to the NativeAdView that bind receives.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView callToActionText;

  @NonNull
  public final TextView advertiserText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final FrameLayout adBadgeFrame;

  /**
   * The native ad container, identical to the binding root.
   */
  @NonNull
  public final NativeAdView adView;

  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull TextView headline,
      @NonNull CardView card, @NonNull TextView bodyText, @NonNull TextView callToActionText,
      @NonNull TextView advertiserText, @NonNull ImageView icon, @NonNull FrameLayout mediaFrame,
      @NonNull FrameLayout adBadgeFrame, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.headline = headline;
    this.card = card;
    this.bodyText = bodyText;
    this.callToActionText = callToActionText;
    this.advertiserText = advertiserText;
    this.icon = icon;
    this.mediaFrame = mediaFrame;
    this.adBadgeFrame = adBadgeFrame;
    this.adView = adView;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Looks up eight required children in order and throws at the first absent one, naming its
   * resource. A child of the wrong class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131361973;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = 2131361971;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131361977;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = 2131361981;
      TextView callToActionText = ViewBindings.findChildViewById(rootView, id);
      if (callToActionText == null) {
        break missingId;
      }

      id = 2131361984;
      TextView advertiserText = ViewBindings.findChildViewById(rootView, id);
      if (advertiserText == null) {
        break missingId;
      }

      id = 2131361985;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131361997;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = 2131362530;
      FrameLayout adBadgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeFrame == null) {
        break missingId;
      }

      // The ad view is not found by id, because findChildViewById searches only below rootView.
      // The root itself is cast, so bind requires a NativeAdView root and throws
      // ClassCastException otherwise.
      NativeAdView rootAdView = (NativeAdView) rootView;
      // The same instance fills both rootView and adView.
      return new NativeAdBinding(rootAdView, headline, card, bodyText, callToActionText,
          advertiserText, icon, mediaFrame, adBadgeFrame, rootAdView);
    }
    // If the id is unknown to these resources, getResourceName throws Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
