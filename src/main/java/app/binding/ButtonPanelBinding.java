/*
 * Binds one inflated layout, whose root is a FrameLayout, to 21 required descendants: buttons,
 * constraint layouts, an EditText, a nested FrameLayout, images and texts. There is no inflate
 * here, so callers inflate the layout elsewhere and pass its root to bind. bind is the only way to
 * build an instance, because the constructor is private. bind looks each id up in turn and stops
 * at the first one missing, throwing a NullPointerException that carries that id's resource name.
 * Otherwise every public field ends up non-null and stays fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding {
  /**
   * Kept private and exposed only through getRoot(); it is the very view passed to bind, not a
   * looked-up child.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final ConstraintLayout layout5;

  @NonNull
  public final ConstraintLayout layout6;

  @NonNull
  public final ConstraintLayout layout7;

  @NonNull
  public final EditText editText;

  /**
   * A child FrameLayout found by id 2131362539, distinct from the root that getRoot() returns.
   */
  @NonNull
  public final FrameLayout rootPanel;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private ButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton button1,
      @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout2,
      @NonNull AppCompatButton button2, @NonNull ConstraintLayout layout3,
      @NonNull ConstraintLayout layout4, @NonNull ConstraintLayout layout5,
      @NonNull ConstraintLayout layout6, @NonNull ConstraintLayout layout7,
      @NonNull EditText editText,
      @NonNull FrameLayout rootPanel, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout top, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.button1 = button1;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.button2 = button2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.editText = editText;
    this.rootPanel = rootPanel;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.top = top;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView5 = textView5;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the matching layout, because lookups search only its descendants
   * and the root itself never matches an id. If rootView is not a ViewGroup, every lookup yields
   * null and the first id, 2131362116, is reported.
   */
  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block: each break skips the remaining lookups and the constructor and lands on the
    // throw below; only a full pass reaches the return.
    missingId: {
      // Ids are checked in ascending numeric order, not field order, so when several views are
      // absent the message names the smallest id. For example, if both editText (2131362477) and
      // textView1 (2131363509) are missing, editText's name is reported.
      id = 2131362116;
      // findChildViewById is generic, so its result is cast to the declared type; a view with this
      // id of another class throws ClassCastException instead of breaking.
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131362124;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = 2131362125;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = 2131362126;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131362129;
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = 2131362135;
      ConstraintLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = 2131362143;
      ConstraintLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = 2131362192;
      ConstraintLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = 2131362351;
      ConstraintLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = 2131362477;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362539;
      FrameLayout rootPanel = ViewBindings.findChildViewById(rootView, id);
      if (rootPanel == null) {
        break missingId;
      }

      id = 2131362650;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362661;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362667;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131362668;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131362669;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131362670;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // top is checked after all six images because its id, 2131363344, is larger, so a missing
      // top is reported only when every image was found.
      id = 2131363344;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = 2131363509;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363551;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363596;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all 21 lookups succeed, so a root of another type
      // still goes through the full search before the ClassCastException.
      return new ButtonPanelBinding((FrameLayout) rootView, button1, layout1, layout2, button2,
          layout3, layout4, layout5, layout6, layout7, editText, rootPanel, imageView1,
          imageView2, imageView3, imageView4, imageView5, imageView6, top, textView1, textView2,
          textView5);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and it is
    // called only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a missing view, and nothing in this method catches
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
