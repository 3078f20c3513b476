/*
 * Binds either of two main screen layouts through one class. inflate and bind fill the
 * RelativeLayout-rooted set of 28 looked-up views. inflateTabs and bindTabs fill the
 * ConstraintLayout-rooted set of 14 lookups, one of which is wrapped in a nested NativeAdBinding.
 * Each path checks its ids in ascending order and throws a NullPointerException naming the first
 * missing one; otherwise it calls its own private constructor, which sets every field the other
 * path owns to null. rootView and animationView are the only fields both paths fill, so callers
 * must know which path built a binding before reading any other field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Holds direct references to the children of one inflated main screen layout. The constructor is
 * private, so instances come only from bind, and every public field is non-null once one exists.
 * It binds two main screen layouts: 2131558551 (inflate/bind) and 2131558544 (inflateTabs/
 * bindTabs); the fields of the layout not bound stay null.
 */
public final class MainScreenBinding {
  /**
   * Typed ViewGroup because it holds a RelativeLayout from bind or a ConstraintLayout from
   * bindTabs. getRoot() returns it without narrowing, so callers must cast if they need either
   * type.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final MaterialCardView card4;

  @NonNull
  public final MaterialCardView card5;

  @NonNull
  public final MaterialCardView card6;

  @NonNull
  public final MaterialCardView card7;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  /**
   * Filled by both paths, from id 2131362810 in bind and 2131362344 in bindTabs, so it is non-null
   * whichever layout was bound.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LocaleTextTextView text1;

  @NonNull
  public final LocaleTextTextView text2;

  @NonNull
  public final LocaleTextTextView text3;

  @NonNull
  public final LocaleTextTextView text4;

  @NonNull
  public final LocaleTextTextView text5;

  @NonNull
  public final LocaleTextTextView text6;

  @NonNull
  public final LocaleTextTextView text7;

  @NonNull
  public final LocaleTextTextView text8;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  // Views of the layout 2131558544 (inflateTabs/bindTabs); null when bound from 2131558551.
  public final BannerAdView adView;

  public final ImageView imageView;

  public final MaterialCardView cardView;

  public final ImageButton imageButton;

  public final View separatorView;

  public final FrameLayout frameLayout1;

  /**
   * Not a view but a nested binding built from the child with id 2131362690; it stays null on the
   * bind path.
   */
  public final NativeAdBinding panelBinding;

  public final FrameLayout frameLayout2;

  public final FrameLayout frameLayout3;

  public final TabLayout tabLayout;

  public final ConstraintLayout viewPagerLayout;

  /**
   * Holds a TextView looked up by id 2131363645, and a view of another class under that id throws
   * ClassCastException in bindTabs.
   */
  public final TextView constraintLayout1;

  public final NonSwipeableViewPager viewPager;

