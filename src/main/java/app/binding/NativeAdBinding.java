/*
 * Builds a binding for either of two native ad layouts from an already inflated root. bind
 * resolves nineteen children of the Yandex layout and casts the root to the Yandex NativeAdView.
 * bindAdMob resolves eight children and casts the root to Google's NativeAdView. Each factory goes
 * through its own private constructor, which fills its group of fields and assigns null to every
 * field of the other group, so a caller must know which factory produced a binding before reading
 * a field. In both cases the root is stored as rootView and again as that group's ad-view field.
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

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

/**
 * Holds the children of a native ad layout whose root is a NativeAdView. There is no inflate
 * method here, so callers inflate the layout themselves and pass its root to bind.
 * It also binds the AdMob native ad layout (bindAdMob); the fields of the layout not bound stay
 * null.
 */
public final class NativeAdBinding {
  /**
   * Typed as FrameLayout so it can hold either root: bind passes the Yandex NativeAdView and
   * bindAdMob passes Google's NativeAdView.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields from title through feedbackText are filled by bind and hold null when bindAdMob
   * built the binding.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView domain;

  @NonNull
  public final AppCompatButton callToActionButton;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CardView iconCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout mediaContainer;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final FrameLayout adFrame;

  /**
   * The same object as rootView when set by bind, kept with its Yandex type so callers need no
   * cast.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView sponsoredText;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView feedbackText;

  // Views of the AdMob native ad layout (bindAdMob); null when bound from the Yandex layout.
  public final TextView headline;

  public final CardView card;

  public final TextView bodyText;

  public final TextView callToActionText;

  public final TextView advertiserText;

  /**
   * Holds the view found by bindAdMob's icon lookup; the field named icon belongs to the Yandex
   * group and is null in that case.
   */
  public final ImageView adIcon;

  public final FrameLayout mediaFrame;

  public final FrameLayout adBadgeFrame;

  /**
   * The same object as rootView after bindAdMob, typed as Google's NativeAdView; null after bind.
   */
  public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

  /**
   * Used only by bind. Java requires every final field to be assigned exactly once, so the AdMob
   * group is set to null explicitly here.
   */
  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull TextView title,
      @NonNull TextView body, @NonNull TextView domain,
      @NonNull AppCompatButton callToActionButton, @NonNull ConstraintLayout adContainer,
      @NonNull TextView ageText, @NonNull ImageView iconView, @NonNull AppCompatImageView icon,
      @NonNull CardView iconCard, @NonNull ImageView imageView,
      @NonNull ConstraintLayout mediaContainer, @NonNull MediaView mediaView,
      @NonNull FrameLayout adFrame, @NonNull NativeAdView adView, @NonNull TextView priceText,
      @NonNull TextView ratingText, @NonNull TextView reviewText, @NonNull TextView sponsoredText,
      @NonNull ConstraintLayout footer, @NonNull TextView feedbackText) {
    this.rootView = rootView;
    this.title = title;
    this.body = body;
    this.domain = domain;
    this.callToActionButton = callToActionButton;
    this.adContainer = adContainer;
    this.ageText = ageText;
    this.iconView = iconView;
    this.icon = icon;
    this.iconCard = iconCard;
    this.imageView = imageView;
    this.mediaContainer = mediaContainer;
    this.mediaView = mediaView;
    this.adFrame = adFrame;
    this.adView = adView;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.sponsoredText = sponsoredText;
    this.footer = footer;
    this.feedbackText = feedbackText;
    this.headline = null;
    this.card = null;
    this.bodyText = null;
    this.callToActionText = null;
    this.advertiserText = null;
    this.adIcon = null;
    this.mediaFrame = null;
    this.adBadgeFrame = null;
    this.nativeAdView = null;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a Yandex NativeAdView, and only its children are searched. Example: for a
   * layout missing just the rating view, fourteen lookups and the root cast pass, the fifteenth
   * lookup breaks, and the message names the rating view's resource.
   */
  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = 2131361996;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362002;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = 2131362092;
      TextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = 2131362285;
      AppCompatButton callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = 2131362327;
      ConstraintLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131362453;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = 2131362503;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362505;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362597;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = 2131362598;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362784;
      ConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = 2131363066;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = 2131363074;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of another type throws ClassCastException
      // even when the later children exist; the same root is cast again when the binding is
      // constructed.
      NativeAdView adView = (NativeAdView) rootView;

      id = 2131363298;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363330;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = 2131363437;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = 2131363637;
      TextView sponsoredText = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredText == null) {
        break missingId;
      }

      id = 2131363652;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363781;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      // rootView and adView are the same object, and both casts target the Yandex NativeAdView.
      return new NativeAdBinding((NativeAdView) rootView, title, body, domain, callToActionButton,
          adContainer, ageText, iconView, icon, iconCard, imageView, mediaContainer, mediaView,
          adFrame, adView, priceText, ratingText, reviewText, sponsoredText, footer, feedbackText);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The AdMob native ad layout bound by this class; the Yandex fields stay null.
   */
  private NativeAdBinding(@NonNull com.google.android.gms.ads.nativead.NativeAdView rootView, @NonNull TextView headline,
      @NonNull CardView card, @NonNull TextView bodyText, @NonNull TextView callToActionText,
      @NonNull TextView advertiserText, @NonNull ImageView icon, @NonNull FrameLayout mediaFrame,
      @NonNull FrameLayout adBadgeFrame, @NonNull com.google.android.gms.ads.nativead.NativeAdView adView) {
    // Google's NativeAdView is accepted as the FrameLayout root, and through the adView parameter
    // it is also stored as nativeAdView.
    this.rootView = rootView;
    this.headline = headline;
    this.card = card;
    this.bodyText = bodyText;
    this.callToActionText = callToActionText;
    this.advertiserText = advertiserText;
    this.adIcon = icon;
    this.mediaFrame = mediaFrame;
    this.adBadgeFrame = adBadgeFrame;
    this.nativeAdView = adView;
    // Every Yandex-group final field must be assigned here too, so each one is set to null.
    this.title = null;
    this.body = null;
    this.domain = null;
    this.callToActionButton = null;
    this.adContainer = null;
    this.ageText = null;
    this.iconView = null;
    this.icon = null;
    this.iconCard = null;
    this.imageView = null;
    this.mediaContainer = null;
    this.mediaView = null;
    this.adFrame = null;
    this.adView = null;
    this.priceText = null;
    this.ratingText = null;
    this.reviewText = null;
    this.sponsoredText = null;
    this.footer = null;
    this.feedbackText = null;
  }

  /**
   * Returns a binding with only the AdMob group filled. Lookups run in the listed order, not in id
   * order. For example, if both the card and the media frame are absent, the headline passes, the
   * card lookup breaks first, and only the card's resource is named.
   */
  @NonNull
  public static NativeAdBinding bindAdMob(@NonNull View rootView) {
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

      // The cast requires Google's NativeAdView as root; any other root type throws
      // ClassCastException here, after all eight lookups have passed.
      com.google.android.gms.ads.nativead.NativeAdView rootAdView = (com.google.android.gms.ads.nativead.NativeAdView) rootView;
      return new NativeAdBinding(rootAdView, headline, card, bodyText, callToActionText,
          advertiserText, icon, mediaFrame, adBadgeFrame, rootAdView);
    }
    // As in bind, the labeled block leaves id at the failed lookup, and that id's resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
