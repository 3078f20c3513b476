package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binds the toolbar layout included by AppBarMainBinding. No caller reads a view inside it, so it
 * holds only the include's root.
 */
public final class IncludeToolbarBinding {
  @NonNull
  private final View rootView;

  private IncludeToolbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    return new IncludeToolbarBinding(rootView);
  }
}
