/*
 * Inflates and binds a screen whose ConstraintLayout root holds another ConstraintLayout, two
 * FrameLayouts and two child subtrees. The subtrees are not kept as views: bind turns each one
 * into a NativeAdBinding built from its own root, so a failure in either nested call surfaces from
 * this bind. inflate feeds bind, and bind feeds the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ScreenMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * A nested binding rather than a View; its root is the child found under ID 2131362698.
   */
  @NonNull
  public final NativeAdBinding bodyBinding;

  @NonNull
  public final NativeAdBinding headerBinding;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  private ScreenMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull NativeAdBinding bodyBinding, @NonNull NativeAdBinding headerBinding,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.bodyBinding = bodyBinding;
    this.headerBinding = headerBinding;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added only when requested, so the same root is
    // returned and bound either way.
    View root = inflater.inflate(2131558539, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view also serves as the bottom layout.
      ConstraintLayout layoutBottom = (ConstraintLayout) rootView;

      id = 2131362425;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = 2131362698;
      // Looked up as a plain View because it only serves as the root handed to NativeAdBinding.bind.
      // The null check comes first, so that call never receives null.
      View bodyBinding = ViewBindings.findChildViewById(rootView, id);
      if (bodyBinding == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, later children such as
      // leftFrame are never checked.
      NativeAdBinding bindingBodyBinding = NativeAdBinding.bind(bodyBinding);

      id = 2131362721;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header root goes to NativeAdBinding.bindAdMob, not to bind as the body root does, so
      // the two nested bindings come from different methods.
      NativeAdBinding bindingHeaderBinding = NativeAdBinding.bindAdMob(headerBinding);

      id = 2131363189;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = 2131363487;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      // layoutBottom and the first argument are both the root. The binding arguments are the
      // nested objects, not the Views found above.
      return new ScreenMainBinding((ConstraintLayout) rootView, layoutBottom, layoutTop,
          bindingBodyBinding, bindingHeaderBinding, leftFrame, rightFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
