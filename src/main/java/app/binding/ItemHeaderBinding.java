/*
 * Collects the views of a header item: a ConstraintLayout root with a title and a Material card
 * holding a frame, main and footer layouts, a badge icon, an image and three text views. bind
 * looks up all ten children in order and constructs the immutable holder only when every one
 * exists, and otherwise throws with the name of the first missing ID. Callers receive a
 * root-to-views map and nothing else, so any behaviour lives in the code that uses these fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;
import bravilia.android.tv.universal.remotecontrollerapp.R;

public final class ItemHeaderBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * titleText is bound to the ID title, and icon and image are bound to switchBadge and
     * thumbImage.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LocaleTextTextView label;

    /**
     * subtitleText uses headerSubtitle, while caption uses cardSubtitle, so the two fields point
     * at different views.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LocaleTextTextView caption;

    private ItemHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText, @NonNull MaterialCardView card,
            @NonNull FrameLayout frame, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout, @NonNull AppCompatImageView icon,
            @NonNull ImageView image, @NonNull LocaleTextTextView label,
            @NonNull TextView subtitleText, @NonNull LocaleTextTextView caption) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.card = card;
        this.frame = frame;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.icon = icon;
        this.image = image;
        this.label = label;
        this.subtitleText = subtitleText;
        this.caption = caption;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.headerCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.headerShell;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.headerMain;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.headerFooter;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.switchBadge;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.headerLabel;
            LocaleTextTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.headerSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitle;
            LocaleTextTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root cast runs last. A root that is not a ConstraintLayout throws
            // ClassCastException, even when every child was found.
            return new ItemHeaderBinding((ConstraintLayout) rootView, titleText, card, frame,
                    contentLayout, footerLayout, icon, image, label, subtitleText, caption);
        }
        // Reached only through a break; getResourceName expands the recorded ID into a
        // package:type/entry string for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
