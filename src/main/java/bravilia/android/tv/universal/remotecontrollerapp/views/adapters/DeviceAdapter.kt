/*
 * Shows discovered ConnectableDevice entries in a RecyclerView list, with a loading mode that
 * fills the list with blank devices drawn as placeholders. showLoading and updateDevices both hand
 * a fresh list to submitList, and DeviceDiffCallback decides which rows the ListAdapter treats as
 * changed. onBindViewHolder gives the placeholder look to any item whose ipAddress is null or
 * blank; other items get a name and one status line. Row clicks go to the DeviceClickListener with
 * the item and its adapter position. deviceCount is written only by updateDevices, so it tracks
 * the last real list, not the placeholders.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listener.DeviceClickListener
import com.connectsdk.device.ConnectableDevice
import bravilia.android.tv.universal.remotecontrollerapp.R

class DeviceAdapter(private val onItemClick: DeviceClickListener) :
    ListAdapter<ConnectableDevice, DeviceAdapter.DeviceViewHolder>(DeviceDiffCallback()) {


    /**
     * Submits an empty list and then six new ConnectableDevice objects. ListAdapter keeps the last
     * list submitted, so the list ends on the six entries. They are drawn as placeholders only if
     * their ipAddress is blank, which onBindViewHolder checks. deviceCount is not touched, so
     * getDeviceCount still returns the size from the last updateDevices call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showLoading() {
        submitList(arrayListOf())
        val placeholderItems = ArrayList<ConnectableDevice>()
        placeholderItems.add(ConnectableDevice())
        placeholderItems.add(ConnectableDevice())
        placeholderItems.add(ConnectableDevice())
        placeholderItems.add(ConnectableDevice())

        placeholderItems.add(ConnectableDevice())

        placeholderItems.add(ConnectableDevice())
        Log.d("clearListShowLoading", "clearListShowLoading:  size : ${placeholderItems.size}")
        submitList(placeholderItems)


    }

    /**
     * Size of the list last passed to updateDevices. Example: updateDevices with 3 devices and
     * then showLoading gives itemCount 6, while getDeviceCount still returns 3.
     */
    private var deviceCount: Int = 0
    private var searchText = ""

    fun getDeviceCount(): Int {
        return deviceCount
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // Any exception thrown while binding is caught and dropped, so the row keeps whatever it
        // showed before the call.
        try {
            Log.d("onBindViewHolderCasttt", "onBindViewHolderCasttt: ${getItem(position).ipAddress.isNullOrBlank()}")
            // A null or blank ipAddress marks a placeholder row. Its name, status and icon are
            // cleared because the holder may be recycled from a real device row;
            // setImageResource(0) removes the image.
            if (getItem(position).ipAddress.isNullOrBlank()) {
                holder.placeholderView.isVisible = true
                holder.nameView.text = ""
                holder.statusView.text = ""
                holder.iconView.setImageResource(0)
                // This listener reads the adapter position when the click happens.
                holder.itemView.setOnClickListener {
                    val clickPosition = holder.adapterPosition
                    // Ignores the click when the row is no longer bound (NO_POSITION) or when its
                    // position is past the end after the list shrank.
                    if (clickPosition != RecyclerView.NO_POSITION && clickPosition < itemCount) {
                        getItem(clickPosition)?.let { item ->
                            onItemClick.onDeviceClick(item, clickPosition)
                        }
                    }
                }
            } else {
                // Real device: hides the placeholder and restores the device icon and the status
                // text styling.
                holder.placeholderView.isVisible = false
                holder.iconView.setImageResource(R.drawable.ic_media_ic_device)
                holder.statusView.isVisible = true
                holder.nameView.isAllCaps = false
                holder.statusView.setTypeface(
                    holder.itemView.context?.let {
                        ResourcesCompat.getFont(
                            it,
                            R.font.noto_sans_regular
                        )
                    }, Typeface.BOLD
                )
                // Status order: connected first, then connecting, otherwise the serviceID of the
                // first service. Items are looked up by holder.adapterPosition rather than by the
                // position parameter.
                if (getItem(holder.adapterPosition)?.isConnected!!) {
                    // The label is wrapped in a font color tag and followed by two <br> tags, so
                    // Html.fromHtml renders a colored label with two line breaks under it.
                    holder.statusView.text =
                        Html.fromHtml("<font color=\"#0bba69\">" + holder.itemView.context.getString(R.string.connected) + "</font>" + "<br><br>")
                    holder.statusView.setTypeface(
                        holder.itemView.context?.let {
                            ResourcesCompat.getFont(
                                it,
                                R.font.noto_sans_medium
                            )
                        }, Typeface.BOLD
                    )
                } else {
                    if (getItem(holder.adapterPosition)?.isConnecting!!) {
                        holder.statusView.setTypeface(
                            holder.itemView.context?.let {
                                ResourcesCompat.getFont(
                                    it,
                                    R.font.noto_sans_regular
                                )
                            }, Typeface.BOLD
                        )
                        holder.statusView.text = holder.itemView.context.getString(R.string.connecting)
                        holder.statusView.text =
                            Html.fromHtml("<font color=\"#0072de\">" + holder.itemView.context.getString(R.string.connecting) + "</font>" + "<br><br>")
                    } else {
                        // first() throws on an empty services list. The catch then clears the
                        // status text, so no older row's text is left behind.
                        try {
                            holder.statusView.text =
                                getItem(holder.adapterPosition)?.services?.first()?.serviceDescription?.serviceID
                        } catch (e: Exception) {
                            e.printStackTrace()
                            holder.statusView.text = ""
                        }
                    }
                }
                // The name is set after the status branch, so all three status cases get it.
                holder.nameView.text = getItem(holder.adapterPosition)?.friendlyName
                // Looks the item up again when the click happens. Any exception, such as getItem
                // on a position that is no longer valid, is caught and ignored.
                holder.itemView.setOnClickListener {
                    try {
                        getItem(holder.adapterPosition)?.let { it1 ->
                            onItemClick.onDeviceClick(
                                it1,
                                holder.adapterPosition
                            )
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Inflates item_device without attaching it to parent, because RecyclerView attaches row views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(view)
    }

    /**
     * Looks up the four child views once per holder, so each bind reuses them.
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.device_name)
        val statusView: TextView = itemView.findViewById(R.id.device_status)
        val placeholderView: View = itemView.findViewById(R.id.placeholderView)
        val iconView: ImageView = itemView.findViewById(R.id.icon_ic)
    }

    /**
     * Requires a non-null list. It is copied into a new ArrayList before submitList because
     * ListAdapter ignores a submission of the list instance it already holds. Without the copy,
     * passing back the caller's changed list would show no change.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDevices(mListDevices: ArrayList<ConnectableDevice>?) {
        mListDevices?.forEach {
            Log.d("onDeviceAdded", "onDeviceAdded: Adapter  $it")
        }
        deviceCount = mListDevices?.size!!
        submitList(ArrayList(mListDevices!!))
    }

    // DiffUtil Callback for Efficient Updates
    private class DeviceDiffCallback : DiffUtil.ItemCallback<ConnectableDevice>() {
        /**
         * Rows match when the two devices are equal according to ConnectableDevice's equals.
         */
        override fun areItemsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
            return newItem == oldItem
        }
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice): Boolean {
            // Contents are compared only by lastKnownIPAddress. No other field of the device takes
            // part in the diff.
            return newItem.lastKnownIPAddress == oldItem.lastKnownIPAddress
        }
    }
}
