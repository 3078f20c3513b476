/*
 * Gives typed access to the loading layout, a ConstraintLayout root holding one ProgressBar.
 * inflate expands the layout and passes the root to bind, which checks for the progress bar and
 * builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class LoadingBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout csFullscreen;

   @NonNull
   public final ProgressBar pbLoading;

   private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout csFullscreen,
         @NonNull ProgressBar pbLoading) {
      this.rootView = rootView;
      this.csFullscreen = csFullscreen;
      this.pbLoading = pbLoading;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      View root = inflater.inflate(R.layout.loading, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static LoadingBinding bind(@NonNull View rootView) {
      // csFullscreen is the root itself, cast rather than searched for, so it is the same view
      // that getRoot returns.
      ConstraintLayout csFullscreen = (ConstraintLayout) rootView;

      // This is the only child lookup. If pbLoading is absent, bind throws a NullPointerException
      // naming that resource.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, R.id.pbLoading);
      if (pbLoading == null) {
         int missingId = R.id.pbLoading;
         throw new NullPointerException("Missing required view with ID: "
             .concat(rootView.getResources().getResourceName(missingId)));
      }

      return new LoadingBinding((ConstraintLayout) rootView, csFullscreen, pbLoading);
   }
}
