/*
 * Binds an inflated layout whose root is a CoordinatorLayout. It exposes final typed fields for an
 * image, an app bar, a frame and the toolbar and footer sub-bindings. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by hard-coded ID in a fixed order
 * and either constructs the binding or throws, naming the first ID it could not find. After
 * constructing the binding, bind also fills four mutable fields through findViewById, so only
 * those fields can be reassigned later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarMainBinding {
    /**
     * Private, and reached through getRoot; it is the same object that bind stores in
     * coordinatorLayout2.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final IncludeToolbarBinding includeToolbarBinding;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Holds the root itself, because bind passes the one cast root both here and as rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout2;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final IncludeFooterBinding includeFooterBinding;

    // ir: the brand list's search bar, list with its ad slots, "can't find my remote" footer and
    // ad frame (BrandListFragment reads these).
    public RecyclerAdBinding recyclerAd;
    /**
     * Unlike the final fields, these are assigned in bind after the constructor returns and are
     * not null-checked there; findViewById yields null for an ID absent from the hierarchy, so
     * footer and frame can be null.
     */
    public InputBarBinding inputBar;
    public FrameLayout footer;
    public FrameLayout frame;

    private AppBarMainBinding(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ImageView imageView, @NonNull IncludeToolbarBinding includeToolbarBinding,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout2,
            @NonNull FrameLayout frameLayout, @NonNull IncludeFooterBinding includeFooterBinding) {
        this.rootView = coordinatorLayout;
        this.imageView = imageView;
        this.includeToolbarBinding = includeToolbarBinding;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout2 = coordinatorLayout2;
        this.frameLayout = frameLayout;
        this.includeFooterBinding = includeFooterBinding;
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so that when a lookup fails it still holds that lookup's
        // ID for the error message at the end.
        int id;
        id = 2131362147;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = 2131362722;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view != null) {
                // The included layout is fetched as a plain View and bound by its own binding
                // class before the app bar lookup runs.
                IncludeToolbarBinding bind = IncludeToolbarBinding.bind(view);
                id = 2131362820;
                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (appBarLayout != null) {
                    // The root must be a CoordinatorLayout or this cast throws ClassCastException;
                    // it runs only after the first three lookups have succeeded.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                    id = 2131362829;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout != null) {
                        id = 2131363372;
                        View view2 = ViewBindings.findChildViewById(rootView, id);
                        if (view2 != null) {
                            AppBarMainBinding binding = new AppBarMainBinding(coordinatorLayout, imageView, bind, appBarLayout, coordinatorLayout, frameLayout, IncludeFooterBinding.bind(view2));
                            // These use View.findViewById, which can match rootView itself as well
                            // as anything beneath it, and take their IDs from the generated R
                            // class rather than from raw numbers.
                            binding.recyclerAd = RecyclerAdBinding.bind(rootView.findViewById(bravilia.android.tv.universal.remotecontrollerapp.R.id.recycler_ad));
                            binding.inputBar = InputBarBinding.bind(rootView.findViewById(bravilia.android.tv.universal.remotecontrollerapp.R.id.input_bar));
                            binding.footer = rootView.findViewById(bravilia.android.tv.universal.remotecontrollerapp.R.id.app_bar_main_footer);
                            binding.frame = rootView.findViewById(bravilia.android.tv.universal.remotecontrollerapp.R.id.app_bar_main_frame);
                            return binding;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the toolbar view is absent, id
        // still equals 2131362722 and the message carries that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params fitted to
        // the parent while still returning the layout root that bind needs; adding it by hand
        // afterwards means attachToParent true requires a non-null parent.
        View root = inflater.inflate(2131558548, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
