/*
 * Holds the views of a grid card cell: a ConstraintLayout root containing two Material cards,
 * badge and arrow images, a thumbnail, a check mark and three LocaleTextTextView labels. bind
 * resolves each child by ID and constructs the holder only when all eleven are present; otherwise
 * it throws with the name of the first missing one. The fields match CardItemBinding one for one,
 * and the only differences are the two card IDs looked up, gridPrimaryCard and gridSecondaryCard.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;
import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class CardGridItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialCardView primaryCard;

    @NonNull
    public final MaterialCardView secondaryCard;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final AppCompatImageView arrow;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView check;

    @NonNull
    public final LocaleTextTextView titleText;

    @NonNull
    public final LocaleTextTextView subtitleText;

    @NonNull
    public final LocaleTextTextView captionText;

    /**
     * Only bind calls this private constructor, and bind has checked each argument for null, so
     * each field is non-null in any binding that is returned.
     */
    private CardGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ConstraintLayout container, @NonNull MaterialCardView primaryCard,
            @NonNull MaterialCardView secondaryCard, @NonNull AppCompatImageView badge,
            @NonNull AppCompatImageView arrow, @NonNull ImageView thumbnail,
            @NonNull ImageView check, @NonNull LocaleTextTextView titleText,
            @NonNull LocaleTextTextView subtitleText, @NonNull LocaleTextTextView captionText) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.badge = badge;
        this.arrow = arrow;
        this.thumbnail = thumbnail;
        this.check = check;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardGridItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // These card IDs are the grid-specific ones. Changing them to primaryCard and
            // secondaryCard would make this class look up exactly the same IDs as CardItemBinding.
            id = R.id.gridPrimaryCard;
            MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }

            id = R.id.gridSecondaryCard;
            MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            // badge and arrow are the views with IDs switchBadge and switchArrow.
            id = R.id.switchBadge;
            AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.switchArrow;
            AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.checkImage;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            // The three text views must be LocaleTextTextView, or a subclass of it, in the layout,
            // because the lookup result is assigned to that type.
            id = R.id.cardTitle;
            LocaleTextTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitle;
            LocaleTextTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cardCaption;
            LocaleTextTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has passed. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new CardGridItemBinding((ConstraintLayout) rootView, icon, container,
                    primaryCard, secondaryCard, badge, arrow, thumbnail, check, titleText,
                    subtitleText, captionText);
        }
        // Reached only when a lookup breaks out of the block. The ID is turned into its
        // package:type/entry resource name, which is added to the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
