/*
 * Gives typed access to a form layout rooted in a ConstraintLayout. The layout holds ten labels,
 * an icon, a caption, an input field, a card, a progress bar, an inner layout and action, counter,
 * error and hint text views. inflate builds the tree and passes its root to bind. bind resolves
 * twenty child ids in a fixed order and builds the binding only when all are present. Otherwise it
 * throws with the first missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

import com.google.android.material.card.MaterialCardView;

public final class ProfileFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten label fields are bound from ids with the same names, firstLabel through tenthLabel,
   * and bind looks them up in that sequence before any other view.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final ImageView iconView;

  /**
   * Typed AppCompatTextView while the other text views here are plain TextView, so changing this
   * widget's class in the layout requires a matching type here.
   */
  @NonNull
  public final AppCompatTextView captionView;

  /**
   * Bound from R.id.formLayout, so searching the layout for an id named contentLayout will not
   * find this view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Declared as EditText, so the layout view with id inputField must be an EditText or subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final EditText inputField;

  /**
   * Bound from R.id.formCardView and typed as MaterialCardView, not the androidx CardView used by
   * the card bindings.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView hintView;

  private ProfileFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel,
      @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull TextView tenthLabel,
      @NonNull ImageView iconView, @NonNull AppCompatTextView captionView,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText inputField,
      @NonNull MaterialCardView cardView, @NonNull ProgressBar progressBar,
      @NonNull TextView actionView, @NonNull TextView counterView, @NonNull TextView errorView,
      @NonNull TextView hintView) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
    this.iconView = iconView;
    this.captionView = captionView;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.actionView = actionView;
    this.counterView = counterView;
    this.errorView = errorView;
    this.hintView = hintView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params. attachToParent
    // true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout._content_profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so the binding wraps the same tree the parent now holds.
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id left at the missing view's id; only a
    // complete set of twenty lookups reaches the return inside.
    missingId: {
      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.seventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.eighthLabel;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.ninthLabel;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = R.id.tenthLabel;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.captionView;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.formCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.actionView;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.counterView;
      TextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown after all twenty lookups succeed.
      return new ProfileFormBinding((ConstraintLayout) rootView, firstLabel, secondLabel,
          thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel,
          tenthLabel, iconView, captionView, contentLayout, inputField, cardView, progressBar,
          actionView, counterView, errorView, hintView);
    }
    // Example: with every view present except counterView, the lookups succeed through actionView,
    // id is left at R.id.counterView, and the message ends with id/counterView. errorView and
    // hintView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