  /**
   * Used only by bind once all 28 lookups succeed. The 13 tab-layout fields are final and must
   * still be assigned, so each gets null.
   */
  private MainScreenBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull MaterialCardView card1, @NonNull MaterialCardView card2,
      @NonNull MaterialCardView card3, @NonNull MaterialCardView card4,
      @NonNull MaterialCardView card5, @NonNull MaterialCardView card6,
      @NonNull MaterialCardView card7, @NonNull AppCompatImageView iconImage,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ImageView image7, @NonNull ImageView image8,
      @NonNull LottieAnimationView animationView, @NonNull LocaleTextTextView text1,
      @NonNull LocaleTextTextView text2, @NonNull LocaleTextTextView text3,
      @NonNull LocaleTextTextView text4, @NonNull LocaleTextTextView text5,
      @NonNull LocaleTextTextView text6, @NonNull LocaleTextTextView text7,
      @NonNull LocaleTextTextView text8, @NonNull View divider1, @NonNull View divider2) {
    this.rootView = rootView;
    this.container = container;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.iconImage = iconImage;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.animationView = animationView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.divider1 = divider1;
    this.divider2 = divider2;
    // After bind, code that reads any of these tab-layout fields gets null, not an exception.
    this.adView = null;
    this.imageView = null;
    this.cardView = null;
    this.imageButton = null;
    this.separatorView = null;
    this.frameLayout1 = null;
    this.panelBinding = null;
    this.frameLayout2 = null;
    this.frameLayout3 = null;
    this.tabLayout = null;
    this.viewPagerLayout = null;
    this.constraintLayout1 = null;
    this.viewPager = null;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the RelativeLayout root that bind expects.
    // A non-null parent still supplies the layout params, and attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(2131558551, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of layout 2131558551; lookups search only its
   * descendants, so the root's own id is never matched.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break jumps past the constructor call to the throw after this block, and the block ends
    // in return, so it never falls through.
    missingId: {
      // Ascending id order means that if both card1 (2131362019) and divider2 (2131363749) are
      // absent, the exception names card1 and divider2 is never checked.
      id = 2131361982;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362019;
      MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = 2131362149;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = 2131362167;
      MaterialCardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = 2131362172;
      MaterialCardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = 2131362174;
      MaterialCardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = 2131362352;
      MaterialCardView card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = 2131362365;
      MaterialCardView card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = 2131362599;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362626;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131362657;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131362658;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131362659;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = 2131362660;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = 2131362662;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = 2131362728;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = 2131362730;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = 2131362810;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The eight LocaleTextTextView lookups come after every card, image and the Lottie view,
      // since their ids start at 2131363517.
      id = 2131363517;
      LocaleTextTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131363518;
      LocaleTextTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131363552;
      LocaleTextTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131363553;
      LocaleTextTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131363581;
      LocaleTextTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // text6 is typed LocaleTextTextView, and the generic lookup casts to that class, so a
      // TextView of another class under this id throws ClassCastException rather than breaking.
      id = 2131363614;
      LocaleTextTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131363624;
      LocaleTextTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = 2131363706;
      LocaleTextTextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      // The two dividers are typed plain View and accept any view class, so only their absence can
      // fail these last two checks.
      id = 2131363748;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131363749;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The root cast runs only after every lookup passes, and a root other than a RelativeLayout
      // then throws ClassCastException.
      return new MainScreenBinding((RelativeLayout) rootView, container, card1, card2, card3, card4,
          card5, card6, card7, iconImage, image1, image2, image3, image4, image5, image6, image7,
          image8, animationView, text1, text2, text3, text4, text5, text6, text7, text8, divider1,
          divider2);
    }
    // Reached only via break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The second layout bound by this class (2131558544, a ConstraintLayout root with tabs); the
   * fields of the other layout stay null.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAdView adView,
      @NonNull ImageView imageView,
      @NonNull MaterialCardView cardView, @NonNull LottieAnimationView animationView,
      @NonNull ImageButton imageButton, @NonNull View separatorView,
      @NonNull FrameLayout frameLayout1, @NonNull NativeAdBinding panelBinding,
      @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout viewPagerLayout,
      @NonNull TextView constraintLayout1, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.adView = adView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.animationView = animationView;
    this.imageButton = imageButton;
    this.separatorView = separatorView;
    this.frameLayout1 = frameLayout1;
    this.panelBinding = panelBinding;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.tabLayout = tabLayout;
    this.viewPagerLayout = viewPagerLayout;
    this.constraintLayout1 = constraintLayout1;
    this.viewPager = viewPager;
    // The 27 fields owned by the bind path get null here; as final fields, each must be assigned
    // once in this constructor.
    this.container = null;
    this.card1 = null;
    this.card2 = null;
    this.card3 = null;
    this.card4 = null;
    this.card5 = null;
    this.card6 = null;
    this.card7 = null;
    this.iconImage = null;
    this.image1 = null;
    this.image2 = null;
    this.image3 = null;
    this.image4 = null;
    this.image5 = null;
    this.image6 = null;
    this.image7 = null;
    this.image8 = null;
    this.text1 = null;
    this.text2 = null;
    this.text3 = null;
    this.text4 = null;
    this.text5 = null;
    this.text6 = null;
    this.text7 = null;
    this.text8 = null;
    this.divider1 = null;
    this.divider2 = null;
  }

  /**
   * Same inflate-then-attach pattern as inflate, but for layout 2131558544 and ending in bindTabs,
   * so the root must be a ConstraintLayout.
   */
  @NonNull
  public static MainScreenBinding inflateTabs(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558544, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindTabs(root);
  }

  /**
   * As in bind, lookups run in ascending id order, so adView (2131363795) is checked last. A
   * missing ad view is reported only when the other 13 ids, including the nested panel, were
   * found.
   */
  @NonNull
  public static MainScreenBinding bindTabs(@NonNull View rootView) {
    int id;
    missingId: {
      // CardPanelBinding and GuidedTextBinding also look up id 2131362121. Each search stays under
      // the rootView passed in, so the layouts do not interfere.
      id = 2131362121;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362130;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362344;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131362346;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131362452;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131362528;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131362690;
      // Looked up as a plain View because the binding keeps only what NativeAdBinding.bind builds
      // from it.
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      // Any exception from NativeAdBinding.bind propagates from here, before the remaining ids are
      // checked.
      NativeAdBinding binding_panelBinding = NativeAdBinding.bindAdMob(panelBinding);

      // From here on, a missing view means the nested ad binding was already built, and it is
      // discarded along with the exception.
      id = 2131363075;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = 2131363408;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = 2131363470;
      // TabLayout and NonSwipeableViewPager are both required; if either is missing no binding is
      // returned, so callers never get the tabs without the pager.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363642;
      ConstraintLayout viewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayout == null) {
        break missingId;
      }

      id = 2131363645;
      TextView constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131363681;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363795;
      BannerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // binding_panelBinding is stored, while the raw view found by id 2131362690 is not kept as a
      // field.
      return new MainScreenBinding((ConstraintLayout) rootView, adView, imageView,
          cardView, animationView, imageButton, separatorView, frameLayout1, binding_panelBinding,
          frameLayout2, frameLayout3, tabLayout, viewPagerLayout, constraintLayout1, viewPager);
    }
    // Same failure path as bind: getResourceName turns the failed id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
