/*
 * Gives typed access to the tabbed_pager layout, whose root is a ConstraintLayout. inflate
 * inflates the layout and delegates to bind. bind looks up nineteen children by id in field order,
 * wraps the header_panel and footer_panel includes in two different binding types and passes
 * everything to the private constructor. The first missing id ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextButton;
import metalurgus.github.com.lib.views.LocaleTextTextView;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.LocaleTabItem;

public final class TabbedPagerBinding2 {
  /**
   * The root returned by getRoot; bind fills it by casting the view it receives to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LocaleTextButton button;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final LocaleTextTextView textView;

  @NonNull
  public final MaterialCardView secondCard;

  /**
   * Bound from image_panel, not from an id named after the field.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Binding of the header_panel include, built through NativeAdBinding.bindAdMob.
   */
  @NonNull
  public final NativeAdBinding headerPanel;

  /**
   * Binding of the footer_panel include; unlike headerPanel, it uses the NativeAdViewBinding type
   * and its bind method.
   */
  @NonNull
  public final NativeAdViewBinding footerPanel;

  /**
   * Bound from pager_layout, a child ConstraintLayout, so it is a different view from the root
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LocaleTabItem tabItem;

  /**
   * Bound from frame_container.
   */
  @NonNull
  public final FrameLayout tabFrame;

  /**
   * Bound from label_title, while labelTwo and labelThree come from label_two and label_three.
   */
  @NonNull
  public final LocaleTextTextView labelOne;

  @NonNull
  public final LocaleTextTextView labelTwo;

  @NonNull
  public final LocaleTextTextView labelThree;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final LinearLayout linearRow;

  /**
   * Bound from divider and kept as a plain View, so no cast can fail for it.
   */
  @NonNull
  public final View divider;

  /**
   * Only bind calls this, once all nineteen lookups have succeeded, so every field holds a
   * non-null reference.
   */
  private TabbedPagerBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull LocaleTextButton button, @NonNull MaterialCardView firstCard,
      @NonNull LocaleTextTextView textView, @NonNull MaterialCardView secondCard,
      @NonNull ImageView icon, @NonNull NativeAdBinding headerPanel,
      @NonNull NativeAdViewBinding footerPanel, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPager pager, @NonNull LocaleTabItem tabItem, @NonNull FrameLayout tabFrame,
      @NonNull LocaleTextTextView labelOne, @NonNull LocaleTextTextView labelTwo,
      @NonNull LocaleTextTextView labelThree, @NonNull ConstraintLayout bottomLayout,
      @NonNull FrameLayout overlayFrame, @NonNull LinearLayout linearRow, @NonNull View divider) {
    this.rootView = rootView;
    this.frame = frame;
    this.button = button;
    this.firstCard = firstCard;
    this.textView = textView;
    this.secondCard = secondCard;
    this.icon = icon;
    this.headerPanel = headerPanel;
    this.footerPanel = footerPanel;
    this.contentLayout = contentLayout;
    this.pager = pager;
    this.tabItem = tabItem;
    this.tabFrame = tabFrame;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.bottomLayout = bottomLayout;
    this.overlayFrame = overlayFrame;
    this.linearRow = linearRow;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is attached below when attachToParent is
    // true, and parent must then be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding2 bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.frame;
      // Each lookup uses ViewBindings.findChildViewById on the root. A view whose class differs
      // from the cast throws ClassCastException instead of reaching the missing-id path.
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.button;
      LocaleTextButton button = (LocaleTextButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.first_card;
      MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.textView;
      LocaleTextTextView textView = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.second_card;
      MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.image_panel;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.header_panel;
      // Found as a plain View first, so a missing include is reported by its id before the
      // wrapping factory runs; the same holds for footer_panel below.
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      NativeAdBinding binding_headerPanel = NativeAdBinding.bindAdMob(headerPanel);

      id = R.id.footer_panel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }
      NativeAdViewBinding binding_footerPanel = NativeAdViewBinding.bind(footerPanel);

      id = R.id.pager_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_item;
      LocaleTabItem tabItem = (LocaleTabItem) ViewBindings.findChildViewById(rootView, id);
      if (tabItem == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout tabFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabFrame == null) {
        break missingId;
      }

      id = R.id.label_title;
      // The cast is to LocaleTextTextView, so label_title must be declared with that class or a
      // subclass in this layout.
      LocaleTextTextView labelOne = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      LocaleTextTextView labelTwo = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      LocaleTextTextView labelThree = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.linear_row;
      LinearLayout linearRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearRow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after the divider lookup, the last of the nineteen; the root cast needs the
      // layout's top view to be a ConstraintLayout.
      return new TabbedPagerBinding2((ConstraintLayout) rootView, frame, button, firstCard,
          textView, secondCard, icon, binding_headerPanel, binding_footerPanel, contentLayout,
          pager, tabItem, tabFrame, labelOne, labelTwo, labelThree, bottomLayout, overlayFrame,
          linearRow, divider);
    }
    // For example, if everything through tab_item is found but frame_container is missing, the
    // message names frame_container and the seven later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
