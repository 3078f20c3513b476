/*
 * Shows app tiles built from InstalledApp entries and reports the appUrl of a tapped tile.
 * updateApps copies entries into the adapter's own list and redraws everything. onBindViewHolder
 * reads that list by position to set the tile background, one or two name lines and the click
 * handler, and onCreateViewHolder inflates itm_apps for each holder.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.models.InstalledApp

import bravilia.android.tv.universal.remotecontrollerapp.R

class AppsAdapter(itemClick: AppClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val clickListener=itemClick
    private var apps: ArrayList<InstalledApp> = arrayListOf()
    /**
     * The entries are copied into the adapter's list, so later changes to mList don't reach it;
     * notifyDataSetChanged then rebinds every row.
     */
    fun updateApps(mList: ArrayList<InstalledApp>) {
        apps.clear()
        apps.addAll(mList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AppViewHolder
        (viewHolder.itemView.findViewById<ConstraintLayout>(R.id.layRoot))
            .setBackgroundResource(apps[position].appIcon)
        // An empty appNameLast means a one-line name: txt1st is hidden and appName goes in txt2nd.
        // For example, appName "Prime" with appNameLast "" shows only "Prime" on the lower line;
        // otherwise appName sits above appNameLast.
        if(apps[position].appNameLast == ""){
            viewHolder.itemView.findViewById<TextView>(R.id.txt1st).visibility=View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.txt2nd).text=apps[position].appName
            viewHolder.itemView.findViewById<TextView>(R.id.txt1st).text=apps[position].appNameLast
        }else{
            viewHolder.itemView.findViewById<TextView>(R.id.txt2nd).text=apps[position].appNameLast
            viewHolder.itemView.findViewById<TextView>(R.id.txt1st).visibility=View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.txt1st).text=apps[position].appName
            viewHolder.itemView.findViewById<TextView>(R.id.txt2nd).text=apps[position].appNameLast
        }
        viewHolder.itemView.setOnClickListener {
            clickListener.onAppSelected(appUrl = apps[position].appUrl)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.itm_apps,
                parent,
                false
            )
        )
    }

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * The owner implements this to receive the appUrl of the tapped tile.
     */
    interface AppClickListener{
        fun onAppSelected(appUrl:String)

    }

}
