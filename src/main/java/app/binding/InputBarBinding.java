/*
 * Binds the input_bar layout to typed fields so callers reach its views without their own id
 * lookups. inflate builds the view tree and hands its root to bind. bind looks up nine child views
 * by id in a fixed order, casts each to its declared type and passes them with the root to the
 * private constructor. The first id that cannot be found ends the lookups and is reported in a
 * NullPointerException naming that resource. The resulting object only holds these final
 * references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class InputBarBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditText input;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View divider;

  /**
   * Parameters are positional and several share a type (two EditText, three ImageButton, two
   * ConstraintLayout), so swapping two same-typed arguments in bind still compiles but wires the
   * wrong views to the fields.
   */
  private InputBarBinding(@NonNull FrameLayout root, @NonNull EditText input,
      @NonNull ImageButton closeButton, @NonNull View divider, @NonNull ImageButton micButton,
      @NonNull ConstraintLayout panel, @NonNull EditText titleInput,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout footer,
      @NonNull ImageButton menuButton) {
    this.root = root;
    this.input = input;
    this.closeButton = closeButton;
    this.divider = divider;
    this.micButton = micButton;
    this.panel = panel;
    this.titleInput = titleInput;
    this.icon = icon;
    this.footer = footer;
    this.menuButton = menuButton;
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that suit it, while attaching is
    // done by hand below; the same root view is then bound whether or not it was attached.
    View root = inflater.inflate(R.layout.input_bar, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Any break out of this labelled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.input;
      // If a view of another type carries this id, the cast throws ClassCastException instead of
      // the missing-view error below.
      EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageButton micButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.panel;
      ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The cast assumes the top element of the inflated layout is a FrameLayout; a different root
      // type throws ClassCastException here.
      return new InputBarBinding((FrameLayout) rootView, input, closeButton, divider, micButton,
          panel, titleInput, icon, footer, menuButton);
    }
    // getResourceName gives the full package:type/entry form, so if only the mic button is absent
    // the message ends in id/mic_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
