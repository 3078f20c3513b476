/*
 * Binds the compact ad layout rooted at Google's NativeAdView. It resolves eight children by id in
 * a fixed order and then casts the root. The root is stored twice, as rootView and adView, so both
 * refer to one view. A missing child ends the search, and an exception names its resource. Several
 * ids here are also resolved by NativeAdBinding.bindAdMob, some under other names; for example,
 * the id that bindAdMob stores as advertiserText is callToActionText here.
 */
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
 * A view binding for the compact {@code NativeAdView} root and its child views.
 */
public final class NativeAdCompactBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView callToActionText;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final FrameLayout badgeFrame;

  /**
   * The native ad container, identical to the binding root.
   */
  @NonNull
  public final NativeAdView adView;

  /**
   * Only bind calls this, passing the same root as both rootView and adView.
   */
  private NativeAdCompactBinding(@NonNull NativeAdView rootView, @NonNull TextView title,
      @NonNull ImageView icon, @NonNull CardView card, @NonNull TextView subtitle,
      @NonNull TextView body, @NonNull TextView callToActionText,
      @NonNull FrameLayout mediaFrame, @NonNull FrameLayout badgeFrame,
      @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.card = card;
    this.subtitle = subtitle;
    this.body = body;
    this.callToActionText = callToActionText;
    this.mediaFrame = mediaFrame;
    this.badgeFrame = badgeFrame;
    this.adView = adView;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * rootView must be Google's NativeAdView, and only its children are searched, not the root
   * itself. Example: if only the body is absent, the title, icon, card and subtitle lookups pass,
   * the body lookup breaks, and the message names the body's resource.
   */
  @NonNull
  public static NativeAdCompactBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131361973;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131361974;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131361971;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131361976;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131361977;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = 2131361984;
      TextView callToActionText = ViewBindings.findChildViewById(rootView, id);
      if (callToActionText == null) {
        break missingId;
      }

      id = 2131361997;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = 2131362530;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      // The cast follows all lookups, so missing children are reported before a wrong root type
      // is.
      NativeAdView rootAdView = (NativeAdView) rootView;
      return new NativeAdCompactBinding(rootAdView, title, icon, card, subtitle, body,
          callToActionText, mediaFrame, badgeFrame, rootAdView);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
