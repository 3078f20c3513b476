/*
 * Inflates the photos screen layout and looks up each of its views once, in the constructor, so
 * callers read fields instead of searching the view tree again. Two nested wrappers each hold a
 * single view: the search bar's root and the native ad view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import com.yandex.mobile.ads.banner.BannerAdView

/** The views of R.layout.fragment_photos that PhotosFragment reads. */
class FragmentPhotosBinding private constructor(val rootLayout: LinearLayout) {
    /**
     * Every lookup below runs once, in declaration order, when the private constructor is called
     * from inflate.
     */
    val backButton: ImageView = rootLayout.findViewById(R.id.back_button)
    val titleText: TextView = rootLayout.findViewById(R.id.title_text)
    val searchIcon: ImageView = rootLayout.findViewById(R.id.search_icon)
    val secondImage: ImageView = rootLayout.findViewById(R.id.second_image)
    /**
     * SearchBar keeps only the root of search_bar; nothing inside that view is looked up here.
     */
    val searchBar = SearchBar(rootLayout.findViewById(R.id.search_bar))
    val tabs: TabLayout = rootLayout.findViewById(R.id.tabs)
    val viewPager: ViewPager = rootLayout.findViewById(R.id.view_pager)
    val loadingAnimation: View = rootLayout.findViewById(R.id.loading_animation)
    val adContainer: FrameLayout = rootLayout.findViewById(R.id.ad_container)
    val nativeAdFrame: FrameLayout = rootLayout.findViewById(R.id.native_ad_frame)
    /**
     * The view with id native_ad_view is taken as a NativeAdView, the type NativeAdLayout
     * requires.
     */
    val nativeAdLayout = NativeAdLayout(rootLayout.findViewById(R.id.native_ad_view))
    val bannerAdView: BannerAdView = rootLayout.findViewById(R.id.banner_ad_view)

    class SearchBar(val root: View)
    class NativeAdLayout(val nativeAdView: NativeAdView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhotosBinding {
            // The parent is passed but attach is false, so the parent only supplies layout params
            // for the root. The attaching is done by hand on the next line, and the result is cast
            // to LinearLayout, this layout's root type.
            val root = inflater.inflate(R.layout.fragment_photos, parent, false) as LinearLayout
            // With attachToParent true but a null parent, nothing is added and the binding is
            // still returned.
            if (attachToParent) parent?.addView(root)
            return FragmentPhotosBinding(root)
        }
    }
}
