package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding
import com.bumptech.glide.Glide
import firetvapi.AppInfo

/**
 * Rows are matched by AppInfo.id and rebound only when the two AppInfo values are not equal.
 */
class AppListAdapter(private val listener: OnAppClickListener) : ListAdapter<AppInfo, AppListAdapter.AppViewHolder>(AppListAdapter.AppDiffCallback()) {

    inner class AppViewHolder(private val adapter: AppListAdapter, val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Creates a new ViewHolder for an app item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = AppItemBinding.inflate(layoutInflater, parent, false)
        return AppViewHolder(this, binding)
    }

    /**
     * Binds data to a ViewHolder and handles click events.
     */
    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // Glide.with(view) ties the request to that view, and loading into the same ImageView
        // replaces any earlier request when the holder is recycled.
        Glide.with(holder.binding.icon)
            .load(getItem(holder.adapterPosition).iconUrl)
            .into(holder.binding.icon)

        // Set click listener for icon
        holder.binding.icon.setOnClickListener {
            notifyItemClicked(holder, it)
        }
    }

    /**
     * Notifies click events by invoking the listener callback.
     */
    private fun notifyItemClicked(holder: AppViewHolder, view: View) {
        // The item is looked up at click time, so it matches the row's current position rather
        // than the position it was bound at.
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val appInfo = getItem(position)
        listener.onAppClick(appInfo)
    }

    /**
     * Click listener interface for handling app clicks.
     */
    interface OnAppClickListener {
        fun onAppClick(app: AppInfo)
    }

    /**
     * DiffUtil callback for efficiently updating the app list.
     */
    private class AppDiffCallback : DiffUtil.ItemCallback<AppInfo>() {
        override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
            // A matching id counts as the same row, so DiffUtil updates or moves it instead of
            // removing and inserting it.
            return oldItem.id == newItem.id
        }

        /**
         * Contents are compared with AppInfo.equals; the lint check on that equality is
         * suppressed.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
            return oldItem == newItem
        }
    }
}
