/*
 * Gives the FAQ screen typed access to one section's header image and expandable list. bind looks
 * each view up under the given root in turn and builds the binding only when both are present;
 * getRoot returns that same root, cast to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * Binds the Wi-Fi section of the FAQ screen (included by FourSectionBinding): its header image and
 * its ExpandableListView. bind throws rather than return a binding with either missing.
 */
public final class SectionActionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionView;

  @NonNull
  public final ExpandableListView listView;

  private SectionActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionView,
      @NonNull ExpandableListView listView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.listView = listView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActionBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, getResourceName reports whichever view
    // was missing; actionView is checked first, so when both are missing only its id is named.
    int id;
    missingId: {
      id = R.id.action_view;
      ImageView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.action_list_view;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new SectionActionBinding((ConstraintLayout) rootView, actionView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
