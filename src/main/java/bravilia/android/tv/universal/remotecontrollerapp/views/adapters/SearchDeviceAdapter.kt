/*
 * Shows discovered ConnectableDevice objects in a RecyclerView list. The adapter keeps its own
 * backing list and submits a copy of it to ListAdapter, which lets DiffUtil work out the row
 * changes. updateDevices replaces that backing list, and onBindViewHolder fills each row with an
 * icon, a name and a status line chosen by connection state. Fonts are loaded off the main thread
 * through a Job stored on each holder. Row clicks go to the DeviceClickListener with the device
 * and its current adapter position, and exceptions during update, binding and clicks are caught
 * and dropped.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.DeviceClickListener
import bravilia.android.tv.universal.remotecontrollerapp.R

class SearchDeviceAdapter(
    private val listener: DeviceClickListener
) : ListAdapter<ConnectableDevice, SearchDeviceAdapter.DeviceViewHolder>(DeviceDiffCallback()) {

    private var currentQuery: String = ""
    /**
     * deviceList and currentDevices both return this same instance, so a caller that mutates it
     * changes the adapter's backing list without any new list being submitted.
     */
    private val devices = ArrayList<ConnectableDevice>()
    val deviceList: ArrayList<ConnectableDevice> get() = devices

    /**
     * Returns the current list of devices.
     */
    fun currentDevices(): ArrayList<ConnectableDevice> = devices

    /**
     * Updates the list of devices and submits the new list.
     */
    fun updateDevices(newDevices: ArrayList<ConnectableDevice>?) {
        // The list is cleared before the null check, so updateDevices(null) submits an empty list.
        try {
            devices.clear()
            if (newDevices != null) {
                devices.addAll(newDevices)
            }
            // A new ArrayList is submitted so that later edits to devices do not change the list
            // ListAdapter already holds for diffing.
            submitList(ArrayList(devices))
        } catch (_: Exception) {
        }
    }

    /**
     * Creates a new ViewHolder by inflating the list item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_list_item, parent, false)
        return DeviceViewHolder(view)
    }

    /**
     * Binds device data to the ViewHolder.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        try {
            holder.iconView.setImageResource(R.drawable.ic_tv)
            holder.statusView.visibility = View.GONE
            holder.nameView.isAllCaps = true

            // Cancelling fontJob before launching a new one stops a recycled holder from getting a
            // font from an earlier bind after a later bind. The font loads on IO and is applied on
            // Main because views are touched only on the main thread.
            holder.itemView.context?.let { context ->
                holder.fontJob?.cancel()
                holder.fontJob = CoroutineScope(Dispatchers.IO).launch {
                    val font = ResourcesCompat.getFont(context, R.font.baloo_thambi_2_bold)
                    withContext(Dispatchers.Main) {
                        holder.statusView.setTypeface(font, Typeface.BOLD)
                    }
                }
            }

            // The status comes from the first matching case: connected, then connecting, then the
            // first service's ID. The medium-font job started in the first two cases cancels the
            // bold-font job started just above.
            if (getItem(holder.adapterPosition)!!.isConnected()) {
                holder.statusView.text = Html.fromHtml("<font color=\"#0bba69\">" + holder.itemView.context.getString(R.string.device_connected) + "</font><br><br>")
                holder.itemView.context?.let { context ->
                    holder.fontJob?.cancel()
                    holder.fontJob = CoroutineScope(Dispatchers.IO).launch {
                        val font = ResourcesCompat.getFont(context, R.font.baloo_thambi_2_medium)
                        withContext(Dispatchers.Main) {
                            holder.statusView.setTypeface(font, Typeface.BOLD)
                        }
                    }
                }
            } else if (getItem(holder.adapterPosition)!!.isConnecting) {
                holder.itemView.context?.let { context ->
                    holder.fontJob?.cancel()
                    holder.fontJob = CoroutineScope(Dispatchers.IO).launch {
                        val font = ResourcesCompat.getFont(context, R.font.baloo_thambi_2_medium)
                        withContext(Dispatchers.Main) {
                            holder.statusView.setTypeface(font, Typeface.BOLD)
                        }
                    }
                }
                holder.statusView.text = holder.itemView.context.getString(R.string.device_connecting)
                holder.statusView.text = Html.fromHtml("<font color=\"#0072de\">" + holder.itemView.context.getString(R.string.device_connecting) + "</font><br><br>")
            } else {
                try {
                    // first() throws when services is empty. The catch prints the stack trace, and
                    // statusView keeps whatever text it had before.
                    holder.statusView.text = getItem(holder.adapterPosition)?.services?.first()?.serviceDescription?.serviceID
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            holder.nameView.text = getItem(holder.adapterPosition)?.friendlyName
            // The listener is set again on each bind, and handleItemClick reads the position when
            // the click happens, not when the row was bound.
            holder.itemView.setOnClickListener {
                handleItemClick(holder, it)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Handles clicks on a device item.
     */
    private fun handleItemClick(holder: DeviceViewHolder, view: View) {
        try {
            // When the holder has no position, adapterPosition is NO_POSITION (-1) and getItem
            // throws. The catch swallows that, so the click does nothing.
            listener.onDeviceClick(getItem(holder.adapterPosition)!!, holder.adapterPosition)
        } catch (_: Exception) {
        }
    }

    inner class DeviceViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.device_name)!!
        val statusView: TextView = itemView.findViewById(R.id.device_status)!!
        val iconView: ImageView = itemView.findViewById(R.id.ivLogo)!!
        /**
         * Holds this holder's latest font-loading coroutine so the next bind can cancel it.
         */
        var fontJob: Job? = null
    }

    /**
     * Items match by ConnectableDevice equality, and contents match by lastKnownIPAddress alone.
     * Two matching items with the same IP are therefore not rebound, even if their other fields
     * differ.
     */
    class DeviceDiffCallback : DiffUtil.ItemCallback<ConnectableDevice>() {
        override fun areItemsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
            return newItem == oldItem
        }

        override fun areContentsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
            return newItem.lastKnownIPAddress == oldItem.lastKnownIPAddress
        }
    }
}
