/*
 * Binds layout 2131558545, whose root is a FrameLayout, to its one required child, an
 * AnimatedRecyclerView with id 2131362060. inflate builds the view tree and passes its root to
 * bind, which either returns a binding holding both views or throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView;

public final class AnimatedListBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView
      layoutManagedRecyclerView;

  private AnimatedListBinding2(@NonNull FrameLayout rootView,
      @NonNull bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView layoutManagedRecyclerView) {
    this.rootView = rootView;
    this.layoutManagedRecyclerView = layoutManagedRecyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own FrameLayout root rather than the
    // parent, which is what bind needs. A non-null parent still supplies the layout params, and
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(2131558545, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362060;
      AnimatedRecyclerView layoutManagedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutManagedRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a root that is not a FrameLayout fails
      // here with a ClassCastException.
      return new AnimatedListBinding2((FrameLayout) rootView, layoutManagedRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
