/*
 * Builds typed references to a layout with a ConstraintLayout root holding a TabLayout, a
 * ViewPager, a Spinner, a RippleBackground, image, frame and text views, and three included
 * layouts. inflate creates the tree from a layout resource and calls bind. bind looks up sixteen
 * required children in ascending id order and wraps each included layout in its own nested
 * binding. It throws with the resource name of the first absent child, so a returned instance has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.skyfishjy.library.RippleBackground;

public final class MainTabsBinding {

    /**
     * Private; callers reach the root through getRootLayout, and bind requires it to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RippleBackground rippleBackground;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final FrameLayout frameThird;
    @NonNull
    public final FrameLayout frameFourth;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout layoutFirst;
    /**
     * These three fields hold nested bindings rather than views, built by
     * NativeAdBinding.bindAdMob, CardItemBinding.bind and CardGridItemBinding.bind from the
     * included roots.
     */
    @NonNull
    public final NativeAdBinding includedBinding1;
    @NonNull
    public final CardItemBinding includedBinding2;
    @NonNull
    public final CardGridItemBinding includedBinding3;

    /**
     * Parameters follow lookup order, not field declaration order. Four FrameLayout and two
     * ImageView parameters share types, so swapping them compiles but binds the wrong views.
     */
    private MainTabsBinding(@NonNull ConstraintLayout rootLayout,
                            @NonNull ImageView imageFirst, @NonNull ViewPager viewPager, 
                            @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond, @NonNull ImageView imageSecond, 
                            @NonNull FrameLayout frameThird, @NonNull NativeAdBinding includedBinding1, 
                            @NonNull CardItemBinding includedBinding2, @NonNull CardGridItemBinding includedBinding3, 
                            @NonNull Spinner spinner, @NonNull RippleBackground rippleBackground, @NonNull FrameLayout frameFourth, 
                            @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, 
                            @NonNull ConstraintLayout layoutFirst) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.viewPager = viewPager;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.imageSecond = imageSecond;
        this.frameThird = frameThird;
        this.includedBinding1 = includedBinding1;
        this.includedBinding2 = includedBinding2;
        this.includedBinding3 = includedBinding3;
        this.spinner = spinner;
        this.rippleBackground = rippleBackground;
        this.frameFourth = frameFourth;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.layoutFirst = layoutFirst;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout parameters. When attachToParent is true, parent
        // must be non-null, because addView is called on it before bind runs.
        var root = inflater.inflate(2131558572, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTabsBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the id of the lookup that failed is still set when the
        // error message is built.
        int id;

        // On the first missing child, leave the block with its id for the error message
        missingId: {
            id = 2131362121;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) break missingId;

            id = 2131362315;
            // The result is assigned to androidx.viewpager ViewPager, so the child at this id must
            // be of that class or the assignment throws ClassCastException.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;

            id = 2131362373;
            FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) break missingId;

            id = 2131362374;
            FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) break missingId;

            id = 2131362498;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) break missingId;

            id = 2131362528;
            FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
            if (frameThird == null) break missingId;

            id = 2131362690;
            // Each included layout is handled in two steps: a null check on its root, then its
            // nested bind. A failure in an earlier nested bind propagates and stops the later
            // includes from being bound.
            View includeView1 = ViewBindings.findChildViewById(rootView, id);
            if (includeView1 == null) break missingId;
            NativeAdBinding includeBinding1 = NativeAdBinding.bindAdMob(includeView1);

            id = 2131362704;
            View includeView2 = ViewBindings.findChildViewById(rootView, id);
            if (includeView2 == null) break missingId;
            CardItemBinding includeBinding2 = CardItemBinding.bind(includeView2);

            id = 2131362718;
            View includeView3 = ViewBindings.findChildViewById(rootView, id);
            if (includeView3 == null) break missingId;
            CardGridItemBinding includeBinding3 = CardGridItemBinding.bind(includeView3);

            id = 2131363273;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) break missingId;

            id = 2131363339;
            // RippleBackground comes from a third-party library; it is located only by id here and
            // is otherwise treated like any other required child.
            RippleBackground rippleBackground = ViewBindings.findChildViewById(rootView, id);
            if (rippleBackground == null) break missingId;

            id = 2131363408;
            // The same id is used for frameSecond in AdBannerBinding and frameLayout in
            // AnimatedListBinding, so these layouts share this resource name.
            FrameLayout frameFourth = ViewBindings.findChildViewById(rootView, id);
            if (frameFourth == null) break missingId;

            id = 2131363470;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;

            id = 2131363600;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = 2131363609;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = 2131363642;
            // This id also appears as layoutFirst in AdBannerBinding.
            ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) break missingId;

            // The local includeBinding variables map to the includedBinding fields by position.
            // The root cast fails with ClassCastException if the root is not a ConstraintLayout.
            return new MainTabsBinding((ConstraintLayout) rootView, imageFirst, viewPager, frameFirst, frameSecond,
                    imageSecond, frameThird, includeBinding1, includeBinding2, includeBinding3, spinner,
                    rippleBackground, frameFourth, tabLayout, titleText, subtitleText, layoutFirst);
        }
        // Example: if every lookup up to rippleBackground and frameFourth succeeds but the
        // TabLayout with id 2131363470 is absent, id holds 2131363470 and the message ends with
        // that resource's name. The two text views and layoutFirst are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
