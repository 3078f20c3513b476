package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.BannerAdView;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.NonSwipeableViewPager;

/**
 * Binds the screen's views under a ConstraintLayout root, including a nested HeaderBinding built
 * from one child view.
 */
public final class MainScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerAdView adView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final View separatorView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final HeaderBinding panelBinding;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout viewPagerLayout;

  @NonNull
  public final TextView constraintLayout1;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAdView adView,
      @NonNull ImageView imageView,
      @NonNull MaterialCardView cardView, @NonNull LottieAnimationView animationView,
      @NonNull ImageButton imageButton, @NonNull View separatorView,
      @NonNull FrameLayout frameLayout1, @NonNull HeaderBinding panelBinding,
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
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the new root and not parent. It is added
    // by hand below only when asked.
    View root = inflater.inflate(2131558544, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow ascending ids, not constructor order. adView is checked last, so a missing
    // banner is reported only when every other view was found.
    missingId: {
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
      // Looked up as a plain View because the binding keeps only what HeaderBinding.bind builds
      // from it.
      View panelBinding = ViewBindings.findChildViewById(rootView, id);
      if (panelBinding == null) {
        break missingId;
      }
      // Any exception from HeaderBinding.bind propagates from here, before the remaining ids are
      // checked.
      HeaderBinding binding_panelBinding = HeaderBinding.bind(panelBinding);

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

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MainScreenBinding((ConstraintLayout) rootView, adView, imageView,
          cardView, animationView, imageButton, separatorView, frameLayout1, binding_panelBinding,
          frameLayout2, frameLayout3, tabLayout, viewPagerLayout, constraintLayout1, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
