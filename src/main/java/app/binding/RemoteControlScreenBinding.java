/*
 * Holds typed references to 32 required child views and one nested binding of a layout whose root
 * is a ConstraintLayout. inflate creates the layout, optionally attaches it, and passes the root
 * to bind. bind resolves the children by ID one after another and binds the included layout
 * through NativeAdBinding partway through. Only when every lookup succeeds does it build the
 * holder through the private constructor. The first ID that cannot be found ends the search and is
 * reported in a NullPointerException. Callers then read the public final fields directly, and a
 * new inflation needs a new holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yandex.mobile.ads.banner.BannerAdView;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.DPadView;

/**
 * Every reference is assigned exactly once, in the private constructor, and no field can be
 * reassigned. A holder therefore keeps pointing at the tree it was bound to, including views later
 * removed from that tree.
 */
public final class RemoteControlScreenBinding {
    /**
     * The root is not searched for like the children; it is the view passed to bind, cast to
     * ConstraintLayout, and is exposed through getRootLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Resolved by the last of the 33 lookups in bind, so it is checked only after every other
     * child and the included layout have been found.
     */
    @NonNull
    public final BannerAdView bannerAd;

    @NonNull
    public final ImageButton buttonInput;

    @NonNull
    public final ImageButton buttonMenu;

    @NonNull
    public final ImageButton buttonMute;

    @NonNull
    public final ImageButton buttonPower;

    @NonNull
    public final MaterialCardView cardBottom;

    @NonNull
    public final MaterialCardView cardCenter;

    @NonNull
    public final MaterialCardView cardLeft;

    @NonNull
    public final MaterialCardView cardMiddle;

    @NonNull
    public final MaterialCardView cardRight;

    @NonNull
    public final MaterialCardView cardSettings;

    @NonNull
    public final MaterialCardView cardTop;

    /**
     * Typed as the custom DPadView: the view carrying this ID must be that class or a subclass.
     * Otherwise assigning the lookup result in bind throws ClassCastException, and the
     * missing-view message is never produced.
     */
    @NonNull
    public final DPadView dPad;

    /**
     * Typed as plain View, like dividerTop, separator, spacerBottom and spacerTop. Any widget with
     * the matching ID passes the lookup, so changing its class in the layout needs no change here,
     * unlike the typed fields.
     */
    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final FrameLayout frameContent;

    @NonNull
    public final FrameLayout frameSettings;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * A binding object rather than a view, so none of the included layout's children are fields of
     * this class; code that needs them goes through includeBinding.
     */
    @NonNull
    public final NativeAdBinding includeBinding;

    @NonNull
    public final ConstraintLayout layoutHint;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final View separator;

    @NonNull
    public final View spacerBottom;

    @NonNull
    public final View spacerTop;

    @NonNull
    public final TextView textFooter;

    @NonNull
    public final TextView textPrimary;

    @NonNull
    public final TextView textSecondary;

    @NonNull
    public final ImageView icon;

