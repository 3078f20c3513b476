/*
 * Binds a layout whose ConstraintLayout root holds an image, an expandable list and a title,
 * resolving the three children by id in that order and throwing with the resource name of the
 * first one absent. Its list id is not the one ExpandableListPanelBinding uses, so the two classes
 * bind different layouts even though their fields match.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ExpandableListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final TextView titleView;

  private ExpandableListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ExpandableListView listView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listView = listView;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: on a view whose list is missing, the image lookup passes, the list lookup breaks, and
   * the exception names the list's resource; the title is never searched.
   */
  @NonNull
  public static ExpandableListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131362121;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362500;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131363553;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ExpandableListBinding((ConstraintLayout) rootView, imageView, listView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
