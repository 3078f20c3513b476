/*
 * Feeds a RecyclerTabLayout strip of gallery thumbnails tied to a ViewPager and marks one tab as
 * selected. updatePhotos supplies the GalleryData list and setSelectedPosition sets the
 * highlighted index. onBindViewHolder compares each position with that index to style the tile,
 * loads the tile's path with Glide, and hands taps to the GalleryItemClickListener.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide

import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import bravilia.android.tv.universal.remotecontrollerapp.views.customviews.RecyclerTabLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class GalleryAdapter(
    viewPager: ViewPager?,
    onCLick: GalleryItemClickListener
) :
    RecyclerTabLayout.TabAdapter<GalleryAdapter.GalleryViewHolder>(viewPager) {

    private var photos: ArrayList<GalleryData>? = null
    private var selectedPosition: Int = 0
    private val clickListener = onCLick
    override fun getItemCount(): Int {
        return photos?.size ?: 0
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
        }
        // The selected tile shows its card frame at full opacity. With selectedPosition 2, tile 2
        // is opaque with cvLay visible, and every other tile is at half alpha with cvLay gone.
        if (selectedPosition == position) {

            holder.getCardView()?.visibility = View.VISIBLE
            holder.getImageView()?.alpha = 1f
        } else {

            holder.getImageView()?.alpha = 0.5f
            holder.getCardView()?.visibility = View.GONE
        }
        // Nothing is written to Glide's disk cache; a request at 0.1 of the size shows first and
        // cross-fades to the full image.
        Glide.with(holder.itemView.context).load(photos?.get(position)?.path)
            .thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.NONE).transition(DrawableTransitionOptions.withCrossFade()).into(
                holder.getImageView()!!
            )
        // A view keeps one click listener, so this one replaces the listener set above; a tap
        // reports its position to clickListener.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        return GalleryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_album_tab,
                parent, false
            )
        )
    }


    inner class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView = itemView.findViewById<ImageView>(R.id.imgGalleryItem)
        private val cardView = itemView.findViewById<CardView>(
            R.id.cvLay
        )

        fun getImageView(): ImageView? {
            return imageView
        }

        fun getCardView(): CardView? {
            return cardView
        }
    }

    interface GalleryItemClickListener {
        fun onItemClick(position: Int)

    }

    /**
     * The previous list is emptied in place, then the reference switches to the caller's list,
     * which is kept rather than copied; null leaves the strip empty.
     */
    fun updatePhotos(albumPhotos: ArrayList<GalleryData>?) {
        photos?.clear()
        photos = albumPhotos
        notifyDataSetChanged()
    }

    fun setSelectedPosition(n: Int) {
        selectedPosition = n
    }
}
