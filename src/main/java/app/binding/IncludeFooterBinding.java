package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binds the footer layout included by AppBarMainBinding. No caller reads a view inside it, so it
 * holds only the include's root.
 */
public final class IncludeFooterBinding {
  @NonNull
  private final View rootView;

  private IncludeFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFooterBinding bind(@NonNull View rootView) {
    return new IncludeFooterBinding(rootView);
  }
}
