/*
 * Holds the views of one inflated media_slide_show layout. inflate creates the view tree and hands
 * it to bind, which casts the root to ConstraintLayout and lets the private constructor look up
 * every child by id once. Callers then reach the views through the public fields and the tree
 * through getRoot. The binding keeps no state beyond these references.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import bravilia.android.tv.universal.remotecontrollerapp.R;
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.RecyclerTabLayout;

/**
 * Binds layout/media_slide_show: the photo pager, its thumbnail strip and the slide-show controls
 * (MediaSlideShowFragment).
 */
public final class MediaSlideShowBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each child field is filled by a findViewById under the root in the constructor and never
     * reassigned.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView connectionIcon;
    @NonNull
    public final ProgressBar connectingProgress;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RecyclerTabLayout thumbnailTabs;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final ConstraintLayout controlsPanel;
    @NonNull
    public final FrameLayout startSlideShowButton;
    @NonNull
    public final ConstraintLayout playbackControls;
    @NonNull
    public final FrameLayout slideShowToggle;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView pauseIcon;
    @NonNull
    public final ImageView stopButton;

    private MediaSlideShowBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.title_text);
        this.backButton = rootView.findViewById(R.id.back_button);
        this.connectionIcon = rootView.findViewById(R.id.connection_icon);
        this.connectingProgress = rootView.findViewById(R.id.connecting_progress);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.thumbnailTabs = rootView.findViewById(R.id.thumbnail_tabs);
        this.menuButton = rootView.findViewById(R.id.menu_button);
        this.controlsPanel = rootView.findViewById(R.id.controls_panel);
        this.startSlideShowButton = rootView.findViewById(R.id.start_slide_show_button);
        this.playbackControls = rootView.findViewById(R.id.playback_controls);
        this.slideShowToggle = rootView.findViewById(R.id.slide_show_toggle);
        this.playIcon = rootView.findViewById(R.id.play_icon);
        this.pauseIcon = rootView.findViewById(R.id.pause_icon);
        this.stopButton = rootView.findViewById(R.id.stop_button);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // The same view given to bind, whether or not it was attached to a parent.
        return rootView;
    }

    @NonNull
    public static MediaSlideShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root that parent's layout parameters without
        // attaching it; attaching is a separate addView, so both cases end in bind.
        View root = inflater.inflate(R.layout.media_slide_show, parent, false);
        // When attachToParent is true the parent must be non-null, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaSlideShowBinding bind(@NonNull View rootView) {
        // The view passed in must be a ConstraintLayout, or this cast throws ClassCastException.
        return new MediaSlideShowBinding((ConstraintLayout) rootView);
    }
}
