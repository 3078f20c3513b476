/*
 * Shows a list of GalleryData audio or video items with one row highlighted as selected, loading
 * thumbnails through Glide. updateMediaList replaces the data and can filter by category, but it
 * does not notify the RecyclerView, so a later notify call, such as the one setSelectedPosition
 * makes, is what refreshes the rows. A tap stores the row as selected, passes the item's path and
 * position to MediaSelectionListener and redraws every row. ThumbnailLoadListener hides the
 * thumbnail of a row whose image fails to load and shows it again when a load succeeds.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import formatters.DurationFormatter

import com.bumptech.glide.request.target.Target

import listeners.MediaSelectionListener

import com.bumptech.glide.request.RequestListener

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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import logging.Logger

import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData

import com.bumptech.glide.load.DataSource

import com.bumptech.glide.load.engine.GlideException

class MediaListAdapter(
    private val initialPosition: Int,
    private val isVideoItem: Boolean,
    private val mediaItemSelected: MediaSelectionListener
) : RecyclerView.Adapter<MediaListAdapter.MediaViewHolder>() {

    /**
     * mediaItems holds the rows shown after filtering, and allItems holds the full unfiltered list
     * last passed to updateMediaList.
     */
    private var mediaItems: ArrayList<GalleryData> = ArrayList()
    private var allItems: ArrayList<GalleryData> = ArrayList()
    private var activity: Activity? = null
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any bind, so Glide always has a
     * context when binding.
     */
    lateinit var ctx: Context
    /**
     * Index into mediaItems, not allItems, so it points to the filtered rows.
     */
    private var selectedPosition = initialPosition
    private var threshold = 4

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        try {
            // A new listener is made for each bind and tied to this holder, so a load result
            // changes only this row's thumbnail visibility.
            val listener = ThumbnailLoadListener(holder)

            if (selectedPosition == position) {
                holder.selectionFrame.visibility = View.VISIBLE
                holder.titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.app_color_primary
                    )
                )
                holder.subtitleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color
                            .app_color_text_primary_light
                    )
                )
            } else {
                holder.selectionFrame.visibility = View.GONE
                holder.titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.app_text_primary
                    )
                );
                holder.subtitleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.app_text_secondary
                    )
                )
            }


            // Video rows load a frame from the file path, while audio rows load the separate
            // thumbnail field and are made visible before the load, leaving the listener to hide
            // them on failure.
            if (isVideoItem) {

                Glide.with(ctx).load(mediaItems.get(holder.adapterPosition).path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(listener)
                    .into(holder.thumbnailView)
                holder.iconView.setImageResource(R.drawable.ic_video_file)

            } else {
                holder.iconView.setImageResource(R.drawable.ic_music_file)
                Glide.with(ctx).load(mediaItems.get(holder.adapterPosition).thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(listener)
                    .into(holder.thumbnailView)
                holder.thumbnailView.visibility = View.VISIBLE

            }
            holder.titleView.setText(mediaItems.get(holder.adapterPosition).title)
            if (isVideoItem) {
                holder.subtitleView
                    .setText(
                        DurationFormatter().format(mediaItems.get(holder.adapterPosition).duration)
                    )
            } else {
                holder.subtitleView.setText(mediaItems.get(holder.adapterPosition).subtitle)

            }

            // Stores the position captured at bind time, reports an empty string when the item has
            // no path, then rebinds every row so the old highlight is cleared.
            holder.itemView.setOnClickListener {
                selectedPosition = position

                mediaItemSelected.onMediaSelected(
                    mediaItems.get(position).path.orEmpty(), position
                )

                notifyDataSetChanged()
            }

        } catch (e: Exception) {
            Logger.d("onBindViewHolderExcep: " + e.message)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        ctx = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_media, parent, false)
        return MediaViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailView: ImageView = itemView.findViewById(R.id.id_iv_media_thumbnail)!!
        val iconView: ImageView = itemView.findViewById(R.id.id_media_item_icon)!!
        val titleView: TextView = itemView.findViewById(R.id.id_txt_media_item_title)!!
        val subtitleView: TextView = itemView.findViewById(R.id.id_txt_media_item_subtitle)!!
        val selectionFrame: FrameLayout =
            itemView.findViewById(R.id.id_item_media_selection_frame_holder)!!
    }

    /**
     * With filter 0, mediaItems becomes the same list instance as audioList. Otherwise it becomes
     * a new list of the items whose category equals filter; e.g. categories [1, 2, 1] with filter
     * 1 give two rows.
     */
    fun updateMediaList(
        activity: Activity?,
        audioList: ArrayList<GalleryData> =
            ArrayList<GalleryData>(),
        filter: Int = 0,
        threshold: Int = 1
    ) {

        allItems = audioList
        this.threshold = threshold
        this.activity = activity

        if (filter == 0) {
            mediaItems = audioList
        } else {

            val filteredList = ArrayList<GalleryData>()
            for (i in audioList) {
                if (i.category == filter) {

                    filteredList.add(i)
                }
            }

            mediaItems = ArrayList()
            for (i in filteredList) {
                mediaItems.add(i)
            }
        }

        // Clears the isSelected flag on every item in the full list, including rows hidden by the
        // filter.
        for (i in allItems) {
            i.isSelected = false
        }

        Logger.d("CheckAudioListSize" + audioList.size)
    }

    /**
     * Redraws all rows so the previous highlight is cleared along with the new one being drawn.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    class ThumbnailLoadListener(private val holder: MediaViewHolder) :
        RequestListener<Drawable> {
        /**
         * Hiding the view collapses its space in a failed row, and the next successful load on a
         * reused holder makes it visible again.
         */
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
        ): Boolean {
            holder.thumbnailView?.isEnabled = false
            holder.thumbnailView.visibility = View.GONE

            // Returning false lets Glide go on with its normal handling of the target after this
            // callback.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Loading completed successfully.

            holder.thumbnailView.visibility = View.VISIBLE
            return false
        }
    }


}
