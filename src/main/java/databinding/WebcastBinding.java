/*
 * Holds the web-cast layout's views behind a ConstraintLayout root, each found once by id in the
 * private constructor. A binding is obtained through inflate, which creates the view tree, or
 * through bind, which wraps a tree that already exists. Both paths end in the same constructor.
 * The included no-internet panel gets its own small binding, rooted at the view with id
 * no_internet_layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import bravilia.android.tv.universal.remotecontrollerapp.R;

/**
 * Binds layout/webcast: the web-cast screen (WebCastFragment) with its address rows, the
 * start/stop session button, the error and no-internet panels and the native ad container.
 */
public final class WebcastBinding {
    /**
     * Private and final; it is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final View streamingLayout;
    @NonNull
    public final View idleLayout;
    @NonNull
    public final View addressContainer;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView addressTextSecondary;
    @NonNull
    public final View copyButton;
    @NonNull
    public final View copyIconButton;
    @NonNull
    public final View errorLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final FrameLayout sessionButton;
    @NonNull
    public final TextView sessionButtonText;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView stopIcon;
    @NonNull
    public final FrameLayout nativeAdContainer;
    @NonNull
    public final NoInternetBinding noInternetLayout;

    /** The included no-internet panel: its root and the button that opens the Wi-Fi settings. */
    public static final class NoInternetBinding {
        @NonNull
        private final View rootView;
        @NonNull
        public final View openSettingsButton;

        /**
         * Built by the outer binding's constructor from the include's root. The Wi-Fi button is
         * searched for inside that root, not across the whole screen.
         */
        NoInternetBinding(@NonNull View rootView) {
            this.rootView = rootView;
            this.openSettingsButton = rootView.findViewById(R.id.open_settings_button);
        }

        @NonNull
        public View getRoot() {
            return rootView;
        }
    }

    /**
     * Each field is set by one findViewById on the root, in the order declared. The binding keeps
     * references only and copies no view state.
     */
    private WebcastBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.streamingLayout = rootView.findViewById(R.id.streaming_layout);
        this.idleLayout = rootView.findViewById(R.id.idle_layout);
        this.addressContainer = rootView.findViewById(R.id.address_container);
        this.addressText = rootView.findViewById(R.id.address_text);
        this.addressTextSecondary = rootView.findViewById(R.id.address_text_secondary);
        this.copyButton = rootView.findViewById(R.id.copy_button);
        this.copyIconButton = rootView.findViewById(R.id.copy_icon_button);
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.errorText = rootView.findViewById(R.id.error_text);
        this.sessionButton = rootView.findViewById(R.id.session_button);
        this.sessionButtonText = rootView.findViewById(R.id.session_button_text);
        this.startIcon = rootView.findViewById(R.id.start_icon);
        this.stopIcon = rootView.findViewById(R.id.stop_icon);
        this.nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        // The panel's root is found first, and its button is then searched for within it. A button
        // with the same id elsewhere on the screen is therefore not picked up.
        this.noInternetLayout = new NoInternetBinding(rootView.findViewById(R.id.no_internet_layout));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout params without adding the
        // view; attaching happens on the next lines.
        View root = inflater.inflate(R.layout.webcast, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Goes through bind, so both entry points share the same cast and constructor.
        return bind(root);
    }

    @NonNull
    public static WebcastBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any view that is not a ConstraintLayout, so bind
        // fits only the root of this layout.
        return new WebcastBinding((ConstraintLayout) rootView);
    }
}
