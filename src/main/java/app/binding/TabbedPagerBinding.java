/*
 * Binds the tabbed_pager layout, including two included layouts that are wrapped in their own
 * binding objects instead of being exposed as plain views. inflate expands the layout and passes
 * the root to bind. bind resolves each descendant in order and throws on the first one that is
 * missing. It hands the two included subtrees to NativeAdBinding and ItemTileBinding, then passes
 * everything to the private constructor. The root is stored twice, as rootView and as tilesLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.BannerAdView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls. getRoot is
 * declared at the end of the class and returns the same object as tilesLayout.
 */
public final class TabbedPagerBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView csFullscreen0;

   @NonNull
   public final ImageView csFullscreen1;

   @NonNull
   public final FrameLayout csFullscreen2;

   @NonNull
   public final FrameLayout csFullscreen3;

   @NonNull
   public final ViewPager main;

   /**
    * This holds a NativeAdBinding built from the included view, not the view itself.
    */
   @NonNull
   public final NativeAdBinding navigationLayout;

   /**
    * This holds an ItemTileBinding built from the included searchLayout view, not the view itself.
    */
   @NonNull
   public final ItemTileBinding searchLayout;

   @NonNull
   public final ImageView xViewHomeicon;

   @NonNull
   public final LottieAnimationView xViewLottieProgress;

   @NonNull
   public final TabLayout tabLayout;

   /**
    * This is the root itself, cast in bind. tilesLayout and getRoot therefore return one object.
    */
   @NonNull
   public final ConstraintLayout tilesLayout;

   @NonNull
   public final FrameLayout tilesLayoutInstructions;

   @NonNull
   public final FrameLayout tilesLayoutOptions;

   @NonNull
   public final ConstraintLayout toolbarTop;

   @NonNull
   public final TextView xViewTitle;

   @NonNull
   public final View xViewTvDivider;

   @NonNull
   public final BannerAdView xViewYandexBanner;

   /**
    * The parameters are positional, and several runs share a type, such as the two ImageViews and
    * two FrameLayouts at the start. The argument list at the end of bind must keep exactly this
    * order.
    */
   private TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView csFullscreen0,
         @NonNull ImageView csFullscreen1, @NonNull FrameLayout csFullscreen2,
         @NonNull FrameLayout csFullscreen3, @NonNull ViewPager main,
         @NonNull NativeAdBinding navigationLayout, @NonNull ItemTileBinding searchLayout,
         @NonNull ImageView xViewHomeicon, @NonNull LottieAnimationView xViewLottieProgress,
         @NonNull TabLayout tabLayout, @NonNull ConstraintLayout tilesLayout,
         @NonNull FrameLayout tilesLayoutInstructions, @NonNull FrameLayout tilesLayoutOptions,
         @NonNull ConstraintLayout toolbarTop, @NonNull TextView xViewTitle,
         @NonNull View xViewTvDivider, @NonNull BannerAdView xViewYandexBanner) {
      this.rootView = rootView;
      this.csFullscreen0 = csFullscreen0;
      this.csFullscreen1 = csFullscreen1;
      this.csFullscreen2 = csFullscreen2;
      this.csFullscreen3 = csFullscreen3;
      this.main = main;
      this.navigationLayout = navigationLayout;
      this.searchLayout = searchLayout;
      this.xViewHomeicon = xViewHomeicon;
      this.xViewLottieProgress = xViewLottieProgress;
      this.tabLayout = tabLayout;
      this.tilesLayout = tilesLayout;
      this.tilesLayoutInstructions = tilesLayoutInstructions;
      this.tilesLayoutOptions = tilesLayoutOptions;
      this.toolbarTop = toolbarTop;
      this.xViewTitle = xViewTitle;
      this.xViewTvDivider = xViewTvDivider;
      this.xViewYandexBanner = xViewYandexBanner;
   }

   /**
    * The layout is inflated with parent only for layout params and is never attached by the
    * inflater, so root stays the inflated top view. It is added to parent afterwards only when
    * attachToParent is true.
    */
   @NonNull
   public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * The child lookups, the two nested binding calls and the root cast run in the order written,
    * and the first failure stops the method. The tilesLayout cast comes after ten lookups and both
    * nested calls. A root that is not a ConstraintLayout therefore fails with ClassCastException
    * only once all of those have succeeded.
    */
   @NonNull
   public static TabbedPagerBinding bind(@NonNull View rootView) {
      ImageView csFullscreen0 = ViewBindings.findChildViewById(rootView, R.id.csFullscreen0);
      if (csFullscreen0 == null) {
         int missingId = R.id.csFullscreen0;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ImageView csFullscreen1 = ViewBindings.findChildViewById(rootView, R.id.csFullscreen1);
      if (csFullscreen1 == null) {
         int missingId = R.id.csFullscreen1;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      FrameLayout csFullscreen2 = ViewBindings.findChildViewById(rootView, R.id.csFullscreen2);
      if (csFullscreen2 == null) {
         int missingId = R.id.csFullscreen2;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      FrameLayout csFullscreen3 = ViewBindings.findChildViewById(rootView, R.id.csFullscreen3);
      if (csFullscreen3 == null) {
         int missingId = R.id.csFullscreen3;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      ViewPager main = ViewBindings.findChildViewById(rootView, R.id.main);
      if (main == null) {
         int missingId = R.id.main;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // An included layout is found by the include's own ID, then handed to NativeAdBinding.bind.
      // Any exception that call throws leaves this method unchanged.
      View navigationLayout = ViewBindings.findChildViewById(rootView, R.id.navigationLayout);
      if (navigationLayout == null) {
         int missingId = R.id.navigationLayout;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }
      // The NativeAdBinding factory receives the view found under the include's ID. Because it
      // runs before the searchLayout lookup, a failure inside it stops bind before any of the
      // later checks.
      NativeAdBinding binding_navigationLayout = NativeAdBinding.bindAdMob(navigationLayout);

      View searchLayout = ViewBindings.findChildViewById(rootView, R.id.searchLayout);
      if (searchLayout == null) {
         int missingId = R.id.searchLayout;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }
      // ItemTileBinding.bind likewise receives the view found under searchLayout, and its result,
      // not the view, goes into the field.
      ItemTileBinding binding_searchLayout = ItemTileBinding.bind(searchLayout);

      ImageView xViewHomeicon = ViewBindings.findChildViewById(rootView, R.id.xViewHomeicon);
      if (xViewHomeicon == null) {
         int missingId = R.id.xViewHomeicon;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      LottieAnimationView xViewLottieProgress = ViewBindings.findChildViewById(rootView, R.id.xViewLottieProgress);
      if (xViewLottieProgress == null) {
         int missingId = R.id.xViewLottieProgress;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
         int missingId = R.id.tabLayout;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The root is cast directly because findChildViewById never matches the root itself.
      ConstraintLayout tilesLayout = (ConstraintLayout) rootView;

      FrameLayout tilesLayoutInstructions = ViewBindings.findChildViewById(rootView, R.id.tilesLayoutInstructions);
      if (tilesLayoutInstructions == null) {
         int missingId = R.id.tilesLayoutInstructions;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      FrameLayout tilesLayoutOptions = ViewBindings.findChildViewById(rootView, R.id.tilesLayoutOptions);
      if (tilesLayoutOptions == null) {
         int missingId = R.id.tilesLayoutOptions;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // toolbarTop, together with csFullscreen0, csFullscreen1 and xViewTitle, is also looked up
      // by RemoteTabsBinding, where differently named fields hold those views.
      ConstraintLayout toolbarTop = ViewBindings.findChildViewById(rootView, R.id.toolbarTop);
      if (toolbarTop == null) {
         int missingId = R.id.toolbarTop;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      TextView xViewTitle = ViewBindings.findChildViewById(rootView, R.id.xViewTitle);
      if (xViewTitle == null) {
         int missingId = R.id.xViewTitle;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      View xViewTvDivider = ViewBindings.findChildViewById(rootView, R.id.xViewTvDivider);
      if (xViewTvDivider == null) {
         int missingId = R.id.xViewTvDivider;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The banner ad view is required like any other child, so a layout without this ID makes
      // bind throw before any binding exists.
      BannerAdView xViewYandexBanner = ViewBindings.findChildViewById(rootView, R.id.xViewYandexBanner);
      if (xViewYandexBanner == null) {
         int missingId = R.id.xViewYandexBanner;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      // The two nested bindings go in the slots that expect NativeAdBinding and ItemTileBinding.
      // The root is passed both as rootView and as tilesLayout.
      return new TabbedPagerBinding((ConstraintLayout) rootView, csFullscreen0, csFullscreen1,
          csFullscreen2, csFullscreen3, main, binding_navigationLayout, binding_searchLayout,
          xViewHomeicon, xViewLottieProgress, tabLayout, tilesLayout, tilesLayoutInstructions,
          tilesLayoutOptions, toolbarTop, xViewTitle, xViewTvDivider, xViewYandexBanner);
   }

   // media: called by VideosFragment
   @NonNull
   public ConstraintLayout getRoot() { return rootView; }
}
