/*
 * Binds a layout rooted at a ConstraintLayout to final typed fields for an animated recycler view,
 * cards, frames, images, two Lottie animation views, text views and three included sections, each
 * with its own binding class. inflate builds the tree and passes the root to bind. bind resolves
 * twenty-five children by hard-coded ID in a fixed order, binds each included section as soon as
 * its container is found, and throws for the first missing ID. The root is stored twice, as the
 * private root and as constraintLayout5, and the local names in bind are offset from the fields
 * they fill.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.AnimatedRecyclerView;

public final class ScreenRemoteBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as AppCompatTextView, so bind needs that class at its ID; the plain TextView fields
     * are textView2 to textView4.
     */
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Typed as the app's AnimatedRecyclerView; bind casts the view at its ID to that class, so the
     * layout must declare it or a subclass.
     */
    @NonNull
    public final AnimatedRecyclerView animatedRecyclerView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialCardView materialCardView;

    /**
     * Field names are offset from bind's locals: constraintLayout2 receives local
     * constraintLayout, constraintLayout3 receives local constraintLayout2, and constraintLayout4
     * receives local constraintLayout3.
     */
    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final MaterialCardView materialCardView2;

    @NonNull
    public final FrameLayout frameLayout2;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    /**
     * Declared as AppCompatImageView, unlike the other image fields, so the view at its ID must be
     * that class.
     */
    @NonNull
    public final AppCompatImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    /**
     * The three sub-bindings are built in bind by passing each found container to its class's
     * bind, so their own lookups run inside this one.
     */
    @NonNull
    public final ItemHeaderBinding includeHeaderBinding;

    @NonNull
    public final SearchListBinding includeSearchBinding;

    /**
     * ItemTileBinding.bind throws if the tile lacks any of its nine children, and that exception
     * leaves this class's bind unchanged.
     */
    @NonNull
    public final ItemTileBinding itemTileBinding;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final LottieAnimationView lottieAnimationView2;

    /**
     * Holds the root itself, because bind passes its cast root both as the first argument and for
     * this field.
     */
    @NonNull
    public final ConstraintLayout constraintLayout5;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * Filled from bind's local constraintLayout5, the view at 2131363642, and not from the root.
     */
    @NonNull
    public final ConstraintLayout constraintLayout6;

    @NonNull
    public final LocaleTextTextView localeTextTextView;

    /**
     * Private and reached only through bind. With twenty-seven parameters, many sharing a type,
     * the call in bind must keep this order or views land in the wrong fields without a compile
     * error.
     */
    private ScreenRemoteBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatTextView textView,
            @NonNull AnimatedRecyclerView animatedRecyclerView,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
            @NonNull MaterialCardView materialCardView, @NonNull ConstraintLayout constraintLayout2,
            @NonNull ConstraintLayout constraintLayout3, @NonNull MaterialCardView materialCardView2,
            @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout4,
            @NonNull AppCompatImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ItemHeaderBinding includeHeaderBinding,
            @NonNull SearchListBinding includeSearchBinding, @NonNull ItemTileBinding itemTileBinding,
            @NonNull ImageView imageView5, @NonNull LottieAnimationView lottieAnimationView,
            @NonNull ImageView imageView6, @NonNull LottieAnimationView lottieAnimationView2,
            @NonNull ConstraintLayout constraintLayout5, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull ConstraintLayout constraintLayout6,
            @NonNull LocaleTextTextView localeTextTextView) {
        this.rootView = constraintLayout;
        this.textView = textView;
        this.animatedRecyclerView = animatedRecyclerView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.materialCardView = materialCardView;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.materialCardView2 = materialCardView2;
        this.frameLayout2 = frameLayout2;
        this.constraintLayout4 = constraintLayout4;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.includeHeaderBinding = includeHeaderBinding;
        this.includeSearchBinding = includeSearchBinding;
        this.itemTileBinding = itemTileBinding;
        this.imageView5 = imageView5;
        this.lottieAnimationView = lottieAnimationView;
        this.imageView6 = imageView6;
        this.lottieAnimationView2 = lottieAnimationView2;
        this.constraintLayout5 = constraintLayout5;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.constraintLayout6 = constraintLayout6;
        this.localeTextTextView = localeTextTextView;
    }

    @NonNull
    public static ScreenRemoteBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that the throw at the end reports the ID of whichever
        // lookup returned null.
        int id;
        id = 2131362040;
        // findChildViewById searches beneath rootView; each null result skips all later lookups
        // and goes straight to the throw.
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = 2131362070;
            AnimatedRecyclerView animatedRecyclerView = (AnimatedRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (animatedRecyclerView != null) {
                id = 2131362071;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameLayout != null) {
                    id = 2131362121;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = 2131362176;
                        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                        if (materialCardView != null) {
                            id = 2131362177;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (constraintLayout != null) {
                                id = 2131362194;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (constraintLayout2 != null) {
                                    id = 2131362209;
                                    MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                    if (materialCardView2 != null) {
                                        id = 2131362348;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (frameLayout2 != null) {
                                            id = 2131362358;
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (constraintLayout3 != null) {
                                                id = 2131362599;
                                                AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView2 != null) {
                                                    id = 2131362626;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imageView3 != null) {
                                                        id = 2131362664;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageView4 != null) {
                                                            id = 2131362710;
                                                            // Included sections are fetched as plain Views and
                                                            // handed to their binding class, which resolves
                                                            // their inner children.
                                                            View view = ViewBindings.findChildViewById(rootView, id);
                                                            if (view != null) {
                                                                // Bound at once, before the next ID is set, so an
                                                                // exception from this call leaves bind without
                                                                // reaching the missing-view message.
                                                                ItemHeaderBinding bind = ItemHeaderBinding.bind(view);
                                                                id = 2131362711;
                                                                View view2 = ViewBindings.findChildViewById(rootView, id);
                                                                if (view2 != null) {
                                                                    SearchListBinding bind2 = SearchListBinding.bind(view2);
                                                                    id = 2131362714;
                                                                    View view3 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (view3 != null) {
                                                                        // Any exception from the tile's bind names the
                                                                        // tile's missing child and propagates before the
                                                                        // next lookup starts.
                                                                        ItemTileBinding bind3 = ItemTileBinding.bind(view3);
                                                                        id = 2131362727;
                                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageView5 != null) {
                                                                            id = 2131362806;
                                                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (lottieAnimationView != null) {
                                                                                id = 2131362809;
                                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (imageView6 != null) {
                                                                                    id = 2131362810;
                                                                                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (lottieAnimationView2 != null) {
                                                                                        // The root is cast partway through the chain, after
                                                                                        // twenty lookups; a root that is not a
                                                                                        // ConstraintLayout throws ClassCastException here
                                                                                        // rather than the missing-view error.
                                                                                        ConstraintLayout constraintLayout4 = (ConstraintLayout) rootView;
                                                                                        id = 2131363597;
                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textView2 != null) {
                                                                                            id = 2131363598;
                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView3 != null) {
                                                                                                id = 2131363614;
                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView4 != null) {
                                                                                                    id = 2131363642;
                                                                                                    ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (constraintLayout5 != null) {
                                                                                                        id = 2131363706;
                                                                                                        LocaleTextTextView localeTextTextView = (LocaleTextTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (localeTextTextView != null) {
                                                                                                            // Argument order trace: the local constraintLayout4
                                                                                                            // is the root and fills both the first and the
                                                                                                            // twenty-second slots, and the local
                                                                                                            // constraintLayout5 fills the constraintLayout6
                                                                                                            // field.
                                                                                                            return new ScreenRemoteBinding(constraintLayout4, textView, animatedRecyclerView, frameLayout, imageView, materialCardView, constraintLayout, constraintLayout2, materialCardView2, frameLayout2, constraintLayout3, imageView2, imageView3, imageView4, bind, bind2, bind3, imageView5, lottieAnimationView, imageView6, lottieAnimationView2, constraintLayout4, textView2, textView3, textView4, constraintLayout5, localeTextTextView);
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
        // Example: if the second include's container is absent, id is still 2131362711 and the
        // message carries that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScreenRemoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root parent-specific layout
        // params while returning the layout root for bind; attachToParent true then requires a
        // non-null parent.
        View root = inflater.inflate(2131558549, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout, the same object that the constraintLayout5 field
        // holds.
        return rootView;
    }
}
