/*
 * Wraps an inflated layout with a FrameLayout root that holds two more FrameLayouts, a
 * ConstraintLayout, three ImageViews, a RecyclerView and a TextView. bind finds those eight
 * children by ID and returns an object exposing each one as a public final field, with the root
 * behind getRoot. The first ID with no matching view ends binding with a NullPointerException that
 * names that resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class GalleryItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconPrimary;

  @NonNull
  public final ImageView iconSecondary;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView titleText;

  /**
   * Three ImageView parameters and two FrameLayout children share types, so the call in bind must
   * keep this order exactly. The compiler would not catch two same-typed arguments swapped.
   */
  private GalleryItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconPrimary,
      @NonNull ImageView iconSecondary, @NonNull ImageView thumbnail, @NonNull FrameLayout overlay,
      @NonNull RecyclerView recyclerList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thumbnail is checked first because its ID is the lowest. DetailBinding2.bind also
      // looks up this same ID, as an ImageView.
      id = 2131362121;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362139;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362194;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131362323;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The RecyclerView is only located here. Nothing in this class sets its adapter or layout
      // manager.
      id = 2131362524;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = 2131362686;
      ImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      id = 2131362687;
      ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = 2131363695;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eight lookups succeed, so a root of another
      // class fails here with ClassCastException.
      return new GalleryItemBinding((FrameLayout) rootView, container, contentLayout, iconPrimary,
          iconSecondary, thumbnail, overlay, recyclerList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
