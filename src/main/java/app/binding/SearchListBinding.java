/*
 * Gives typed access to the search_list layout, whose root is a FrameLayout. inflate inflates the
 * layout and delegates to bind. bind looks up nineteen children by id in the same order as the
 * fields, wraps the empty_state_section include in a ButtonPanelBinding and passes everything to
 * the private constructor. Several field names differ from their ids, such as list for result_list
 * and labelOne to labelFive for text_one to text_five. The first missing id ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView;

public final class SearchListBinding {
  /**
   * The root returned by getRoot, distinct from the frame field, which is the frame_search child.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  /**
   * Bound from search_divider and kept as a plain View, so no cast can fail for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Holds the binding of the empty_state_section include, built by ButtonPanelBinding.bind, rather
   * than a view.
   */
  @NonNull
  public final ButtonPanelBinding emptyStateSection;

  /**
   * Bound from result_list; the cast requires the layout to declare AnimatedRecyclerView or a
   * subclass of it.
   */
  @NonNull
  public final AnimatedRecyclerView list;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final MaterialCardView resultCard;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * labelOne through labelFive are bound in order from text_one through text_five.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  /**
   * Bound from footer_label; it is the last view bind checks, so it is reported only when every
   * other view was found.
   */
  @NonNull
  public final LocaleTextTextView footerLabel;

  /**
   * Only bind calls this, once all nineteen lookups have succeeded, so every field holds a
   * non-null reference.
   */
  private SearchListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView icon, @NonNull View divider, @NonNull EditText searchField,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame, @NonNull ImageView clearIcon,
      @NonNull ButtonPanelBinding emptyStateSection, @NonNull AnimatedRecyclerView list,
      @NonNull FrameLayout listFrame, @NonNull MaterialCardView resultCard,
      @NonNull ProgressBar progress, @NonNull SwitchCompat toggle, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull LocaleTextTextView footerLabel) {
    this.rootView = rootView;
    this.frame = frame;
    this.icon = icon;
    this.divider = divider;
    this.searchField = searchField;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.clearIcon = clearIcon;
    this.emptyStateSection = emptyStateSection;
    this.list = list;
    this.listFrame = listFrame;
    this.resultCard = resultCard;
    this.progress = progress;
    this.toggle = toggle;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.footerLabel = footerLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.frame_search;
      // Every lookup goes through ViewBindings.findChildViewById on the root. A view of the wrong
      // class throws ClassCastException rather than taking the missing-id path.
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.search_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.left_frame;
      FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_section;
      // The include is found as a plain View first, so a missing include is reported by its id
      // before ButtonPanelBinding.bind runs.
      View emptyStateSection = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSection == null) {
        break missingId;
      }
      ButtonPanelBinding binding_emptyStateSection = ButtonPanelBinding.bind(emptyStateSection);

      id = R.id.result_list;
      AnimatedRecyclerView list = (AnimatedRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_frame;
      FrameLayout listFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = R.id.result_card;
      MaterialCardView resultCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.footer_label;
      LocaleTextTextView footerLabel = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new SearchListBinding((FrameLayout) rootView, frame, icon, divider, searchField,
          leftFrame, rightFrame, clearIcon, binding_emptyStateSection, list, listFrame, resultCard,
          progress, toggle, labelOne, labelTwo, labelThree, labelFour, labelFive, footerLabel);
    }
    // For example, with result_list and footer_label both absent, bind stops at result_list and
    // the message names only that id, since the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
