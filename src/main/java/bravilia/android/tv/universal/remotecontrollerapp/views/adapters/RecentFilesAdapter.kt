package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import bravilia.android.tv.universal.remotecontrollerapp.R

class RecentFilesAdapter(private val clickListener: RecentFileClickListener) :
    RecyclerView.Adapter<RecentFilesAdapter.RecentFileViewHolder>() {

    private var files: ArrayList<File> = arrayListOf()

    fun updateFiles(newFiles: ArrayList<File>) {
        // The previous copy is emptied in place. The new list is copied, so the caller's list is
        // left untouched.
        files.clear()
        files = ArrayList(newFiles)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: RecentFileViewHolder, position: Int) {
        holder.getNameText().text = files[position].name
        // listFiles() gives null when the entry is not a directory, and an empty directory has no
        // first file; either way the text is left empty.
        holder.getFileText().text = files[position].listFiles()?.firstOrNull()?.name

        holder.itemView.setOnClickListener {
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentFileViewHolder {
        return RecentFileViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_recent_file,
                parent,
                false
            )
        )
    }

    interface RecentFileClickListener


    inner class RecentFileViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val nameText = itemview.findViewById<TextView>(R.id.itemFilezName)!!
        private val fileText = itemview.findViewById<TextView>(R.id.itemPath)!!
        fun getFileText(): TextView {
            return fileText
        }

        fun getNameText(): TextView {
            return nameText
        }
    }

}
