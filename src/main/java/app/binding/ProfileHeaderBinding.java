/*
 * Inflates and binds a layout whose FrameLayout root holds a button, two more FrameLayouts, five
 * text views, four AppCompatImageViews and one ImageView. inflate builds the tree from a fixed
 * layout resource and delegates to bind. bind treats the root itself as frameBottom, resolves
 * thirteen children by ID, and calls the private constructor with fifteen references. Any missing
 * child ends binding with an exception naming the first absent ID in ascending order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import metalurgus.github.com.lib.views.LocaleTextButton;
import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class ProfileHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LocaleTextButton actionButton;

  /**
   * Never a separate child: bind assigns the root here, so frameBottom and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout imageBackground;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LocaleTextTextView extraText;

  @NonNull
  public final LocaleTextTextView footerText;

  @NonNull
  public final LocaleTextTextView labelText;

  @NonNull
  public final LocaleTextTextView subtitleText;

  @NonNull
  public final LocaleTextTextView titleText;

  /**
   * Five LocaleTextTextView parameters and four AppCompatImageView parameters sit side by side in
   * name order, so the call in bind must match this order exactly. A swap between same-typed
   * arguments compiles and cross-wires the fields.
   */
  private ProfileHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LocaleTextButton actionButton, @NonNull FrameLayout frameBottom,
      @NonNull FrameLayout frameTop, @NonNull FrameLayout imageBackground,
      @NonNull AppCompatImageView iconFour, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconTwo,
      @NonNull ImageView icon, @NonNull LocaleTextTextView extraText,
      @NonNull LocaleTextTextView footerText, @NonNull LocaleTextTextView labelText,
      @NonNull LocaleTextTextView subtitleText, @NonNull LocaleTextTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.imageBackground = imageBackground;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.icon = icon;
    this.extraText = extraText;
    this.footerText = footerText;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's type shape the root's layout
    // parameters while still returning the inflated root. addView then attaches it only when
    // asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(2131558630, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view also serves as the bottom frame.
      FrameLayout frameBottom = (FrameLayout) rootView;

      // The root cast above has already run, so a root that is not a FrameLayout throws
      // ClassCastException before this first lookup. From here on, each lookup records its ID in
      // id so the failure message names the absent view.
      id = 2131362128;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362150;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = 2131362160;
      LocaleTextButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362229;
      FrameLayout imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = 2131362408;
      LocaleTextTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362409;
      LocaleTextTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362581;
      LocaleTextTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362582;
      LocaleTextTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // CardItemBinding2.bind also looks up this ID as an AppCompatImageView. The four icon IDs
      // are not contiguous (2131362599, 2131362601, 2131362606, 2131362607) and are checked in
      // that numeric order.
      id = 2131362599;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362601;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362606;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131362607;
      AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131363551;
      LocaleTextTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The fifteen arguments follow the constructor's order, not the lookup order. frameBottom
      // and the cast root are the same object.
      return new ProfileHeaderBinding((FrameLayout) rootView, actionButton, frameBottom, frameTop,
          imageBackground, iconFour, iconOne, iconThree, iconTwo, icon, extraText, footerText,
          labelText, subtitleText, titleText);
    }
    // Reached only after a break, when id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
