/*
 * Builds typed references to one layout: inflate creates the view tree from a layout resource and
 * hands it to bind. bind looks up eleven required children under the root and wraps two included
 * layouts in nested binding objects, then passes everything to the private constructor. The
 * lookups run in a fixed order and stop at the first child that is absent, throwing with that
 * child's resource name, so an instance exists only when every child was found. The root must be a
 * ConstraintLayout, because bind casts it just before construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

public final class AdBannerBinding {

    /**
     * Kept private and reached through getRootLayout; it is the view handed to bind itself, not a
     * child found by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BannerAdView adBanner;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout layoutFirst;
    /**
     * Holds a nested binding built from an included child, so that layout's own children are
     * reached through this object rather than through fields here.
     */
    @NonNull
    public final NativeAdBinding includedBinding1;
    @NonNull
    public final ItemTileBinding includedBinding2;

    /**
     * Private, so bind is the only way to create an instance. Parameters arrive in lookup order,
     * not field order, and several share a type, so a swapped argument still compiles but binds
     * the wrong view.
     */
    private AdBannerBinding(@NonNull ConstraintLayout rootLayout,
                            @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull FrameLayout frameFirst,
                            @NonNull RecyclerView recyclerView, @NonNull NativeAdBinding includedBinding1,
                            @NonNull ItemTileBinding includedBinding2, @NonNull ImageView imageThird,
                            @NonNull FrameLayout frameSecond, @NonNull ConstraintLayout layoutFirst,
                            @NonNull TextView titleText, @NonNull BannerAdView adBanner) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.frameFirst = frameFirst;
        this.recyclerView = recyclerView;
        this.includedBinding1 = includedBinding1;
        this.includedBinding2 = includedBinding2;
        this.imageThird = imageThird;
        this.frameSecond = frameSecond;
        this.layoutFirst = layoutFirst;
        this.titleText = titleText;
        this.adBanner = adBanner;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater take layout parameters from parent without attaching.
        // Attachment is done below only on request, and then parent must be non-null because
        // addView is called on it.
        var root = inflater.inflate(2131558570, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break; it is
        // reassigned before each lookup.
        int id;

        // On the first missing child, leave the block with its id for the error message
        missingId: {
            id = 2131362121;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) break missingId;

            id = 2131362345;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) break missingId;

            id = 2131362528;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) break missingId;

            id = 2131362623;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            id = 2131362690;
            View includedView1 = ViewBindings.findChildViewById(rootView, id);
            if (includedView1 == null) break missingId;
            // A child missing inside the included layout throws from NativeAdBinding.bind with that
            // layout's id, not one from this class.
            NativeAdBinding includedBinding1 = NativeAdBinding.bindAdMob(includedView1);

            id = 2131362714;
            View includedView2 = ViewBindings.findChildViewById(rootView, id);
            // Only the included root's presence is checked here; whatever ItemTileBinding.bind
            // throws leaves this method directly instead of reaching the missing-id message.
            if (includedView2 == null) break missingId;
            ItemTileBinding includedBinding2 = ItemTileBinding.bind(includedView2);

            id = 2131362727;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) break missingId;

            id = 2131363408;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) break missingId;

            id = 2131363642;
            ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) break missingId;

            id = 2131363645;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = 2131363795;
            BannerAdView adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) break missingId;

            // The cast needs a ConstraintLayout root; any other root type fails here with
            // ClassCastException, after every child lookup has already succeeded.
            return new AdBannerBinding((ConstraintLayout) rootView, imageFirst, imageSecond, frameFirst, 
                    recyclerView, includedBinding1, includedBinding2, imageThird, frameSecond, 
                    layoutFirst, titleText, adBanner);
        }
        // Reached only through a break. Example: if every lookup up to recyclerView succeeds but
        // the view with id 2131362690 is absent, id still holds 2131362690, and the message ends
        // with that resource's name in package:type/entry form.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
