/*
 * Inflates or binds a host screen rooted at a FrameLayout. It resolves two included layouts
 * through their own binding classes and finds a fragment container by id. The root also serves as
 * contentFrame, so both fields refer to the same view. bind checks the children in order and
 * throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the root {@link FrameLayout}, two included layouts and a
 * {@link FragmentContainerView}.
 */
public final class FragmentHostBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ItemTileBinding toolbarInclude;

  @NonNull
  public final LottieButtonBinding bottomInclude;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The parameter order differs from the field order: contentFrame comes fourth, after both
   * includes.
   */
  private FragmentHostBinding(@NonNull FrameLayout rootView, @NonNull ItemTileBinding toolbarInclude,
      @NonNull LottieButtonBinding bottomInclude, @NonNull FrameLayout contentFrame,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbarInclude = toolbarInclude;
    this.bottomInclude = bottomInclude;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than the parent. When
    // requested, the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(2131558431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = 2131362714;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include's binding is built before the next lookup, so its own checks run even if a
      // later lookup in this method fails.
      ItemTileBinding toolbarBinding = ItemTileBinding.bind(toolbarInclude);

      id = 2131362723;
      View bottomInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomInclude == null) {
        break missingId;
      }
      LottieButtonBinding bottomBinding = LottieButtonBinding.bind(bottomInclude);

      // Casting here, before the container lookup, means a root that is not a FrameLayout fails
      // with ClassCastException before the fragment container is searched.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;
      id = 2131363187;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // frameLayoutRoot is passed twice, filling both rootView and contentFrame.
      return new FragmentHostBinding(frameLayoutRoot, toolbarBinding, bottomBinding,
          frameLayoutRoot, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
