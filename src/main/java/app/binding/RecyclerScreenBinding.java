/*
 * Wraps one inflated screen layout in an object holding typed references to its views, so callers
 * reach them without repeated lookups. inflate builds the view tree and hands it to bind, which
 * finds each required child by id, wraps the header and footer in their own binding types, and
 * constructs the object only after every lookup succeeds. All fields are final and set once in the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView;

public final class RecyclerScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final FrameLayout rightPanel;

  /**
   * Header and footer are held as nested bindings rather than raw views, giving typed access to
   * their own children.
   */
  @NonNull
  public final NativeAdBinding header;

  @NonNull
  public final CardGridItemBinding footer;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout leftPanel,
      @NonNull FrameLayout rightPanel, @NonNull NativeAdBinding header,
      @NonNull CardGridItemBinding footer, @NonNull AnimatedRecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.header = header;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while returning the inflated root itself; attaching is then done explicitly below.
    View root = inflater.inflate(2131558552, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block is a shared failure exit: any break skips the constructor and falls
    // through to the error with id still holding the lookup that failed, so a null left panel
    // reports the left panel's id.
    missingId: {
      id = 2131362121;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362373;
      FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131362528;
      FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131362690;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's inner views are bound from its own subtree only after the header itself was
      // found.
      NativeAdBinding headerBinding = NativeAdBinding.bindAdMob(header);

      id = 2131362718;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CardGridItemBinding footerBinding = CardGridItemBinding.bind(footer);

      id = 2131363352;
      AnimatedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363600;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, backgroundImage, leftPanel,
          rightPanel, headerBinding, footerBinding, recyclerView, emptyText);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
