/*
 * Wraps the inflated four-section layout so callers reach its root FrameLayout and four nested
 * section bindings without repeated view lookups. inflate builds the view tree and passes its root
 * to bind. bind finds each section child in a fixed order and binds it with its own binding class.
 * It returns a binding only when all four are found, and otherwise throws an exception naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class FourSectionBinding {
  /**
   * Kept private and exposed through getRoot; bind guarantees it is a FrameLayout by casting the
   * root before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListBinding sectionBody;

  @NonNull
  public final ContentLayoutBinding sectionHeader;

  @NonNull
  public final ExpandableListPanelBinding sectionFooter;

  @NonNull
  public final SectionActionBinding sectionAction;

  private FourSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListBinding sectionBody,
      @NonNull ContentLayoutBinding sectionHeader,
      @NonNull ExpandableListPanelBinding sectionFooter,
      @NonNull SectionActionBinding sectionAction) {
    this.rootView = rootView;
    this.sectionBody = sectionBody;
    this.sectionHeader = sectionHeader;
    this.sectionFooter = sectionFooter;
    this.sectionAction = sectionAction;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout params and
    // attaching is done by hand below. When attachToParent is true, parent must not be null
    // because addView is called on it.
    View root = inflater.inflate(R.layout._common_4sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourSectionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the absent view's id, so
    // the code after the block names exactly the first missing view; full success returns from
    // inside.
    missingId: {
      id = R.id.sectionBody;
      View sectionBody = ViewBindings.findChildViewById(rootView, id);
      if (sectionBody == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a view missing inside the body section
      // surfaces from ExpandableListBinding before a missing header is checked here.
      ExpandableListBinding binding_sectionBody = ExpandableListBinding.bind(sectionBody);

      id = R.id.sectionHeader;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      ContentLayoutBinding binding_sectionHeader = ContentLayoutBinding.bind(sectionHeader);

      id = R.id.sectionFooter;
      View sectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooter == null) {
        break missingId;
      }
      ExpandableListPanelBinding binding_sectionFooter = ExpandableListPanelBinding.bind(sectionFooter);

      id = R.id.sectionAction;
      View sectionAction = ViewBindings.findChildViewById(rootView, id);
      if (sectionAction == null) {
        break missingId;
      }
      SectionActionBinding binding_sectionAction = SectionActionBinding.bind(sectionAction);

      // The cast throws ClassCastException if the root view is not a FrameLayout, even when all
      // four children exist.
      return new FourSectionBinding((FrameLayout) rootView, binding_sectionBody,
          binding_sectionHeader, binding_sectionFooter, binding_sectionAction);
    }
    // Example: if sectionFooter is absent, id is R.id.sectionFooter and the message ends with its
    // resource name in package:id/sectionFooter form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
