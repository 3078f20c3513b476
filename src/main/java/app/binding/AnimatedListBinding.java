/*
 * Builds typed references to a layout with a ConstraintLayout root: inflate creates the tree from
 * a layout resource and calls bind. bind finds eight required children, two of them included
 * layouts wrapped in NativeAdBinding and NativeAdViewBinding. It returns a fully populated
 * instance or throws, naming the first id it could not find. The list child must be the app's
 * AnimatedRecyclerView class, because the lookup result is assigned to a variable of that type.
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

import com.google.android.material.card.MaterialCardView;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView;

public final class AnimatedListBinding {

    /**
     * Private and exposed only through getRootLayout; it is the inflated root, not a looked-up
     * child.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final AnimatedRecyclerView recyclerView;
    @NonNull
    public final NativeAdBinding includedBinding1;
    @NonNull
    public final NativeAdViewBinding includedBinding2;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this; arguments follow lookup order, so adding a child means changing both
     * the lookup sequence and this parameter list.
     */
    private AnimatedListBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull MaterialCardView cardView,
                                @NonNull NativeAdBinding includedBinding1, @NonNull NativeAdViewBinding includedBinding2,
                                @NonNull AnimatedRecyclerView recyclerView, @NonNull FrameLayout frameLayout,
                                @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.cardView = cardView;
        this.includedBinding1 = includedBinding1;
        this.includedBinding2 = includedBinding2;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static AnimatedListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters; attaching happens below and needs a
        // non-null parent when attachToParent is true.
        var root = inflater.inflate(2131558573, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimatedListBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so the id of the failed lookup is still available after
        // the break.
        int id;

        // On the first missing child, leave the block with its id for the error message
        missingId: {
            // The same id is also looked up first in AdBannerBinding and MainTabsBinding, so these
            // layouts share that resource name for this child.
            id = 2131362121;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) break missingId;

            id = 2131362200;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) break missingId;

            id = 2131362538;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            id = 2131362692;
            View includedView1 = ViewBindings.findChildViewById(rootView, id);
            if (includedView1 == null) break missingId;
            // NativeAdBinding.bind throws for its own missing children with an inner id.
            NativeAdBinding includedBinding1 = NativeAdBinding.bindAdMob(includedView1);

            id = 2131362721;
            View includedView2 = ViewBindings.findChildViewById(rootView, id);
            if (includedView2 == null) break missingId;
            // Only the included root is checked for null here. An exception from
            // NativeAdViewBinding.bind propagates unchanged and skips the later lookups.
            NativeAdViewBinding includedBinding2 = NativeAdViewBinding.bind(includedView2);

            id = 2131362781;
            // The lookup result is assigned to AnimatedRecyclerView, so a plain RecyclerView at
            // this id would fail with ClassCastException instead of taking the missing-view path.
            AnimatedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            id = 2131363408;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) break missingId;

            id = 2131363508;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            // Casting the root assumes a ConstraintLayout; a different root type fails here after
            // all children were found.
            return new AnimatedListBinding((ConstraintLayout) rootView, imageFirst, imageSecond,
                    cardView, includedBinding1, includedBinding2, recyclerView, frameLayout, titleText);
        }
        // Example: if both images are found but the card with id 2131362538 is absent, id holds
        // 2131362538 and the NullPointerException message is the fixed prefix followed by that
        // resource's name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
