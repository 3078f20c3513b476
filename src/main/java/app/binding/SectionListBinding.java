/*
 * Gives field access to a layout with a CardView, an inner ConstraintLayout, a RecyclerView and a
 * TextView under a ConstraintLayout root. bind finds the four children by ID and reuses the root
 * as footerLayout, so the object holds five distinct views across six fields. The first missing
 * child aborts binding with an exception naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class SectionListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView footerText;

  /**
   * The parameter order differs from the field declaration order, with recyclerList before
   * footerLayout. That is why the call in bind lists rootLayout twice, first and fifth.
   */
  private SectionListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerList,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.recyclerList = recyclerList;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362134;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362146;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363315;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root view also serves as the footer layout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = 2131363559;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootLayout fills both rootView and footerLayout. The cast ran before the footer lookup, so
      // a root that is not a ConstraintLayout throws ClassCastException even when the footer
      // TextView is also missing.
      return new SectionListBinding(rootLayout, cardView, contentLayout, recyclerList, rootLayout,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
