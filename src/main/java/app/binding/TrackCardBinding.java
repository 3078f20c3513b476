/*
 * Holds typed references to the views of the track_card layout. bind requires a container, two
 * cards, nine images, eight rows and eighteen labels, and the constructor looks up eleven settings
 * views on its own. inflate creates the view tree and passes it to bind, which checks the required
 * children one at a time in declaration order and throws on the first absent one. The constructor
 * stores the checked views and then searches the stored root for the settings views, so those
 * lookups depend on the root field being assigned first. Every field is final and assigned once
 * per binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bravilia.android.tv.universal.remotecontrollerapp.R;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class TrackCardBinding {

    /**
     * Top of the inflated tree, kept private and exposed through getRoot; the constructor also
     * searches it for the settings views.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * First view bind checks, so a layout missing it fails before any other lookup.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * The two cards are separate fields and bind requires each, so a layout with only one card
     * fails at the lookup of the missing one.
     */
    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    /**
     * image1 to image9 run from one to nine with no gaps. bind checks them in that order, so with
     * image4 and image7 both absent the error names image4.
     */
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    @NonNull
    public final ImageView image7;

    @NonNull
    public final ImageView image8;

    @NonNull
    public final ImageView image9;

    /**
     * row1 to row8 are checked after all nine images and before any label. An absent row is
     * reported only if every image was found.
     */
    @NonNull
    public final ConstraintLayout row1;

    @NonNull
    public final ConstraintLayout row2;

    @NonNull
    public final ConstraintLayout row3;

    @NonNull
    public final ConstraintLayout row4;

    @NonNull
    public final ConstraintLayout row5;

    @NonNull
    public final ConstraintLayout row6;

    @NonNull
    public final ConstraintLayout row7;

    @NonNull
    public final ConstraintLayout row8;

    /**
     * label1 to label18 form the last group bind checks. All eighteen must be present for a
     * binding to be returned at all.
     */
    @NonNull
    public final LocaleTextTextView label1;

    @NonNull
    public final LocaleTextTextView label2;

    @NonNull
    public final LocaleTextTextView label3;

    @NonNull
    public final LocaleTextTextView label4;

    @NonNull
    public final LocaleTextTextView label5;

    @NonNull
    public final LocaleTextTextView label6;

    @NonNull
    public final LocaleTextTextView label7;

    @NonNull
    public final LocaleTextTextView label8;

    @NonNull
    public final LocaleTextTextView label9;

    @NonNull
    public final LocaleTextTextView label10;

    @NonNull
    public final LocaleTextTextView label11;

    @NonNull
    public final LocaleTextTextView label12;

    @NonNull
    public final LocaleTextTextView label13;

    @NonNull
    public final LocaleTextTextView label14;

    @NonNull
    public final LocaleTextTextView label15;

    @NonNull
    public final LocaleTextTextView label16;

    @NonNull
    public final LocaleTextTextView label17;

    @NonNull
    public final LocaleTextTextView label18;

    // The settings tab (HelpFragment) reads these rows of track_card.
    @NonNull
    public final TextView txtVersion;

    /**
     * The buttons, btnTheme and btnLanguage are typed as plain View, so any view class carrying
     * the id can be assigned. The text fields are different: findViewById's generic result is cast
     * to TextView on assignment, so a matching view of another class throws ClassCastException in
     * the constructor.
     */
    @NonNull
    public final View btnFaq;

    @NonNull
    public final View btnShare;

    @NonNull
    public final View btnRateUs;

    @NonNull
    public final View btnPrivacyPolicy;

    @NonNull
    public final View btnCantFindRemote;

    @NonNull
    public final View btnTheme;

    @NonNull
    public final TextView txtSelectedTheme;

    @NonNull
    public final TextView txtThemeMode;

    @NonNull
    public final TextView txtSelectedLanguage;

    @NonNull
    public final View btnLanguage;


    /**
     * Private, so instances come only from bind. It takes the 39 views bind checked, the root
     * included, in the same order bind passes them, and it finds the settings views itself.
     */
    private TrackCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout container,
            @NonNull MaterialCardView firstCard,
            @NonNull MaterialCardView secondCard,
            @NonNull ImageView image1,
            @NonNull ImageView image2,
            @NonNull ImageView image3,
            @NonNull ImageView image4,
            @NonNull ImageView image5,
            @NonNull ImageView image6,
            @NonNull ImageView image7,
            @NonNull ImageView image8,
            @NonNull ImageView image9,
            @NonNull ConstraintLayout row1,
            @NonNull ConstraintLayout row2,
            @NonNull ConstraintLayout row3,
            @NonNull ConstraintLayout row4,
            @NonNull ConstraintLayout row5,
            @NonNull ConstraintLayout row6,
            @NonNull ConstraintLayout row7,
            @NonNull ConstraintLayout row8,
            @NonNull LocaleTextTextView label1,
            @NonNull LocaleTextTextView label2,
            @NonNull LocaleTextTextView label3,
            @NonNull LocaleTextTextView label4,
            @NonNull LocaleTextTextView label5,
            @NonNull LocaleTextTextView label6,
            @NonNull LocaleTextTextView label7,
            @NonNull LocaleTextTextView label8,
            @NonNull LocaleTextTextView label9,
            @NonNull LocaleTextTextView label10,
            @NonNull LocaleTextTextView label11,
            @NonNull LocaleTextTextView label12,
            @NonNull LocaleTextTextView label13,
            @NonNull LocaleTextTextView label14,
            @NonNull LocaleTextTextView label15,
            @NonNull LocaleTextTextView label16,
            @NonNull LocaleTextTextView label17,
            @NonNull LocaleTextTextView label18) {
        // Must run before the lookups below. They use the unqualified name root, which here means
        // this field because no parameter has that name. Moved after them, they would call
        // findViewById on a null field and throw NullPointerException.
        this.root = rootView;
        this.container = container;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.image9 = image9;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
        this.label17 = label17;
        this.label18 = label18;
        // findViewById searches the root and all of its descendants and returns null when no view
        // carries the id. These ids are not among those bind checks, so a layout without them
        // still yields a binding, with null in the matching fields.
        this.txtVersion = root.findViewById(R.id.txt_version);
        this.btnFaq = root.findViewById(R.id.btn_faq);
        this.btnShare = root.findViewById(R.id.btn_share);
        this.btnRateUs = root.findViewById(R.id.btn_rate_us);
        this.btnPrivacyPolicy = root.findViewById(R.id.btn_privacy_policy);
        this.btnCantFindRemote = root.findViewById(R.id.btn_cant_find_remote);
        this.btnTheme = root.findViewById(R.id.btn_theme);
        this.txtSelectedTheme = root.findViewById(R.id.txt_selected_theme);
        this.txtThemeMode = root.findViewById(R.id.txt_theme_mode);
        this.txtSelectedLanguage = root.findViewById(R.id.txt_selected_language);
        // Each of these eleven lookups is independent of the others, so their order among
        // themselves does not change the result.
        this.btnLanguage = root.findViewById(R.id.btn_language);
    }

    /**
     * Returns the same root the settings lookups searched, so views reached through it and through
     * the fields belong to one tree.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly. With false, a null parent is accepted and the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static TrackCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. Passing parent still lets it derive layout params
        // for the root; attachment happens only in the explicit addView below.
        View root = inflater.inflate(R.layout.track_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static TrackCardBinding bind(@NonNull View rootView) {
        // id records which lookup is under way and missingId receives it when a lookup fails. The
        // throw after the block then names the exact view that was absent.
        int id;
        int missingId;

        // Leaving this block early means a required child view was not found.
        missingId: {
            // Each check below follows the same shape: set id, look it up among the root's
            // children, and on null copy id to missingId and leave the block. The first absent
            // view ends the search.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.firstCard;
            MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.secondCard;
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                missingId = id;
                break missingId;
            }

            // Images are checked only after the container and both cards succeed. A missing image1
            // is reported only if those three were found.
            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image4;
            ImageView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image5;
            ImageView image5 = ViewBindings.findChildViewById(rootView, id);
            if (image5 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image6;
            ImageView image6 = ViewBindings.findChildViewById(rootView, id);
            if (image6 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image7;
            ImageView image7 = ViewBindings.findChildViewById(rootView, id);
            if (image7 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image8;
            ImageView image8 = ViewBindings.findChildViewById(rootView, id);
            if (image8 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.image9;
            ImageView image9 = ViewBindings.findChildViewById(rootView, id);
            if (image9 == null) {
                missingId = id;
                break missingId;
            }

            // Row checks start once all nine images are found. For example, with row3 absent, the
            // block leaves with missingId set to R.id.row3 after thirteen successful lookups:
            // container, two cards, nine images and two rows.
            id = R.id.row1;
            ConstraintLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row2;
            ConstraintLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row3;
            ConstraintLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row4;
            ConstraintLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row5;
            ConstraintLayout row5 = ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row6;
            ConstraintLayout row6 = ViewBindings.findChildViewById(rootView, id);
            if (row6 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row7;
            ConstraintLayout row7 = ViewBindings.findChildViewById(rootView, id);
            if (row7 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.row8;
            ConstraintLayout row8 = ViewBindings.findChildViewById(rootView, id);
            if (row8 == null) {
                missingId = id;
                break missingId;
            }

            // Labels are checked last. Reaching label1 means the 21 child lookups before it
            // (container, two cards, nine images and eight rows) all succeeded.
            id = R.id.label1;
            LocaleTextTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label2;
            LocaleTextTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label3;
            LocaleTextTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label4;
            LocaleTextTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label5;
            LocaleTextTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label6;
            LocaleTextTextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label7;
            LocaleTextTextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label8;
            LocaleTextTextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label9;
            LocaleTextTextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label10;
            LocaleTextTextView label10 = ViewBindings.findChildViewById(rootView, id);
            if (label10 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label11;
            LocaleTextTextView label11 = ViewBindings.findChildViewById(rootView, id);
            if (label11 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label12;
            LocaleTextTextView label12 = ViewBindings.findChildViewById(rootView, id);
            if (label12 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label13;
            LocaleTextTextView label13 = ViewBindings.findChildViewById(rootView, id);
            if (label13 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label14;
            LocaleTextTextView label14 = ViewBindings.findChildViewById(rootView, id);
            if (label14 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label15;
            LocaleTextTextView label15 = ViewBindings.findChildViewById(rootView, id);
            if (label15 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label16;
            LocaleTextTextView label16 = ViewBindings.findChildViewById(rootView, id);
            if (label16 == null) {
                missingId = id;
                break missingId;
            }

            id = R.id.label17;
            LocaleTextTextView label17 = ViewBindings.findChildViewById(rootView, id);
            if (label17 == null) {
                missingId = id;
                break missingId;
            }

            // Last required check. Passing it means all 38 children were found, and control falls
            // through to construction.
            id = R.id.label18;
            LocaleTextTextView label18 = ViewBindings.findChildViewById(rootView, id);
            if (label18 == null) {
                missingId = id;
                break missingId;
            }

            // The root is cast, so a root view of another type fails here with ClassCastException
            // even when every child was found. The settings lookups then run inside the
            // constructor.
            return new TrackCardBinding(
                    (ConstraintLayout) rootView,
                    container,
                    firstCard,
                    secondCard,
                    image1,
                    image2,
                    image3,
                    image4,
                    image5,
                    image6,
                    image7,
                    image8,
                    image9,
                    row1,
                    row2,
                    row3,
                    row4,
                    row5,
                    row6,
                    row7,
                    row8,
                    label1,
                    label2,
                    label3,
                    label4,
                    label5,
                    label6,
                    label7,
                    label8,
                    label9,
                    label10,
                    label11,
                    label12,
                    label13,
                    label14,
                    label15,
                    label16,
                    label17,
                    label18);
        }
        // Reached only through a break. getResourceName converts the numeric id into a readable
        // form such as "<package>:id/row3", so the NullPointerException names the layout view that
        // was absent rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
