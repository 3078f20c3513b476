/*
 * Inflates the video album screen layout and resolves its views once, in the constructor. Panel
 * wraps the scan-device layout's root and NativeAdLayout wraps the native ad view; each exposes
 * only that one view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.yandex.mobile.ads.banner.BannerAdView

/** The views of R.layout.fragment_video_album that VideoAlbumFragment reads. */
class FragmentVideoAlbumBinding private constructor(val root: LinearLayout) {
    val backButton: ImageView = root.findViewById(R.id.back_button)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val devicesButton: ImageView = root.findViewById(R.id.devices_button)
    val castButton: ImageView = root.findViewById(R.id.cast_button)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    /**
     * Panel keeps only the root of scan_device_layout; views inside it are not looked up here.
     */
    val scanDeviceLayout = Panel(root.findViewById(R.id.scan_device_layout))
    val nativeAdContainer = NativeAdLayout(root.findViewById(R.id.native_ad_view))
    val bannerAdView: BannerAdView = root.findViewById(R.id.banner_ad_view)

    class Panel(val root: View)
    class NativeAdLayout(val nativeAdView: NativeAdView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoAlbumBinding {
            // Inflating against the parent without attaching lets it supply layout params. The
            // next line attaches the root, and a null parent with attachToParent true attaches
            // nothing.
            val root = inflater.inflate(R.layout.fragment_video_album, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentVideoAlbumBinding(root)
        }
    }
}
