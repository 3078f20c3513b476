/*
 * Builds the list of room locations shown in a RecyclerView: six fixed entries, the first being an
 * "add location" tile, followed by entries restored from the Gson JSON stored in AppPreferences
 * under "storedLocations". loadLocations must run before anything is shown, because the list
 * starts empty and only that method fills it and calls notifyDataSetChanged. Binding turns the add
 * tile into animated ripples that ask the listener to add a location. Other rows get a highlighted
 * card when tapped or when their name matches remoteLocation. A tap reports the name and position
 * to OnLocationSelectedListener.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.codec.AppPreferences
import app.models.LocationCategory

import com.google.gson.Gson

import com.google.gson.reflect.TypeToken

import bravilia.android.tv.universal.remotecontrollerapp.R

class LocationAdapter(
    edtRemoteLocation: String,
    private val onLocSelected: OnLocationSelectedListener
) : RecyclerView.Adapter<LocationAdapter.LocationViewHolder>() {

    /**
     * Name of the current location; while nothing has been tapped, the row with this exact name
     * gets the filled card background.
     */
    var remoteLocation: String
    /**
     * Index counted without the add tile (adapter position minus 1); -1 means no row has been
     * tapped since the adapter was created.
     */
    private var selectedPosition = -1
    private var locations: ArrayList<LocationCategory> = arrayListOf()
    /**
     * Only the entries read from preferences, kept apart from the fixed six so callers can get the
     * user's own locations through getSavedLocations.
     */
    private var savedLocations: ArrayList<LocationCategory> = arrayListOf()

    init {
        remoteLocation = edtRemoteLocation
    }

    /**
     * Rebuilds both lists from scratch on every call, so calling it again does not duplicate
     * entries; the add tile is always at position 0 and saved entries start at position 6.
     */
    fun loadLocations(context: Context) {
        locations = arrayListOf()
        savedLocations = arrayListOf()
        // Add default locations
        locations.add(
            LocationCategory(
                context.getString(R.string.txt_add_location), R.string.txt_add_location, R.drawable
                    .home
            )
        )
        locations.add(
            LocationCategory(
                context.getString(R.string.txt_living), R.string.txt_living, R.drawable.living_room
            )
        )
        locations.add(
            LocationCategory(
                context.getString(R.string.txt_bedroom), R.string.txt_bedroom, R.drawable.bed
            )
        )
        locations.add(
            LocationCategory(
                context.getString(R.string.txt_office), R.string.txt_office, R.drawable.office
            )
        )
        locations.add(
            LocationCategory(
                context.getString(R.string.txt_kitchen), R.string.txt_kitchen, R.drawable.kitchen
            )
        )
        locations.add(
            LocationCategory(
                context.getString(R.string.txt_dining), R.string.txt_dining, R.drawable.dinner
            )
        )


        // A null or empty preference string leaves savedLocations empty, and only the six fixed
        // rows are shown.
        val storedLocationsJson: String? = AppPreferences.getInstance(context)
            .getString("storedLocations")
        if (!storedLocationsJson.isNullOrEmpty()) {
            val gson = Gson()
            val locationListType = object : TypeToken<List<LocationCategory>>() {}.type
            val storedLocations: ArrayList<LocationCategory> =
                gson.fromJson(storedLocationsJson, locationListType)
            savedLocations.addAll(storedLocations)
        }

        // Appended after the defaults, so a stored location at index 0 of savedLocations appears
        // at adapter position 6.
        locations.addAll(savedLocations)

        notifyDataSetChanged()
    }

    /**
     * Each branch sets the visibility of all four views, because recycled holders may carry the
     * other layout from their previous row.
     */
    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        try {
            // The add tile is found by comparing names with the localized string, so any row with
            // that name, including a stored one, is drawn as the tile.
            if
                    (locations.get(position).locationName == holder.itemView.context.getString(R.string
                    .txt_add_location)) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.id_cl_add_location)!!
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<TextView>(R.id.id_txt_add_location)!!
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<ConstraintLayout>(R.id.id_ll_discover_device_item_holder)!!
                    .setVisibility(View.GONE)
                holder.itemView.findViewById<TextView>(R.id.id_txt_location_name)!!
                    .setVisibility(View.GONE)

                // Three pulses start staggered at 500, 800 and 1000 ms after binding, each a 1400
                // ms repeating animation, so the rings overlap rather than pulse together.
                Handler(Looper.getMainLooper()).postDelayed({
                    holder.itemView.findViewById<View>(R.id.id_ripple_add_location_1)!!
                        .startAnimation(
                            createLoadingAnimation(1400)
                        )
                }, 500)

                Handler(Looper.getMainLooper()).postDelayed({
                    holder.itemView.findViewById<View>(R.id.id_ripple_add_location_2)!!
                        .startAnimation(
                            createLoadingAnimation(1400)
                        )
                }, 1000)

                Handler(Looper.getMainLooper()).postDelayed({
                    holder.itemView.findViewById<View>(R.id.id_ripple_add_location_3)!!
                        .startAnimation(
                            createLoadingAnimation(1400)
                        )
                }, 800)


                holder.itemView.setOnClickListener {
                    onLocSelected.onAddLocationRequested()
                }
            } else {
                // Selection is compared in the shifted index, e.g. tapping Office at position 3
                // stores 2, and on rebind 2 == 3 - 1 fills that card; once any row is tapped, the
                // remoteLocation match no longer applies.
                if (selectedPosition != -1 && selectedPosition == position - 1) {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.id_ll_discover_device_item_holder)!!
                        .setBackgroundResource(R.drawable.bg_device_card_holder_fill)
                } else if (selectedPosition == -1 && remoteLocation == locations[position].locationName) {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.id_ll_discover_device_item_holder)!!
                        .setBackgroundResource(R.drawable.bg_device_card_holder_fill)
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.id_ll_discover_device_item_holder)!!
                        .setBackgroundResource(R.drawable.bg_device_card_holder_default)
                }
                holder.itemView.findViewById<ConstraintLayout>(R.id.id_cl_add_location)!!
                    .setVisibility(View.GONE)
                holder.itemView.findViewById<TextView>(R.id.id_txt_add_location)!!
                    .setVisibility(View.GONE)
                holder.itemView.findViewById<ConstraintLayout>(R.id.id_ll_discover_device_item_holder)!!
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<TextView>(R.id.id_txt_location_name)!!
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<TextView>(
                    R.id.id_txt_location_name
                )!!.setText(locations[position].locationName)

                holder.itemView.findViewById<ImageView>(R.id.id_iv_item_location_icon)!!
                    .setImageResource(locations[position].locationIcon)


                holder.itemView.setOnClickListener {

                    // holder.adapterPosition is read at tap time, while the callback below uses
                    // the position captured when the row was bound.
                    selectedPosition = holder.adapterPosition - 1

                    onLocSelected.onLocationSelected(locations[position].locationName, position)

                    // Rebinds from position 1 onward so every card updates its background, while
                    // the add tile at position 0 is not rebound and its ripples are not posted
                    // again.
                    notifyItemRangeChanged(1, locations.size)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LocationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_location, parent, false)
        return LocationViewHolder(view!!)
    }

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Builds one pulse: a scale from zero to full size around the view centre, combined with a
     * fade to zero alpha. Both repeat without end, share a decelerating interpolator and run for
     * the given time per cycle, and fillAfter is off so the view returns to its normal state when
     * the animation stops.
     */
    fun createLoadingAnimation(time: Long): AnimationSet {
        val a1: Animation =
            ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val a2: Animation = AlphaAnimation(2.0f, 0.0f)
        a1.setRepeatCount(Animation.INFINITE)
        a2.setRepeatCount(Animation.INFINITE)

        val s = AnimationSet(true)
        s.addAnimation(a1)
        s.addAnimation(a2)
        s.setInterpolator(DecelerateInterpolator())
        s.setFillAfter(false)
        s.setDuration(time)

        return s
    }

    /**
     * Returns the adapter's own list instance rather than a copy, and it reflects preferences only
     * as of the last loadLocations call.
     */
    fun getSavedLocations(): ArrayList<LocationCategory> {
        return savedLocations
    }


    /**
     * Implemented by the screen that owns the adapter; the adapter calls it only from row click
     * listeners.
     */
    interface OnLocationSelectedListener {
        fun onLocationSelected(locationName: String, position: Int)
        fun onAddLocationRequested()
    }
}
