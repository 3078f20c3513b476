/*
 * Holds its own copy of the channel list and redraws the whole grid whenever that copy is
 * replaced. onBindViewHolder reads each cell's data from the copy by position. For cells without a
 * logo, it also cancels any Glide request left over from an earlier channel.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.R
import channels.ChannelItem
import com.bumptech.glide.Glide

/**
 * The IPTV channel grid: each cell shows the channel's logo (loaded by Glide from the playlist's
 * tvg-logo) and its name.
 */
class ChannelsAdapter(private val context: Context) : RecyclerView.Adapter<ChannelsAdapter.ChannelHolder>() {

    private val items = ArrayList<ChannelItem>()

    /**
     * The caller's list is copied, not kept, so later changes to it reach the grid only through
     * another setItems call.
     */
    fun setItems(channels: List<ChannelItem>) {
        items.clear()
        items.addAll(channels)
        notifyChanges()
    }

    /**
     * Every cell is redrawn; no item-level change events are sent.
     */
    fun notifyChanges() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder =
        ChannelHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false))

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        val item = items[position]
        // The name is trimmed before display; a null name leaves the text null.
        holder.name.text = item.name?.trim()
        if (item.logo.isNullOrEmpty()) {
            // When a holder is reused, a Glide load it started for an earlier channel may still be
            // pending, so it is cancelled before the placeholder goes in.
            Glide.with(context).clear(holder.logo)
            holder.logo.setImageResource(R.drawable.ic_channel_placeholder)
        } else {
            Glide.with(context).load(item.logo).placeholder(R.drawable.ic_channel_placeholder).into(holder.logo)
        }
    }

    override fun getItemCount(): Int = items.size

    class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail when the holder is created, not later
         * during binding.
         */
        val logo: ImageView = view.findViewById<ImageView>(R.id.channel_logo)!!
        val name: TextView = view.findViewById<TextView>(R.id.channel_name)!!
    }
}
