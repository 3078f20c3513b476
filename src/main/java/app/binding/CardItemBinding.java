/*
 * Binds a card list item: a ConstraintLayout root containing an icon, a container, two Material
 * cards, badge and arrow images, a thumbnail, a check mark and three LocaleTextTextView labels.
 * bind resolves all eleven children and only then builds the final-field holder, so partial
 * bindings never exist. The shape matches CardGridItemBinding, except that the two cards are found
 * under primaryCard and secondaryCard instead of the grid-prefixed IDs.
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

public final class CardItemBinding {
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
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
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
    public static CardItemBinding bind(@NonNull View rootView) {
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

            // These plain card IDs are what set this binding apart from the grid variant. Renaming
            // them in the layout without changing them here makes bind throw on the first card.
            id = R.id.primaryCard;
            MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }

            id = R.id.secondaryCard;
            MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            // The IDs switchBadge and switchArrow are stored in the badge and arrow fields.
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

            // The assignment to LocaleTextTextView requires that exact class or a subclass at
            // these IDs. Otherwise the lookup fails with ClassCastException rather than a
            // missing-view error.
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

            // The root cast happens only after all children are found. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new CardItemBinding((ConstraintLayout) rootView, icon, container, primaryCard,
                    secondaryCard, badge, arrow, thumbnail, check, titleText, subtitleText,
                    captionText);
        }
        // Reached only through a break. The message carries the full resource name of the first ID
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
