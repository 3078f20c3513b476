/*
 * Binds the home_fragment layout. inflate creates the view and optionally adds it to a parent,
 * then hands it to bind. bind looks up nine child views in a fixed order and builds the binding
 * only if all are found. If any is missing, the first one missing is reported in a
 * NullPointerException with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * The home pager (HomeFragmentNew): header with title, hint and premium icons, the three-page
 * pager and the bottom tab labels.
 */
public final class HomeFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView tvRemotes;

  @NonNull
  public final TextView tvMirroring;

  @NonNull
  public final TextView tvSettings;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout headerLayout,
      @NonNull View headerDivider, @NonNull TextView tvTitle, @NonNull ImageView ivHint,
      @NonNull ImageView ivPremium, @NonNull ViewPager viewPager, @NonNull TextView tvRemotes,
      @NonNull TextView tvMirroring, @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.tvTitle = tvTitle;
    this.ivHint = ivHint;
    this.ivPremium = ivPremium;
    this.viewPager = viewPager;
    this.tvRemotes = tvRemotes;
    this.tvMirroring = tvMirroring;
    this.tvSettings = tvSettings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand because inflating with attach set to true
    // would return the parent, not this layout's root.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails it still names that view for
    // the error message.
    int id = R.id.header_layout;
    // Any break leaves this labelled block and skips the return, falling through to the throw
    // below. For example, if tv_title is missing, id is still R.id.tv_title.
    missingId: {
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) break missingId;
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) break missingId;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) break missingId;
      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) break missingId;
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      id = R.id.tv_remotes;
      TextView tvRemotes = ViewBindings.findChildViewById(rootView, id);
      if (tvRemotes == null) break missingId;
      id = R.id.tv_mirroring;
      TextView tvMirroring = ViewBindings.findChildViewById(rootView, id);
      if (tvMirroring == null) break missingId;
      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) break missingId;
      // The root is assumed to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HomeFragmentBinding((ConstraintLayout) rootView, headerLayout, headerDivider, tvTitle,
          ivHint, ivPremium, viewPager, tvRemotes, tvMirroring, tvSettings);
    }
    // This is reached only through a break, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
