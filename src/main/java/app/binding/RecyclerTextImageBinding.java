/*
 * Binds layout 2131558542, rooted in a ConstraintLayout, to three required children: a
 * RecyclerView, a TextView and an ImageView. inflate creates the view tree and passes its root to
 * bind. bind looks each id up in ascending order and either returns a binding or throws a
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerTextImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  private RecyclerTextImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.imageView = imageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind receives the
    // ConstraintLayout root rather than the parent; the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131558542, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTextImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362006;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363067;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // If textView (2131363067) and imageView (2131363068) are both missing, the search stops at
      // textView and only its name is reported.
      id = 2131363068;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new RecyclerTextImageBinding((ConstraintLayout) rootView, recyclerView, textView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
