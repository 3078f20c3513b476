/*
 * Binds device albums into rows that show each album's title and an item count labelled by the
 * adapter's media type, and reports row taps to the selection listener. onCreateViewHolder
 * inflates one cell layout and records the parent's context. Binding reads the album at the
 * holder's current adapter position rather than the position argument.
 */
package gallery.adapter

import models.DeviceItem
import listener.AlbumSelectionListener
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.codec.MediaType
import bravilia.android.tv.universal.remotecontrollerapp.R

class AlbumAdapter(
    private val activity: Activity?,
    private val mediaType: MediaType,
    private val albums: ArrayList<DeviceItem>,
    private val onItemClick: AlbumSelectionListener?
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it is only initialised once at least one row has been
     * created.
     */
    lateinit var context: Context


    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        try {
            // Uses the holder's live adapter position, which matches the position argument during
            // a normal bind.
            holder.titleText.text = albums[holder.adapterPosition].title
            // The count label is the album's item count plus a type-specific string, e.g. 12 items
            // in IMAGE mode give "12 " followed by the photos string.
            when (mediaType) {
                MediaType.IMAGE -> {
                    holder.countText.text =
                        (albums[holder.adapterPosition].items.size.toString()) + " " + holder.itemView.context.getString(
                            R.string.photos

                        )
                }

                MediaType.AUDIO -> {
                    holder.countText.text =
                        (albums[holder.adapterPosition].items.size.toString()) + " " + holder.itemView.context.getString(
                            R.string.audios
                        )
                }

                MediaType.VIDEO -> {
                    holder.countText.text =
                        (albums[holder.adapterPosition].items.size.toString()) + " " + holder.itemView.context.getString(
                            R.string.videos
                        )

                }
            }

            // The position is read again at tap time, and taps on a row that has left the adapter
            // (NO_POSITION) are ignored; a null listener also drops the tap.
            holder.container.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick?.onAlbumSelected(albums[pos])
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_triple_cell, parent, false)
        return AlbumViewHolder(view)
    }

    override fun getItemCount(): Int = albums.size

    /**
     * The non-null assertions make inflation fail at once if the layout lacks title, subtitle or
     * container.
     */
    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.title)!!
        val countText: TextView = view.findViewById(R.id.subtitle)!!
        val container: ConstraintLayout = view.findViewById(R.id.container)!!
    }
}
