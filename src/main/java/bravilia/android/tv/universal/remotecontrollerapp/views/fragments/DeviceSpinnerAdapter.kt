/*
 * Array adapter for a device spinner whose first entry serves as a disabled header row; drop-down
 * rows are centred and coloured according to the spinner's current selection.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import bravilia.android.tv.universal.remotecontrollerapp.R

class DeviceSpinnerAdapter(
    private val activity: FragmentActivity,
    items: Array<String?>,
    private val spinner: AppCompatSpinner
) : ArrayAdapter<String>(
    activity,
    R.layout.layout_device_spinner_item,
    items
) {
    /**
     * Position 0 cannot be chosen from the drop-down, while every other row can.
     */
    override fun isEnabled(position: Int): Boolean = position != 0
    override fun getDropDownView(
        position: Int, convertView: View?,
        parent: ViewGroup
    ): View {
        val tv = super.getDropDownView(
            position, convertView, parent
        ) as TextView
        // The first branch skips the header, so with selection 2, row 2 turns blue, row 0 keeps
        // the header text colour and rows 1 and 3 get the dark colour.
        when {
            position == spinner.selectedItemPosition && position != 0 ->
                tv.setTextColor(ContextCompat.getColor(activity, R.color.blue_300))
            position == 0 -> tv.setTextColor(
                ContextCompat.getColor(activity, R.color.primary_text_light))
            else -> tv.setTextColor(ContextCompat.getColor(activity, R.color.dark_600))
        }
        tv.gravity = Gravity.CENTER
        return tv
    }

}
