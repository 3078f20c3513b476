/*
 * Binds a list of GalleryData items into a grid of thumbnails loaded with Glide, where an ad cell
 * may take position 6 whenever getItemViewType(6) says so. updateVideos stores the list and the
 * activity and calls notifyDataSetChanged, after which RecyclerView sizes the grid through
 * getItemCount and binds each cell; videoIndex leaves the ad cell out of the positions after 6. A
 * tap on a thumbnail reports a video unless its duration is below 1. A long press shows a preview
 * dialog held in a variable that the same bind's touch listener dismisses, and setAdFailed updates
 * the stored ad holder and can remove or restore the ad cell.
 */
package gallery.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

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
import logging.Logger
import listeners.MediaSelectionListener

/**
 * When onItemClick is null, taps that pass the duration check report nothing; shouldShowAd set to
 * false keeps every cell a video.
 */
class VideoGridAdapter(
    private val onItemClick: MediaSelectionListener ?,
    private val shouldShowAd: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Taken from the parent in onCreateViewHolder; the Glide loads and the preview Dialog in
     * onBindViewHolder use it.
     */
    lateinit var ctx: Context
    /**
     * Only the most recently bound ad holder is kept.
     */
    private var adHolder: AdViewHolder? = null
    private var isAdFailed: Boolean = false
    
    private var activity: Activity? = null
    private var videos: ArrayList<GalleryData> = arrayListOf()
    private var fullVideos: ArrayList<GalleryData> = arrayListOf()

    private var threshold = 1
    private var videoViewType = 0
    private var adViewType = 1

    /**
     * The stored ad holder is told first; the whole list is rebound only when the flag flips,
     * because getItemViewType reads it and the cell count changes by one.
     */
    fun setAdFailed(isAdFailed: Boolean) {
        val changed = this.isAdFailed != isAdFailed
        adHolder?.updateAd(isAdFailed)
        this.isAdFailed = isAdFailed
        if (changed) notifyDataSetChanged()
    }

    /**
     * Example: 15 videos with the ad at 6 give 16 cells; position 6 is the ad, position 7 reads
     * videos[6] and position 15 reads videos[14].
     */
    private fun videoIndex(position: Int): Int =
        if (position > 6 && getItemViewType(6) == adViewType) position - 1 else position

    // Counts videos plus the ad cell, when position 6 holds one.
    override fun getItemCount(): Int = videos.size + if (getItemViewType(6) == adViewType) 1 else 0

    /**
     * An ad needs a non-null activity, at least 10 videos, AdCounter.canShowAd, no ad failure and
     * shouldShowAd; a null activity makes both activity checks compare null, so the result is
     * videoViewType.
     */
    override fun getItemViewType(position: Int): Int {
        // Position 6 holds an ad instead of a media item when ads can be shown.
        if (activity?.isPremiumUser() == false &&
            activity?.isNetworkAvailable() == true &&
            videos.size >= 10 &&
            position == 6 &&
            AdCounter.canShowAd() &&
            !isAdFailed&&shouldShowAd
        ) {
            return adViewType
        }
        return videoViewType
    }

    /**
     * videoList is stored as both videos and fullVideos without copying. There is no try/catch
     * here, so an exception from notifyDataSetChanged reaches the caller.
     */
    fun updateVideos(
        activity: Activity?,
        videoList: ArrayList<GalleryData> = arrayListOf(),
        filter: Int = 0,
        threshold: Int = 4
    ) {
        fullVideos = videoList
        this.threshold = threshold
        this.videos = videoList
        this.activity = activity
        notifyDataSetChanged()
    }


    /**
     * The lint warning concerns the setOnTouchListener below, which does not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            // Any exception thrown while binding is caught and dropped without logging, leaving
            // the cell bound only as far as it got.
            try {

                // The overlay is hidden and the check icon shown again on each bind because
                // holders are recycled; onResourceReady shows the overlay once the thumbnail has
                // loaded.
                holder.overlay.visibility = View.GONE
                holder.checkIcon.visibility = View.VISIBLE

                val requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load dims and disables the thumbnail and hides the check icon
                        // and overlay. Nothing resets the alpha before the next load, so a
                        // recycled cell stays dimmed until onResourceReady runs.
                        Logger.err("error", "error")
                        holder.thumbnail.alpha = 0.3f
                        holder.thumbnail.isEnabled = false
                        holder.checkIcon.visibility = View.INVISIBLE
                        holder.overlay.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Undoes the failure state; returning false lets Glide put the drawable
                        // into the thumbnail.
                        holder.thumbnail.alpha = 1f
                        holder.thumbnail.isEnabled = true
                        holder.overlay.visibility = View.VISIBLE
                        holder.itemView.visibility = View.VISIBLE
                        return false
                    }
                }
                Glide.with(ctx)
                    .load(videos[videoIndex(holder.adapterPosition)].path)
                    .listener(requestListener)
                    .into(holder.thumbnail)

                // For media type 3 the video icon is shown and durationText gets the formatted
                // duration; durationText's visibility is left as the layout or an earlier bind set
                // it.
                if (videos[videoIndex(holder.adapterPosition)].mediaType == 3) {
                    holder.videoIcon.visibility = View.VISIBLE
                    holder.durationText.text = videos[videoIndex(holder.adapterPosition)].duration
                        .let { DurationFormatter().format(it) }
                } else {
                    holder.videoIcon.visibility = View.GONE
                }
                // isSelected picks between the two check icon drawables on each bind.
                if (videos[videoIndex(holder.adapterPosition)].isSelected) {
                    holder.checkIcon.setImageResource(R.drawable.check_icon)
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_video_unselected)
                }
                holder.moreIcon.setImageResource(R.drawable.ic_video_more)

                // A duration below 1, for example 0, shows the invalid-video toast and does not
                // report a selection. Otherwise the video index of this bind's position is reported.
                holder.thumbnail.setOnClickListener {
                    if (videos[videoIndex(holder.adapterPosition)].duration < 1) {
                        Toast.makeText(
                            it.context?.applicationContext,
                            it.context.getString(R.string.invalid_video),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    onItemClick?.onMediaSelected(videos[videoIndex(position)].path ?: "", videoIndex(position))
                }

                // A long press opens a preview dialog that closes when the touch ends.
                var dialog: Dialog? = null
                // dialog is a local of this bind shared by both listeners; each long press creates
                // a new Dialog and replaces the reference. Returning true consumes the long press,
                // so the click listener does not also fire when the finger lifts.
                holder.thumbnail.setOnLongClickListener{
                    dialog = Dialog(ctx)
                    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog?.setContentView(R.layout.dialog_preview)
                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The preview loads the same path as the thumbnail; the !! throws if
                    // dialog_preview has no R.id.preview view.
                    Glide.with(ctx)
                        .load(videos[videoIndex(holder.adapterPosition)].path)
                        .into(dialog?.findViewById<ImageView>(R.id.preview)!!)
                    dialog?.show()
                    true
                }
                // Returning false leaves the event to the view, so click and long-press detection
                // still run. A touch ending in UP or CANCEL dismisses the dialog from the long
                // press, and does nothing if none was opened.
                holder.thumbnail.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        dialog?.dismiss()
                    }
                    false
                }
            }
            catch (e: java.lang.Exception){ }

        } else if (holder is AdViewHolder) {
            // Stored so that a later setAdFailed call can pass the failure state to this holder.
            this.adHolder = holder
            holder.updateAd()
        }
    }

    /**
     * Any view type other than videoViewType gets the ad layout; video cells use the same
     * item_image layout as the photo grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        ctx = parent.context
        return if (viewType == videoViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image, parent, false)
            VideoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ad_container, parent, false)
            AdViewHolder(view)
        }
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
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
