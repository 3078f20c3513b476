/*
 * Fills the banner container of an ad row in the photo list. On failure it hides the container;
 * otherwise it shows the media-list native ad if the banner is ready, or a shimmer placeholder
 * layout in the same container.
 */
package gallery.adapter

import ads2.AdConfigManager
import ads2.AdManager as AdsManagerX
import ads2.showShimmerAd
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.R
import extensions.hide

/**
 * Represents a view holder for *ad* item in RecyclerView list of photos.
 */
class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val adContainer: FrameLayout = view.findViewById(R.id.banner_ad_container)!!
    /**
     * GalleryAdapter calls this with false on each bind and again from updateAdState; passing true
     * only hides the container.
     */
    fun updateAd(isAdFailed: Boolean = false) {
        if (isAdFailed) {
            adContainer.hide()
        } else {
            val adConfig = AdConfigManager.MEDIA_LIST_NATIVE_AD
            if (AdsManagerX.isBannerReady(adConfig))
                AdsManagerX.showAdInContainer(adConfig, adContainer)
            else adContainer.context.showShimmerAd(adContainer, R.layout.native_ad_button_bottom)
        }
    }

}
