/*
 * Binds the player layout to typed fields: inflate builds the view tree and passes its root to
 * bind, which fetches 38 child views by id and hands them with the root to the private
 * constructor. One of them, seek_panel, is not stored as a view but wrapped in its own
 * SectionListBinding, so this binding nests another. Lookups run in a fixed order that differs
 * from the constructor's parameter order, and the first id that is not found stops the lookups and
 * is reported by resource name in a NullPointerException. Once built, the object only holds final
 * references; getRoot exposes the top-level ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;


public final class PlayerBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The eleven MaterialCardView fields share one type, so only the ids used in bind tell them
   * apart; mixing up two of them in the constructor call compiles without any error.
   */
  @NonNull
  public final MaterialCardView cardEighth;

  @NonNull
  public final MaterialCardView cardEleventh;

  @NonNull
  public final MaterialCardView cardFifth;

  @NonNull
  public final MaterialCardView cardFourth;

  @NonNull
  public final MaterialCardView cardNinth;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardSeventh;

  @NonNull
  public final MaterialCardView cardSixth;

  @NonNull
  public final MaterialCardView cardTenth;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialCardView cardTop;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView creditsText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView lyricsText;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final TextView timeText;

  /**
   * Holds a nested binding, not a view: bind finds the view with id seek_panel and stores the
   * result of SectionListBinding.bind on it here.
   */
  @NonNull
  public final SectionListBinding seekPanel;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton repeatButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView albumText;

  /**
   * Every argument is matched by position; with ten TextView, six ImageButton, three ImageView and
   * three plain View parameters beside the cards, a reordered argument in bind still compiles but
   * puts the wrong view in a field.
   */
  private PlayerBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardEighth,
      @NonNull MaterialCardView cardEleventh, @NonNull MaterialCardView cardFifth,
      @NonNull MaterialCardView cardFourth, @NonNull MaterialCardView cardNinth,
      @NonNull MaterialCardView cardSecond, @NonNull MaterialCardView cardSeventh,
      @NonNull MaterialCardView cardSixth, @NonNull MaterialCardView cardTenth,
      @NonNull MaterialCardView cardThird, @NonNull MaterialCardView cardTop,
      @NonNull ImageView badge, @NonNull TextView statusText, @NonNull ConstraintLayout controls,
      @NonNull TextView artistText, @NonNull TextView creditsText, @NonNull View bottomDivider,
      @NonNull ImageView coverImage, @NonNull TextView durationText, @NonNull TextView genreText,
      @NonNull FrameLayout frame, @NonNull TextView lyricsText, @NonNull ImageButton nextButton,
      @NonNull TextView timeText, @NonNull SectionListBinding seekPanel,
      @NonNull ConstraintLayout infoPanel, @NonNull ImageButton likeButton,
      @NonNull ImageButton playButton, @NonNull ImageButton previousButton,
      @NonNull ImageButton repeatButton, @NonNull SeekBar seekBar, @NonNull View separator,
      @NonNull ImageButton shareButton, @NonNull TextView titleText, @NonNull ImageView thumbnail,
      @NonNull View topDivider, @NonNull TextView yearText, @NonNull TextView albumText) {
    this.root = root;
    this.cardEighth = cardEighth;
    this.cardEleventh = cardEleventh;
    this.cardFifth = cardFifth;
    this.cardFourth = cardFourth;
    this.cardNinth = cardNinth;
    this.cardSecond = cardSecond;
    this.cardSeventh = cardSeventh;
    this.cardSixth = cardSixth;
    this.cardTenth = cardTenth;
    this.cardThird = cardThird;
    this.cardTop = cardTop;
    this.badge = badge;
    this.statusText = statusText;
    this.controls = controls;
    this.artistText = artistText;
    this.creditsText = creditsText;
    this.bottomDivider = bottomDivider;
    this.coverImage = coverImage;
    this.durationText = durationText;
    this.genreText = genreText;
    this.frame = frame;
    this.lyricsText = lyricsText;
    this.nextButton = nextButton;
    this.timeText = timeText;
    this.seekPanel = seekPanel;
    this.infoPanel = infoPanel;
    this.likeButton = likeButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.repeatButton = repeatButton;
    this.seekBar = seekBar;
    this.separator = separator;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.topDivider = topDivider;
    this.yearText = yearText;
    this.albumText = albumText;
  }

  /**
   * Returns the object bind received as rootView, the top of the layout, for adding to a parent or
   * window.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that suit it, while attaching is
    // left to the check below; the same root is bound either way.
    View root = inflater.inflate(R.layout.player, parent, false);
    // When this flag is true the parent must be non-null, otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Every break leaves this labelled block before the return, so control reaches the error path
    // with id still set to the lookup that just failed.
    missingId: {
      // The first absent id in this order is the one reported: if badge and topDivider were both
      // missing, the message would name badge, because the block exits at the first null.
      id = R.id.badge;
      // If a view of another type carries this id, the cast throws ClassCastException, not the
      // missing-view error.
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cardTop;
      MaterialCardView cardTop = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // cardSecond through cardNinth are fetched in a run here, while cardTenth and cardEleventh
      // come only after seekBar; the order only decides which missing id is reported first.
      id = R.id.cardSecond;
      MaterialCardView cardSecond = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.cardThird;
      MaterialCardView cardThird = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.cardFourth;
      MaterialCardView cardFourth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.cardFifth;
      MaterialCardView cardFifth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = R.id.cardSixth;
      MaterialCardView cardSixth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSixth == null) {
        break missingId;
      }

      id = R.id.cardSeventh;
      MaterialCardView cardSeventh = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSeventh == null) {
        break missingId;
      }

      id = R.id.cardEighth;
      MaterialCardView cardEighth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardEighth == null) {
        break missingId;
      }

      id = R.id.cardNinth;
      MaterialCardView cardNinth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardNinth == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.controls;
      ConstraintLayout controls = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageButton likeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.seek_panel;
      // No cast is made here, so any view carrying this id passes this step.
      View seekPanel = ViewBindings.findChildViewById(rootView, id);
      if (seekPanel == null) {
        break missingId;
      }
      // SectionListBinding.bind receives seekPanel as its root view, and its result, not seekPanel
      // itself, is what goes to the constructor.
      SectionListBinding binding_seekPanel = SectionListBinding.bind(seekPanel);

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cardTenth;
      MaterialCardView cardTenth = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardTenth == null) {
        break missingId;
      }

      id = R.id.cardEleventh;
      MaterialCardView cardEleventh = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardEleventh == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.albumText;
      TextView albumText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.artistText;
      TextView artistText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.creditsText;
      TextView creditsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creditsText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.genreText;
      TextView genreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.lyricsText;
      TextView lyricsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lyricsText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.info_panel;
      ConstraintLayout infoPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.separator;
      // Like the two dividers below, this is kept as plain View with no cast, so any view type
      // with this id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      ImageButton repeatButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The cast assumes the top element of the player layout is a ConstraintLayout. Arguments
      // follow constructor order, not lookup order, so binding_seekPanel fills the
      // SectionListBinding slot between timeText and infoPanel.
      return new PlayerBinding((ConstraintLayout) rootView, cardEighth, cardEleventh, cardFifth,
          cardFourth, cardNinth, cardSecond, cardSeventh, cardSixth, cardTenth, cardThird, cardTop,
          badge, statusText, controls, artistText, creditsText, bottomDivider, coverImage,
          durationText, genreText, frame, lyricsText, nextButton, timeText, binding_seekPanel,
          infoPanel, likeButton, playButton, previousButton, repeatButton, seekBar, separator,
          shareButton, titleText, thumbnail, topDivider, yearText, albumText);
    }
    // getResourceName gives the full package:type/entry form, so a missing seek bar yields a
    // message ending in id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
