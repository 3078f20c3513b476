/*
 * Shows gallery items as a list with at most one ad row, always at position 3. It shows the ad
 * only when the activity is set, the user is not premium, the network is up, there are at least 10
 * items, AdCounter allows it, no failure was reported and shouldShowAd is true. getItemViewType
 * decides the slot, getItemCount adds a row for it, and photoIndex maps later positions back to
 * list indexes. setPhotos has to run before any ad can appear, because it supplies the activity.
 */
package gallery.adapter

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import listeners.MediaSelectionListener
import ads2.AdCounter
import ads2.isNetworkAvailable
import ads2.isPremiumUser
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.gallery.model.GalleryData
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class GalleryAdapter(
    private val onSelectPhoto: MediaSelectionListener,
    private val shouldShowAd: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var threshold: Int = 4
    private var photos = ArrayList<GalleryData>()
    /**
     * setPhotos assigns the same list reference to both allPhotos and photos.
     */
    private var allPhotos = ArrayList<GalleryData>()
    private var activity: Activity? = null

    private var normalViewType: Int = 0
    private var adViewType: Int = 1
    /**
     * The last bound AdViewHolder, kept so updateAdState can update the visible ad without waiting
     * for a rebind.
     */
    private var adHolder: AdViewHolder? = null
    private var adFailed = false

    /**
     * Rebinds all rows only when the flag really flips, because it feeds getItemViewType and thus
     * the row count; e.g. with 20 items and every other ad condition met, reporting a failure
     * drops the count from 21 to 20.
     */
    fun updateAdState(isAdFailed: Boolean) {
        val changed = adFailed != isAdFailed
        adHolder?.updateAd(isAdFailed)
        adFailed = isAdFailed
        if (changed) notifyDataSetChanged()
    }

    /**
     * With the ad shown, positions past the slot shift back by one (position 5 reads index 4);
     * positions 0 to 2 map unchanged, and position 3 is the ad row itself.
     */
    private fun photoIndex(position: Int): Int =
        if (position > 3 && getItemViewType(3) == adViewType) position - 1 else position

    /**
     * Any single failing check gives the normal type, including a null activity before setPhotos
     * or fewer than 10 items; e.g. 9 items never get an ad.
     */
    override fun getItemViewType(position: Int): Int =
        if (activity == null || activity?.isPremiumUser() == true || activity?.isNetworkAvailable()
            != true || photos.size < 10 || position != 3 || !AdCounter.canShowAd() || adFailed ||
            !shouldShowAd
        ) {
            normalViewType
        } else adViewType

    override fun getItemCount(): Int {
        // Counts photos plus the ad row, when position 3 holds one.
        return photos.size + if (getItemViewType(3) == adViewType) 1 else 0
    }

    /**
     * Set from the parent in onCreateViewHolder and used for Glide loads while binding, which
     * always follows creation.
     */
    lateinit var ctx: Context

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show through;
     * ad_repeat_every is kept in threshold.
     */
    fun setPhotos(
        activity: Activity?,
        audioList: ArrayList<GalleryData> = ArrayList(),
        ad_index: Int = 0,
        ad_repeat_every: Int = 1
    ) {
        allPhotos = audioList

        this.threshold = ad_repeat_every

        this.activity = activity

        photos = audioList
        // A full refresh is needed because the new list size and activity can switch the ad slot
        // on or off.
        notifyDataSetChanged()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is PhotoViewHolder -> {
                try {
                    // Skips over the ad row so the row shows the right list item.
                    val index = photoIndex(holder.adapterPosition)
                    val listener = object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load disables and hides the thumbnail; returning false lets
                            // Glide run its usual failure handling on the target.
                            holder.thumbnail?.apply {
                                isEnabled = false
                            }

                            holder.thumbnail.visibility = View.GONE

                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Shows the thumbnail again when an image arrives, for a recycled row
                            // that an earlier failure had hidden.
                            holder.thumbnail.visibility = View.VISIBLE
                            return false
                        }
                    }
                    "sdfs  ${photos[index].thumbnail}"
                    // Made visible before each load, since this holder may have been hidden by a
                    // failed load for a previous item.
                    holder.thumbnail.visibility = View.VISIBLE
                    Glide.with(ctx).load(photos[index].thumbnail)
                        .listener(listener)
                        .into(holder.thumbnail)

                    holder.titleText.text = photos[index].title

                    holder.subtitleText.text = photos[index].subtitle

                    // Computed at bind time and captured by the click, so a tap reports the item
                    // the row was bound with; a null path is sent as an empty string.
                    val selected = photoIndex(position)
                    holder.itemView.setOnClickListener {

                        onSelectPhoto.onMediaSelected(photos[selected].path ?: "", selected)


                    }
                } catch (e: Exception) {
                }
            }

            is AdViewHolder -> {
                // Remembered so updateAdState can reach this ad row directly.
                adHolder = holder
                holder.updateAd(false)
            }
        }

    }

    /**
     * Any view type other than the normal one gets the ad container layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        ctx = parent.context
        return if (viewType == normalViewType) {
            PhotoViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.photo_layout_list, parent, false))
        } else
            AdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.medialist_ad_container, parent, false))

    }


    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail = view.findViewById<ImageView>(R.id.thumbnail)!!
        val overlay = view.findViewById<ImageView>(R.id.checkView)!!
        val titleText = view.findViewById<TextView>(R.id.title_list)!!
        val subtitleText = view.findViewById<TextView>(R.id.subtitle_list)!!
    }
}
