/*
 * Shows a list of GalleryData items as a grid of thumbnails loaded with Glide, where one ad cell
 * may take position 6. updateImages stores the list and the activity, and notifyDataSetChanged
 * then makes RecyclerView call getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder. Whether the ad cell exists is computed again by getItemViewType(6) on every
 * call, and mediaIndex uses the same check to turn an adapter position into a list index. A tap on
 * a photo cell reports its path and list index to the MediaSelectionListener, and setAdFailed can
 * later remove or restore the ad cell.
 */
package gallery.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView


import ads2.AdCounter
import ads2.isNetworkAvailable
import ads2.isPremiumUser

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData

import formatters.DurationFormatter
import listeners.MediaSelectionListener

/**
 * Grid adapter with two view types, photo and ad. While position 6 is an ad, the media from
 * media[6] on sit one position further down.
 */
class PhotoGridAdapter(
    private val onSelectPhoto: MediaSelectionListener,
    private val shouldShowAd: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Set from the parent in onCreateViewHolder and used by Glide.with in onBindViewHolder; as a
     * lateinit it must be set before the first bind, and RecyclerView creates a holder before
     * binding it.
     */
    lateinit var ctx: Context
    /**
     * Only the most recently bound ad holder is kept, so setAdFailed reaches that one alone.
     */
    private var adHolder: AdViewHolder? = null
    private var isAdFailed: Boolean = false
    
    private var activity: Activity? = null
    /**
     * updateImages assigns the same list instance to media and fullMedia without copying, so both
     * refer to the caller's list.
     */
    private var media: ArrayList<GalleryData> = arrayListOf()
    private var fullMedia: ArrayList<GalleryData> = arrayListOf()

    private var threshold = 4
    private var photoViewType = 0
    private var adViewType = 1

    /**
     * The bound ad holder is told at once. The flag is read by getItemViewType, so a change
     * rebinds the list with or without the ad slot.
     */
    fun setAdFailed(isAdFailed: Boolean) {
        val changed = this.isAdFailed != isAdFailed
        adHolder?.updateAd(isAdFailed)
        this.isAdFailed = isAdFailed
        if (changed) notifyDataSetChanged()
    }

    /**
     * Example: 12 media with the ad at 6 give 13 cells; positions 0 to 5 map to themselves,
     * position 7 maps to media[6] and position 12 to media[11]. Without an ad, each position is
     * its own index.
     */
    private fun mediaIndex(position: Int): Int =
        if (position > 6 && getItemViewType(6) == adViewType) position - 1 else position

    // Counts media plus the ad cell, when position 6 holds one.
    override fun getItemCount(): Int = media.size + if (getItemViewType(6) == adViewType) 1 else 0

    /**
     * With a null activity both activity checks compare null to a Boolean and fail, so the result
     * is photoViewType. Lists of 0 to 9 items never get an ad, so every cell stays a photo.
     */
    override fun getItemViewType(position: Int): Int {
        // Position 6 holds an ad instead of a media item when ads can be shown.
        if (activity?.isPremiumUser() == false &&
            activity?.isNetworkAvailable() == true &&
            media.size >= 10 &&
            position == 6 &&
            AdCounter.canShowAd() &&
            !isAdFailed&&shouldShowAd
        ) {
            return adViewType
        }
        return photoViewType
    }

    /**
     * The list is stored as given and notifyDataSetChanged rebinds every cell; an exception is
     * printed, and fields set before it keep their new values.
     */
    fun updateImages(
        activity: Activity?,
        imageList: ArrayList<GalleryData> = arrayListOf(),
        filter: Int = 0,
        threshold: Int = 1
    ) {
        try {
            fullMedia = imageList
            this.threshold = threshold
            this.activity = activity
            this.media = imageList
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            try {


                val requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load dims and disables the thumbnail and hides the check icon;
                        // returning false lets Glide go on with its own failure handling for the
                        // target.
                        holder.thumbnail?.alpha = 0.3f
                        holder.thumbnail?.isEnabled = false
                        holder.checkIcon.visibility = View.INVISIBLE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the drawable on the thumbnail.
                        return false
                    }
                }
                // A recycled holder may still carry the dimmed state of an earlier failed load, so
                // that state is reset before each new load.
                holder.thumbnail?.alpha = 1f
                holder.thumbnail?.isEnabled = true
                holder.checkIcon.visibility = View.VISIBLE
                // holder.adapterPosition is -1 when the holder has no position; mediaIndex(-1) is
                // -1, the lookup throws, and the catch below prints it, leaving the cell bound
                // only as far as it got.
                Glide.with(ctx)
                    .load(media[mediaIndex(holder.adapterPosition)].path)
                    .listener(requestListener)
                    .into(holder.thumbnail)

                // Media type 3 is shown as a video, with the icon and the formatted duration
                // visible; other types hide both so a recycled cell does not keep them.
                if (media[mediaIndex(holder.adapterPosition)].mediaType == 3) {
                    holder.videoIcon.visibility = View.VISIBLE
                    holder.durationText.visibility = View.VISIBLE
                    holder.durationText.text = media[mediaIndex(holder.adapterPosition)].duration
                        .let { DurationFormatter().format(it) }
                } else {
                    holder.videoIcon.visibility = View.GONE
                    holder.durationText.visibility = View.GONE
                }
                // isSelected picks the check icon drawable; it is set on every bind because
                // holders are reused.
                if (media[mediaIndex(holder.adapterPosition)].isSelected) {
                    holder.checkIcon.setImageResource(R.drawable.ic_photo_selected)
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_video_unselected)
                }
                holder.moreIcon.setImageResource(R.drawable.more_icon)
                holder.overlay.visibility = View.GONE
                // Reports the media index of the position passed to this bind, not
                // holder.adapterPosition.
                holder.itemView.setOnClickListener {
                    onSelectPhoto.onMediaSelected(media[mediaIndex(position)].path ?: "", mediaIndex(position))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (holder is AdViewHolder) {
            // Stored so that a later setAdFailed call can pass the failure state to this holder.
            this.adHolder = holder
            holder.updateAd()
        }
    }

    /**
     * Any view type other than photoViewType gets the ad layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        ctx = parent.context
        return if (viewType == photoViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image, parent, false)
            PhotoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ad_container, parent, false)
            AdViewHolder(view)
        }
    }

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup is forced non-null, so creating the holder throws if item_image lacks one of
         * these ids.
         */
        val thumbnail = view.findViewById<ImageView>(R.id.photo_background)!!
        val checkIcon = view.findViewById<ImageView>(R.id.check_icon)!!
        val card = view.findViewById<CardView>(R.id.photo_card)!!
        val videoIcon = view.findViewById<ImageView>(R.id.isVideo_icon)!!
        val durationText = view.findViewById<TextView>(R.id.video_duration)!!
        val overlay = view.findViewById<FrameLayout>(R.id.overlay)!!
        val moreIcon = view.findViewById<ImageView>(R.id.photo_options)!!
    }
}
