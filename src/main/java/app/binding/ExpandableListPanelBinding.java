/*
 * Binds the panel variant of the image, expandable-list and title layout. It behaves like
 * ExpandableListBinding except for the id it uses for the list, so bind only succeeds on a root
 * whose list carries this panel id. Children are resolved in a fixed order, and the first absent
 * one is named in the thrown exception.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ExpandableListPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final TextView titleView;

  /**
   * Receives views that bind has already checked; the binding keeps the references and never
   * queries the tree again.
   */
  private ExpandableListPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ExpandableListView listView,
      @NonNull TextView titleView) {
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
   * Lookups stop at the first null, so each call reports at most one id and leaves later children
   * unsearched.
   */
  @NonNull
  public static ExpandableListPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131362121;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362501;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131363553;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached with all three children non-null; the cast requires a ConstraintLayout root.
      return new ExpandableListPanelBinding((ConstraintLayout) rootView, imageView, listView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