    /**
     * The parameter order differs from the lookup order in bind, and arguments are matched by
     * position. Many parameters share a type: seven MaterialCardViews, four ImageButtons, four
     * FrameLayouts, four ConstraintLayouts, five plain Views and three TextViews. Swapping two of
     * the same type would compile yet store the wrong view in a field.
     */
    private RemoteControlScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAdView bannerAd,
            @NonNull ImageButton buttonInput, @NonNull ImageButton buttonMenu, @NonNull ImageButton buttonMute,
            @NonNull ImageButton buttonPower, @NonNull MaterialCardView cardBottom, @NonNull MaterialCardView cardCenter,
            @NonNull MaterialCardView cardLeft, @NonNull MaterialCardView cardMiddle,
            @NonNull MaterialCardView cardRight, @NonNull MaterialCardView cardSettings,
            @NonNull MaterialCardView cardTop, @NonNull DPadView dPad, @NonNull View dividerBottom,
            @NonNull View dividerTop, @NonNull ConstraintLayout footerLayout,
            @NonNull FrameLayout frameBottom, @NonNull FrameLayout frameContent,
            @NonNull FrameLayout frameSettings, @NonNull Guideline guideline,
            @NonNull ConstraintLayout headerLayout, @NonNull NativeAdBinding includeBinding,
            @NonNull ConstraintLayout layoutHint, @NonNull ConstraintLayout bodyLayout,
            @NonNull FrameLayout overlayFrame, @NonNull ScrollView scrollContainer, @NonNull View separator,
            @NonNull View spacerBottom, @NonNull View spacerTop, @NonNull TextView textFooter,
            @NonNull TextView textPrimary, @NonNull TextView textSecondary, @NonNull ImageView icon) {
        // No checks here; only bind calls this constructor, and it does so after every lookup has
        // passed its null check.
        this.rootLayout = rootView;
        this.bannerAd = bannerAd;
        this.buttonInput = buttonInput;
        this.buttonMenu = buttonMenu;
        this.buttonMute = buttonMute;
        this.buttonPower = buttonPower;
        this.cardBottom = cardBottom;
        this.cardCenter = cardCenter;
        this.cardLeft = cardLeft;
        this.cardMiddle = cardMiddle;
        this.cardRight = cardRight;
        this.cardSettings = cardSettings;
        this.cardTop = cardTop;
        this.dPad = dPad;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.footerLayout = footerLayout;
        this.frameBottom = frameBottom;
        this.frameContent = frameContent;
        this.frameSettings = frameSettings;
        this.guideline = guideline;
        this.headerLayout = headerLayout;
        this.includeBinding = includeBinding;
        this.layoutHint = layoutHint;
        this.bodyLayout = bodyLayout;
        this.overlayFrame = overlayFrame;
        this.scrollContainer = scrollContainer;
        this.separator = separator;
        this.spacerBottom = spacerBottom;
        this.spacerTop = spacerTop;
        this.textFooter = textFooter;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.icon = icon;
    }

    /**
     * Returns the view bind was handed; for a holder from inflate, this is the freshly inflated
     * root, whether or not it was attached.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Each lookup is nested inside the previous one's null check, so the search stops at the first
     * missing view and later IDs are never tried. If an ID occurs more than once below rootView,
     * the first match found is used. The declared type of each local variable implies a cast, so a
     * view with the right ID but the wrong class throws ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public static RemoteControlScreenBinding bind(@NonNull View rootView) {
        // Set to each ID just before it is looked up and never reset, so when the chain falls
        // through, id names the view that was missing. Example: icon, cardBottom and cardCenter
        // are found but cardLeft is not, so id holds 2131362157 at the throw. If the include's
        // root is found but frameSettings is not, id holds 2131363075.
        int id;
        id = 2131362121;
        ImageView icon = ViewBindings.findChildViewById(rootView, 2131362121);
        if (icon != null) {
            id = 2131362137;
            MaterialCardView cardBottom = ViewBindings.findChildViewById(rootView, 2131362137);
            if (cardBottom != null) {
                id = 2131362246;
                MaterialCardView cardCenter = ViewBindings.findChildViewById(rootView, 2131362246);
                if (cardCenter != null) {
                    id = 2131362157;
                    MaterialCardView cardLeft = ViewBindings.findChildViewById(rootView, 2131362157);
                    if (cardLeft != null) {
                        id = 2131362293;
                        FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, 2131362293);
                        if (frameBottom != null) {
                            id = 2131362316;
                            View dividerBottom = ViewBindings.findChildViewById(rootView, 2131362316);
                            if (dividerBottom != null) {
                                id = 2131362317;
                                View dividerTop = ViewBindings.findChildViewById(rootView, 2131362317);
                                if (dividerTop != null) {
                                    id = 2131362318;
                                    ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131362318);
                                    if (footerLayout != null) {
                                        id = 2131362349;
                                        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131362349);
                                        if (headerLayout != null) {
                                            id = 2131362360;
                                            ConstraintLayout layoutHint = ViewBindings.findChildViewById(rootView, 2131362360);
                                            if (layoutHint != null) {
                                                id = 2131362452;
                                                View separator = ViewBindings.findChildViewById(rootView, 2131362452);
                                                if (separator != null) {
                                                    id = 2131362455;
                                                    DPadView dPad = ViewBindings.findChildViewById(rootView, 2131362455);
                                                    if (dPad != null) {
                                                        id = 2131362495;
                                                        MaterialCardView cardMiddle = ViewBindings.findChildViewById(rootView, 2131362495);
                                                        if (cardMiddle != null) {
                                                            id = 2131362528;
                                                            FrameLayout frameContent = ViewBindings.findChildViewById(rootView, 2131362528);
                                                            if (frameContent != null) {
                                                                id = 2131362578;
                                                                Guideline guideline = ViewBindings.findChildViewById(rootView, 2131362578);
                                                                if (guideline != null) {
                                                                    // The include is the 16th of the 33 checks, after
                                                                    // guideline and before frameSettings; its position
                                                                    // decides which ID is reported when several views
                                                                    // are missing.
                                                                    id = 2131362690;
                                                                    // The included layout's root is found by its ID
                                                                    // under rootView. Its own children are resolved by
                                                                    // NativeAdBinding.bind against that view, not against
                                                                    // rootView.
                                                                    View view = ViewBindings.findChildViewById(rootView, 2131362690);
                                                                    // If the include's root is missing, NativeAdBinding
                                                                    // is never called and the message names 2131362690.
                                                                    if (view != null) {
                                                                        // If this call throws, its exception leaves bind
                                                                        // directly, so the missing-view message below is not
                                                                        // produced for any failure inside the included
                                                                        // layout.
                                                                        NativeAdBinding includeBinding = NativeAdBinding.bindAdMob(view);
                                                                        // id moves on only after NativeAdBinding.bind has
                                                                        // returned.
                                                                        id = 2131363075;
                                                                        FrameLayout frameSettings = ViewBindings.findChildViewById(rootView, 2131363075);
                                                                        if (frameSettings != null) {
                                                                            id = 2131363082;
                                                                            MaterialCardView cardRight = ViewBindings.findChildViewById(rootView, 2131363082);
                                                                            if (cardRight != null) {
                                                                                id = 2131363186;
                                                                                MaterialCardView cardSettings = ViewBindings.findChildViewById(rootView, 2131363186);
                                                                                if (cardSettings != null) {
                                                                                    id = 2131363280;
                                                                                    MaterialCardView cardTop = ViewBindings.findChildViewById(rootView, 2131363280);
                                                                                    if (cardTop != null) {
                                                                                        id = 2131363367;
                                                                                        ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, 2131363367);
                                                                                        if (scrollContainer != null) {
                                                                                            id = 2131363408;
                                                                                            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, 2131363408);
                                                                                            if (overlayFrame != null) {
                                                                                                id = 2131363603;
                                                                                                TextView textFooter = ViewBindings.findChildViewById(rootView, 2131363603);
                                                                                                if (textFooter != null) {
                                                                                                    id = 2131363606;
                                                                                                    TextView textPrimary = ViewBindings.findChildViewById(rootView, 2131363606);
                                                                                                    if (textPrimary != null) {
                                                                                                        id = 2131363642;
                                                                                                        ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, 2131363642);
                                                                                                        if (bodyLayout != null) {
                                                                                                            id = 2131363645;
                                                                                                            TextView textSecondary = ViewBindings.findChildViewById(rootView, 2131363645);
                                                                                                            if (textSecondary != null) {
                                                                                                                id = 2131363753;
                                                                                                                // The four ImageButtons are looked up back to back.
                                                                                                                // Each ID must hold an ImageButton; a plain
                                                                                                                // ImageView or Button under one of these IDs fails
                                                                                                                // the implied cast.
                                                                                                                ImageButton buttonInput = ViewBindings.findChildViewById(rootView, 2131363753);
                                                                                                                if (buttonInput != null) {
                                                                                                                    id = 2131363754;
                                                                                                                    ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, 2131363754);
                                                                                                                    if (buttonMenu != null) {
                                                                                                                        id = 2131363755;
                                                                                                                        ImageButton buttonMute = ViewBindings.findChildViewById(rootView, 2131363755);
                                                                                                                        if (buttonMute != null) {
                                                                                                                            id = 2131363767;
                                                                                                                            ImageButton buttonPower = ViewBindings.findChildViewById(rootView, 2131363767);
                                                                                                                            if (buttonPower != null) {
                                                                                                                                id = 2131363778;
                                                                                                                                View spacerBottom = ViewBindings.findChildViewById(rootView, 2131363778);
                                                                                                                                if (spacerBottom != null) {
                                                                                                                                    id = 2131363779;
                                                                                                                                    View spacerTop = ViewBindings.findChildViewById(rootView, 2131363779);
                                                                                                                                    if (spacerTop != null) {
                                                                                                                                        id = 2131363795;
                                                                                                                                        // Like every other child, the ad banner is required:
                                                                                                                                        // a layout without it cannot be bound at all, even
                                                                                                                                        // when all 32 earlier lookups succeeded.
                                                                                                                                        BannerAdView bannerAd = ViewBindings.findChildViewById(rootView, 2131363795);
                                                                                                                                        if (bannerAd != null) {
                                                                                                                                            // Only here is rootView cast, so a root that is not
                                                                                                                                            // a ConstraintLayout passes all 33 lookups and then
                                                                                                                                            // fails with ClassCastException. The arguments
                                                                                                                                            // follow the constructor's parameter order, not the
                                                                                                                                            // lookup order above.
                                                                                                                                            return new RemoteControlScreenBinding((ConstraintLayout) rootView, bannerAd, buttonInput, buttonMenu, buttonMute, buttonPower, cardBottom, cardCenter, cardLeft, cardMiddle, cardRight, cardSettings, cardTop, dPad, dividerBottom, dividerTop, footerLayout, frameBottom, frameContent, frameSettings, guideline, headerLayout, includeBinding, layoutHint, bodyLayout, overlayFrame, scrollContainer, separator, spacerBottom, spacerTop, textFooter, textPrimary, textSecondary, icon);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check. getResourceName turns the last ID assigned
        // into its package-qualified resource name. It throws Resources.NotFoundException if the
        // ID is unknown to rootView's resources, which replaces the intended message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static RemoteControlScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root rather than parent,
        // which is what bind must receive; parent, if given, only supplies layout parameters.
        View root = inflater.inflate(2131558568, parent, false);
        // Attaching happens after inflation but before bind, so the view is added to parent even
        // if bind then throws. parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
