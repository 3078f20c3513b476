/*
 * Binds a screen built around an AnimatedRecyclerView list, with header and footer frames, a
 * summary panel, an ad container, a Yandex BannerAdView and an included view that is itself
 * wrapped by NativeAdBinding. bind checks eleven required IDs in order, builds the nested binding
 * as soon as the included view is found, and throws with the name of the first missing ID. One
 * more view, bannerContainer, is optional: it is looked up after construction with findViewById
 * and may remain null.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView;

public final class RecyclerAdBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final FrameLayout footer;

    @NonNull
    public final ImageView image;

    /**
     * The toolbar field holds a NativeAdBinding rather than a View, so the included view's
     * children are reached through that nested binding.
     */
    @NonNull
    public final NativeAdBinding toolbar;

    @NonNull
    public final AnimatedRecyclerView list;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final BannerAdView bannerAd;

    // ir: the shimmer slot shown while the brand list's banner loads (BrandListFragment).
    public FrameLayout bannerContainer;

    /**
     * bannerContainer is not a parameter, so an instance has it null until bind assigns it after
     * construction.
     */
    private RecyclerAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout header,
            @NonNull FrameLayout footer, @NonNull ImageView image, @NonNull NativeAdBinding toolbar,
            @NonNull AnimatedRecyclerView list, @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout adContainer, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull AppCompatTextView actionText,
            @NonNull BannerAdView bannerAd) {
        this.rootView = rootView;
        this.header = header;
        this.footer = footer;
        this.image = image;
        this.toolbar = toolbar;
        this.list = list;
        this.contentLayout = contentLayout;
        this.adContainer = adContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.bannerAd = bannerAd;
    }

    @NonNull
    public static RecyclerAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adHeader;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.adFooter;
            FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.headerImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.headerToolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after the toolbar view was found. Anything NativeAdBinding.bind throws
            // escapes directly instead of going through the missing-ID message below.
            NativeAdBinding binding_toolbar = NativeAdBinding.bindAdMob(toolbar);

            // The remaining lookups run only after the nested binding has been created.
            id = R.id.contentList;
            AnimatedRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.dataPanel;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.adDiv;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.summaryTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.summarySubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerActionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.bannerAd;
            BannerAdView bannerAd = ViewBindings.findChildViewById(rootView, id);
            if (bannerAd == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or it throws ClassCastException after all
            // lookups have succeeded.
            RecyclerAdBinding binding = new RecyclerAdBinding((ConstraintLayout) rootView, header, footer, image,
                    binding_toolbar, list, contentLayout, adContainer, titleText, subtitleText,
                    actionText, bannerAd);
            // Unlike the checked lookups, findViewById also matches the root itself and returns
            // null quietly when the ID is absent. Callers must therefore null-check
            // bannerContainer, which is set here because it is not one of the final constructor
            // fields.
            binding.bannerContainer = rootView.findViewById(R.id.bannerContainer);
            return binding;
        }
        // Reached only through a break; the exception names the first required ID that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
