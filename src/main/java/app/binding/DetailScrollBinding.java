/*
 * Gives typed access to the detail_scroll layout, including the bindings of its included sections.
 * inflate inflates the layout and delegates to bind. bind finds each required child by id, wraps
 * each included section in its own binding class and passes it all to the private constructor. The
 * constructor then adds further names for objects it already holds, and binds six more sections
 * found by findViewById on the root. The first missing required id ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.yandex.mobile.ads.banner.BannerAdView;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class DetailScrollBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NativeAdBinding headerSection;

  @NonNull
  public final GalleryItemBinding searchSection;

  /**
   * filterSection and detailSection share the DetailBinding2 type but wrap two different included
   * views, filter_section and detail_section.
   */
  @NonNull
  public final DetailBinding2 filterSection;

  @NonNull
  public final SectionListBinding listSection;

  @NonNull
  public final DetailBinding2 detailSection;

  @NonNull
  public final CardPanelBinding infoSection;

  @NonNull
  public final GuidedTextBinding actionSection;

  /**
   * This is the same object as rootView: bind passes the root, cast to ConstraintLayout, for both
   * parameters, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BannerAdView bannerAd;

  // wifi: the device search screen's names (SearchDeviceFragment)
  @NonNull
  public final FrameLayout adFrame;

  /**
   * Not a separate view: the constructor assigns it the frame_detail FrameLayout that is also held
   * in frame.
   */
  @NonNull
  public final FrameLayout shimmerContainer;

  /**
   * Refers to the same BannerAdView as bannerAd.
   */
  @NonNull
  public final BannerAdView bannerAdView;

  /**
   * Refers to the same NativeAdBinding object as headerSection.
   */
  @NonNull
  public final NativeAdBinding nativeAdContainer;

  /**
   * The six SearchStateBinding fields are resolved in the constructor with findViewById on the
   * root instead of in bind, so bind's missing-id check does not cover loading_layout,
   * ensure_wifi_layout or the other four ids.
   */
  @NonNull
  public final SearchStateBinding loadingLayout;

  @NonNull
  public final SearchStateBinding ensureWifiLayout;

  @NonNull
  public final SearchStateBinding noWifiLayout;

  @NonNull
  public final SearchStateBinding devicesLayout;

  @NonNull
  public final SearchStateBinding searchingLayout;

  @NonNull
  public final SearchStateBinding noDevicesLayout;

  /**
   * Only bind calls this. The fourteen arguments fill rootView and thirteen public fields; the ten
   * remaining fields are set from those arguments or from lookups on the root.
   */
  private DetailScrollBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull NativeAdBinding headerSection, @NonNull GalleryItemBinding searchSection,
      @NonNull DetailBinding2 filterSection, @NonNull SectionListBinding listSection,
      @NonNull DetailBinding2 detailSection, @NonNull CardPanelBinding infoSection,
      @NonNull GuidedTextBinding actionSection, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout adContainer,
      @NonNull Toolbar toolbar, @NonNull BannerAdView bannerAd) {
    this.rootView = rootView;
    this.frame = frame;
    this.headerSection = headerSection;
    this.searchSection = searchSection;
    this.filterSection = filterSection;
    this.listSection = listSection;
    this.detailSection = detailSection;
    this.infoSection = infoSection;
    this.actionSection = actionSection;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.adContainer = adContainer;
    this.toolbar = toolbar;
    this.bannerAd = bannerAd;
    // These four lines store no new objects; each aliases a reference set above, so the two names
    // in each pair always point at one view or binding.
    this.adFrame = adContainer;
    this.shimmerContainer = frame;
    this.bannerAdView = bannerAd;
    this.nativeAdContainer = headerSection;
    // findViewById checks the root itself and then its descendants and returns the first match, so
    // these lookups run only against the detail_scroll tree passed in.
    this.loadingLayout = SearchStateBinding.bind(rootView.findViewById(R.id.loading_layout));
    this.ensureWifiLayout = SearchStateBinding.bind(rootView.findViewById(R.id.ensure_wifi_layout));
    this.noWifiLayout = SearchStateBinding.bind(rootView.findViewById(R.id.no_wifi_layout));
    this.devicesLayout = SearchStateBinding.bind(rootView.findViewById(R.id.devices_layout));
    this.searchingLayout = SearchStateBinding.bind(rootView.findViewById(R.id.searching_layout));
    this.noDevicesLayout = SearchStateBinding.bind(rootView.findViewById(R.id.no_devices_layout));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach is false. The view is added below only on
    // request, and parent must then be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.frame_detail;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.header_section;
      // Each included section is first found as a plain View and only then wrapped, so a missing
      // include is reported by its id before its wrapper is built.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      NativeAdBinding binding_headerSection = NativeAdBinding.bindAdMob(headerSection);

      id = R.id.search_section;
      View searchSection = ViewBindings.findChildViewById(rootView, id);
      if (searchSection == null) {
        break missingId;
      }
      GalleryItemBinding binding_searchSection = GalleryItemBinding.bind(searchSection);

      id = R.id.filter_section;
      View filterSection = ViewBindings.findChildViewById(rootView, id);
      if (filterSection == null) {
        break missingId;
      }
      DetailBinding2 binding_filterSection = DetailBinding2.bind(filterSection);

      id = R.id.list_section;
      View listSection = ViewBindings.findChildViewById(rootView, id);
      if (listSection == null) {
        break missingId;
      }
      SectionListBinding binding_listSection = SectionListBinding.bind(listSection);

      id = R.id.detail_section;
      View detailSection = ViewBindings.findChildViewById(rootView, id);
      if (detailSection == null) {
        break missingId;
      }
      DetailBinding2 binding_detailSection = DetailBinding2.bind(detailSection);

      id = R.id.info_section;
      View infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }
      CardPanelBinding binding_infoSection = CardPanelBinding.bind(infoSection);

      id = R.id.action_section;
      View actionSection = ViewBindings.findChildViewById(rootView, id);
      if (actionSection == null) {
        break missingId;
      }
      GuidedTextBinding binding_actionSection = GuidedTextBinding.bind(actionSection);

      // The content layout is the root view itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root-derived contentLayout; a failure from here on reports
      // scroll_view, frame_container, toolbar or bannerAd.
      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bannerAd;
      BannerAdView bannerAd = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      return new DetailScrollBinding(contentLayout, frame, binding_headerSection,
          binding_searchSection, binding_filterSection, binding_listSection, binding_detailSection,
          binding_infoSection, binding_actionSection, contentLayout, scrollView, adContainer,
          toolbar, bannerAd);
    }
    // For example, if every lookup through toolbar succeeds but bannerAd is absent, id still holds
    // R.id.bannerAd and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
