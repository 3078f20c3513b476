/*
 * Shows one device's channels as icons and reports taps. setChannels must run first: it stores the
 * device whose host is used in every icon address and replaces the channel list. onBindViewHolder
 * then builds each row's address from that host and the channel id. Glide loads that address into
 * the row's image, and taps go to the ChannelClickListener.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import bravilia.android.tv.universal.remotecontrollerapp.R
import app.device.model.Channel
import app.device.model.DeviceInfo

import java.util.ArrayList

class ChannelIconAdapter(itemClick: ChannelClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val clickListener: ChannelClickListener = itemClick
    private var selectedDevice: DeviceInfo? = null
    private val channels: ArrayList<Channel> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setChannels(mList: ArrayList<Channel>, rokuDevice: DeviceInfo) {
        // The device is stored together with the list, because every bound row reads its host to
        // build the icon address.
        selectedDevice = rokuDevice
        // Copies into the adapter's own list, so later changes to mList do not show until
        // setChannels is called again.
        channels.clear()
        channels.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_icon, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Glide is given the application context, so image loads follow the application's
        // lifecycle rather than an activity's.
        val requestManager = Glide.with(holder.itemView.context.applicationContext)
        val channelId = channels[holder.adapterPosition].id
        val iconUrl = buildIconUrl(channelId)
        requestManager.load(Uri.parse(iconUrl)).into(holder.itemView.findViewById<ImageView>(R.id.ivChannelIcon)!!)
        // The listener is set on each bind, replacing the one left from the row's previous use.
        holder.itemView.setOnClickListener {
            clickListener.onChannelClick(channels[position])
        }
    }

    inner class ChannelViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

    // Icon address served by the selected device for the given channel
    fun buildIconUrl(channelId:String):String?{
        try {
            return "${selectedDevice?.host}/query/icon/${channelId}"
        } catch (e: Exception) {
        }
        return ""
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    interface ChannelClickListener {
        fun onChannelClick(channel: Channel)
    }
}
