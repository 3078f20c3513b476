/*
 * Lists saved devices with an extra add-device item at the front and routes taps, removal and
 * deletion to a DeviceActionListener. setDevices fills both the shown list and a full copy, and
 * filterDevices rebuilds the shown list from that copy by model name. Position 0 binds the
 * add-device layout and starts delayed pulses on three badges, while position n binds devices[n -
 * 1]. Each row's popup menu offers remove and delete and dims the window behind it. The popup is
 * held in popupWindow so either handler can dismiss it.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import ads.appopen.savedRemoteList
import ads.appopen.btnDeleteRemote
import ads.appopen.logScreenView
import listeners.DeviceActionListener
import logging.Logger
import devices.ConnectedDevice
import bravilia.android.tv.universal.remotecontrollerapp.R

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale
import kotlin.math.roundToInt

class ConnectedDeviceAdapter(toShowDetailList: Boolean, recentDeviceClick: DeviceActionListener) :
    RecyclerView.Adapter<ConnectedDeviceAdapter.DeviceViewHolder>() {

    private val deviceClickListener: DeviceActionListener = recentDeviceClick
    /**
     * Chooses the row layout: true gives the detailed layout, false the compact one whose badges
     * also pulse as soon as it is inflated.
     */
    private val showDetailList: Boolean = toShowDetailList
    /**
     * Rows currently shown; after filterDevices this can be a subset of allDevices.
     */
    val devices: ArrayList<ConnectedDevice> = ArrayList()
    /**
     * Unfiltered copy from the last setDevices, the source that filterDevices restores from and
     * filters.
     */
    private val allDevices = ArrayList<ConnectedDevice>()
    /**
     * Only the most recently opened menu is kept, and that is the one the remove and delete
     * handlers dismiss.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Both row layouts must contain every id looked up here, since the fields are non-null;
     * binding shows one of the two layouts and hides the other.
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val statusIcon: ImageView = itemView.findViewById(R.id.connectionStatusIcon)
        val statusText: TextView = itemView.findViewById(R.id.connectionStatusText)
        val nameText: TextView = itemView.findViewById(R.id.deviceNameText)
        val detailText: TextView = itemView.findViewById(R.id.deviceModelText)
        val cardView: CardView = itemView.findViewById(R.id.deviceCardView)
        val menuButton: ImageView = itemView.findViewById(R.id.menuButton)
        val firstItemLayout: ConstraintLayout = itemView.findViewById(R.id.addDeviceLayout)
        val deviceLayout: ConstraintLayout = itemView.findViewById(R.id.deviceLayout)

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(list: ArrayList<ConnectedDevice>?) {
        // The list must not be null: list!! throws otherwise.
        devices.clear()
        devices.addAll(list!!)
        allDevices.clear()
        // allDevices keeps its own copy so that a later filter can restore the full set.
        allDevices.addAll(devices)
        notifyDataSetChanged()
    }

    // One extra leading item for adding a device, shown only when the list has devices
    override fun getItemCount(): Int {
        // For example, three devices give 4 items: add-device at 0 and devices at 1 to 3. An empty
        // list gives 0, so the add-device item is hidden too.
        return if(devices.isNotEmpty()) {
            devices.size + 1
        } else  0
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, pos: Int) {
        // Position 0 is the add-device item
        if (pos == 0) {
            holder.firstItemLayout.visibility = View.VISIBLE
            holder.deviceLayout.visibility = View.GONE
            holder.itemView.setOnClickListener {
                deviceClickListener.onAddDevice()
            }

            // The badges start pulsing 500, 800 and 1000 ms after binding, in the order A, C, B.
            // Posting to the main looper keeps startAnimation on the UI thread.
            Handler(Looper.getMainLooper()).postDelayed(
                { animateHolderBadgeA(holder = holder) },
                500
            )

            Handler(Looper.getMainLooper()).postDelayed(
                { animateHolderBadgeB(holder = holder) },
                1000
            )

            Handler(Looper.getMainLooper()).postDelayed(
                { animateHolderBadgeC(holder = holder) },
                800
            )
        } else {

            holder.firstItemLayout.visibility = View.GONE
            holder.deviceLayout.visibility = View.VISIBLE

            // Shifts past the add-device item, so position 1 shows devices[0].
            val i = pos - 1
            // State 0 shows the red not-connected status; any other value shows the green
            // connected status.
            if (devices[i].connectionState == 0) {
                holder.statusIcon.setImageResource(R.drawable.ic_device_red)
                holder.statusText.text = holder.itemView.context.getString(R.string.txt_not_connected)
            }
            else {
                holder.statusIcon.setImageResource(R.drawable.ic_device_green)
                holder.statusText.text = holder.itemView.context.getString(R.string.txt_connected)
            }

            holder.nameText.text = devices[i].deviceName
            // An empty model name falls back to the rooku_model_name string.
            if (devices[i].modelName != "") holder.detailText.text = devices[i].modelName
            else holder.detailText.text = holder.itemView.context.getString(R.string.rooku_model_name)


            // i is fixed at bind time, but devices[i] is read when tapped, so the tap acts on
            // whatever device sits at i then.
            holder.menuButton.setOnClickListener {
                val menuButton: ImageView = holder.menuButton
                val connectedDevices: ConnectedDevice = devices[i]
                showDeviceMenu(menuButton, i, connectedDevices)
            }
            holder.itemView.setOnClickListener {
                deviceClickListener.onDeviceClick(devices[i])
            }
        }
    }
    /**
     * Builds a pulse in which the badge grows from nothing to full size around its centre while
     * its alpha falls to 0. Both parts repeat indefinitely, with a cycle of time ms and a
     * decelerating pace shared through AnimationSet(true). Because fillAfter is false, the view is
     * left unchanged once the animation stops.
     */
    fun createBlinkAnimation(time:Long): AnimationSet {
        val scaleAnimation = ScaleAnimation(
            0.0f, 1.0f,
            0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        val fadeOutAnimation = AlphaAnimation(2f, 0.0f)

        scaleAnimation.repeatCount = Animation.INFINITE
        fadeOutAnimation.repeatCount = Animation.INFINITE

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(fadeOutAnimation)

        animationSet.interpolator = DecelerateInterpolator()
        animationSet.fillAfter = false
        animationSet.duration = time
        return animationSet
    }

    /**
     * Each badge pulse uses a 1400 ms cycle, and the view is looked up in the holder when the
     * delayed post runs.
     */
    private fun animateHolderBadgeA(holder: DeviceViewHolder){
        holder.itemView.findViewById<View>(R.id.ivBadgeA)
        .startAnimation(createBlinkAnimation(1400))
    }
    private fun animateHolderBadgeB(holder: DeviceViewHolder){
        holder.itemView.findViewById<View>(R.id.ivBadgeB)
        .startAnimation(createBlinkAnimation(1400))
    }
    private fun animateHolderBadgeC(holder: DeviceViewHolder){
        holder.itemView.findViewById<View>(R.id.ivBadgeC)
        .startAnimation(createBlinkAnimation(1400))
    }
    /**
     * Inflates the menu as a focusable popup, 120 dp wide and as tall as its content, and drops it
     * below the menu button offset by -90, -10 px. It then wires btnRemove to removeDevice and
     * btnDelete to deleteDeviceAt. Any exception while building it is swallowed, so no menu
     * appears.
     */
    private fun showDeviceMenu(menuButton: ImageView, i: Int, connectedDevice: ConnectedDevice) {

        try {
            val inflater =
                menuButton.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView: View = inflater.inflate(R.layout.menu_popup, null)
            val width = LinearLayout.LayoutParams.WRAP_CONTENT
            // Converts dp to pixels with the screen density: at density 2.0, 120 dp gives 240 px.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                menuButton.context?.resources?.displayMetrics
            )
            val widthInPixels = px.roundToInt()
            popupWindow = PopupWindow(popupView, widthInPixels, width, true).apply {
                elevation = 30f
            }
            popupWindow?.showAsDropDown(menuButton, -90, -10 )
            // Dimming has to follow showAsDropDown, because only then is the popup's root attached
            // to a window with WindowManager.LayoutParams.
            popupWindow?.let { dimPopupBackground(it) }
            popupView.findViewById<Button>(R.id.btnRemove).setOnClickListener{
                removeDevice(connectedDevice, it)
            }
            popupView.findViewById<Button>(R.id.btnDelete).setOnClickListener{
                deleteDeviceAt(connectedDevice, i, it)
            }
        } catch (e:Exception) {
        }

    }

    /**
     * Logs the delete tap as a screen-view event, then hands the device and its index in devices,
     * which may be filtered, to onDeleteDevice, then closes the menu. The adapter's lists change
     * only through setDevices or filterDevices. On an exception the message is logged and the menu
     * stays open.
     */
    private fun deleteDeviceAt(
        connectedDevice: ConnectedDevice,
        i: Int,
        view: View
    ) {
        try {
            logScreenView(savedRemoteList, btnDeleteRemote)
            deviceClickListener.onDeleteDevice(
                connectedDevice, i)
            popupWindow?.dismiss()
        } catch (e: Exception) {
            Logger.error("DeleteException : " + "{" + e.message + "}")
        }
    }

    /**
     * Passes the device to onRemoveDevice and closes the menu; on an exception the message is
     * logged and the menu stays open.
     */
    private fun removeDevice(
        connectedDevice: ConnectedDevice,
        view: View
    ) {

        try {
            deviceClickListener.onRemoveDevice(connectedDevice)
            popupWindow?.dismiss()
        } catch (e: Exception) {
            Logger.error("DeleteException : " + "{" + e.message + "}")
        }
    }

    // Dims the window behind the shown popup
    fun dimPopupBackground(popupWindow: PopupWindow) {
        // Adds FLAG_DIM_BEHIND with dimAmount 0.7 to the popup window's root, darkening what lies
        // behind it. updateViewLayout applies the change to the window that is already shown.
        val root = popupWindow.contentView.rootView
        val windowManager =
            popupWindow.contentView.context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val layoutParams = root.layoutParams as WindowManager.LayoutParams
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.7f
        windowManager.updateViewLayout(root, layoutParams)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {

        // Detailed rows pulse their badges only when bound at position 0; compact rows also pulse
        // on inflation, at 500, 800 and 1000 ms.
        if (showDetailList){
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.connected_device_item_detail_layout, parent, false)
            return DeviceViewHolder(
                view
            )
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.connected_device_item_layout, parent, false)
            Handler(Looper.getMainLooper()).postDelayed(
                { animateBadgeA(view = view) },
                500
            )

            Handler(Looper.getMainLooper()).postDelayed(
                { animateBadgeB(view = view) },
                1000
            )

            Handler(Looper.getMainLooper()).postDelayed(
                { animateBadgeC(view = view) },
                800
            )

            return DeviceViewHolder(
                view
            )
        }
    }
    private fun animateBadgeA(view:View){
        view.findViewById<View>(R.id.ivBadgeA)
        .startAnimation(createBlinkAnimation(1400))
    }
    private fun animateBadgeB(view:View){
        view.findViewById<View>(R.id.ivBadgeB)
        .startAnimation(createBlinkAnimation(1400))
    }
    private fun animateBadgeC(view:View){
        view.findViewById<View>(R.id.ivBadgeC)
        .startAnimation(createBlinkAnimation(1400))
    }
    /**
     * "All" restores every device, an empty string leaves the shown list as it is, and any other
     * string keeps devices whose model name equals it, ignoring case under Locale.ROOT. For
     * example, "ultra" keeps "Ultra" but not "Ultra 4K". Each filter starts again from allDevices,
     * so filters do not stack.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filterDevices(string: String) {
        if (string == "All") {
            devices.clear()
            devices.addAll(allDevices)
            notifyDataSetChanged()
        } else {
            if (string.isNotEmpty()) {
                devices.clear()
                val filteredList = allDevices.filter { device ->
                    device.modelName.lowercase(Locale.ROOT) == (string ).lowercase(Locale.ROOT)
                }
                devices.addAll(filteredList)
                notifyDataSetChanged()
            }
        }
    }


}
