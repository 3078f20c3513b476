/*
 * Holds a list of App channels and the current one for a RecyclerView. submitChannels replaces the
 * whole list and the current channel, then redraws every row. Each row shows the channel name in
 * its second text view, is marked selected when its id matches the current channel's id, and
 * passes a tap to the listener.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bravilia.android.tv.universal.remotecontrollerapp.R
import model.App

/** The Roku channels of the apps tab; the channel on screen now is shown selected. */
class ViewUtils(private val listener: OnChannelClickListener) : RecyclerView.Adapter<ViewUtils.ChannelViewHolder>() {
    private val channels = ArrayList<App>()
    private var current: App? = null

    interface OnChannelClickListener {
        fun onChannelClick(channel: App)
    }

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun submitChannels(list: List<App>, current: App) {
        channels.clear()
        channels.addAll(list)
        this.current = current
        notifyDataSetChanged()
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.itm_apps, parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.itemView.findViewById<TextView>(R.id.txt1st).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.txt2nd).text = channel.name
        // The match is by id, not by object, so a new App instance of the current channel still
        // shows as selected. Before the first submitChannels, current is null and no row is
        // selected.
        holder.itemView.isSelected = channel.id == current?.id
        holder.itemView.setOnClickListener { listener.onChannelClick(channel) }
    }
}
