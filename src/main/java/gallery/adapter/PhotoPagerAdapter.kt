/*
 * Pages full-size gallery images in a ViewPager, inflating a zoomable PhotoView page per item and
 * loading the item's path through Glide with all disk caching. setPhotos swaps the list without
 * notifying, so the caller triggers a refresh; because getItemPosition returns POSITION_NONE,
 * every existing page is then destroyed and rebuilt.
 */
package gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PhotoPagerAdapter : PagerAdapter() {
    private var photos: ArrayList<GalleryData> = ArrayList()

    fun setPhotos(albumPhotos: ArrayList<GalleryData>) {
        photos = albumPhotos
    }

    /**
     * The page view itself serves as the key returned by instantiateItem, so removing it is all
     * the cleanup a page needs.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }




    override fun getCount() = photos.size

    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view: View = (container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.photo_layout, container, false)
        val imageView: PhotoView = view.findViewById<View>(R.id.imgDisplay) as PhotoView
        try {

            if (photos.size >= position) {
                val item = photos[position]


                try {
                    Glide.with(container.context).load(item.path).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView)
                    // The page joins the container only after the load has started; if Glide
                    // throws, the view is returned without being added.
                    container.addView(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Matches by identity, since instantiateItem returns the page view as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object` as View
}
