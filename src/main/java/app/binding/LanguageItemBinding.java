/*
 * Wraps one language row so callers can reach its name text and tick icon without repeated
 * lookups. inflate builds the row from language_item and hands it to bind, which finds both
 * children by id and throws if either is absent.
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
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * One row of the language list (LanguageAdapter): the row container, the language name and the
 * tick icon.
 */
public final class LanguageItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView icon;

  private LanguageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView languageName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.languageName = languageName;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the row itself rather than the
    // parent, which bind needs; the row is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break the exception names the view that
    // was not found, e.g. icon when only the name exists.
    int id = R.id.language_name;
    missingId: {
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) break missingId;
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) break missingId;
      // The same root fills both rootView and container, so container is the row itself; a root
      // that is not a ConstraintLayout fails this cast.
      return new LanguageItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, languageName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
