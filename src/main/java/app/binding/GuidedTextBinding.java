/*
 * Binds one inflated layout, whose root is a ConstraintLayout, to seven required descendants and
 * exposes the root a second time as constraintLayout. bind, the private constructor's only caller,
 * checks each id in ascending order. It throws a NullPointerException naming the first missing
 * one, and otherwise returns a binding with every public field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

public final class GuidedTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  /**
   * A child FrameLayout found by id 2131362173; it is not the view getRoot() returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Set from the root rather than by a lookup, so it can never be the cause of a missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private GuidedTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView1,
      @NonNull FrameLayout root, @NonNull Guideline guideline, @NonNull ImageView imageView2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.root = root;
    this.guideline = guideline;
    this.imageView2 = imageView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids run from 2131362121 up to 2131363558. If imageView1 and textView3 are both absent,
      // only imageView1 is reported, because its id is checked first.
      id = 2131362121;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362173;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = 2131362567;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362631;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131363538;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363543;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363558;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root layout doubles as the constraintLayout field
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Both casts of rootView refer to one object, so getRoot() == constraintLayout holds for
      // every binding built here.
      return new GuidedTextBinding((ConstraintLayout) rootView, imageView1, root, guideline,
          imageView2, textView1, textView2, textView3, constraintLayout);
    }
    // Reached only through a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
