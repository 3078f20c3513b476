/*
 * Lists files in a RecyclerView, fetched through the repository held by the activity-shared
 * CastingViewModel. Once the view exists, it sets up the list and adapter and then requests files
 * with getCustomM3uFiles. The callback copies the result into the fragment's own list, passes that
 * list to the adapter, and updates loadingState and the empty-content layout. A tap on the frame
 * writes true to playingState.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AnimatedCardListBinding
import app.controller.CastingViewModel
import java.io.File
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.RecentFilesAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FileListFragment : Fragment() {

    val fileViewModel: CastingViewModel by sharedViewModel()


    private var adapter: RecentFilesAdapter? = null
    /**
     * Refilled in place on each load rather than replaced, so the adapter always receives the same
     * list object.
     */
    private var files: ArrayList<File> = arrayListOf()

    private var listBinding: AnimatedCardListBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

        listBinding = AnimatedCardListBinding.inflate(inflater, container, false)

        return listBinding?.root
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding, since the adapter is bound to the destroyed
        // RecyclerView.
        adapter = null
        listBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listBinding?.let{ listFiles ->

            listFiles.frame.setOnClickListener { onRetryClick(it) }

            listFiles.list.layoutManager = LinearLayoutManager(context)

            adapter = RecentFilesAdapter(object : RecentFilesAdapter.RecentFileClickListener{

            })

            listFiles.list.adapter = adapter

            fileViewModel.appRepository.getCustomM3uFiles { files ->

                onFilesLoaded(files)


            }
        }
    }

    private fun onRetryClick(view: View) {

        fileViewModel.playingState.value = true
    }

    private fun onFilesLoaded(files: Array<File>?) {
        StringBuilder().append("onViewCreatedCheckSize: ").append(files?.size)

        // Null and empty results are handled alike: loadingState becomes false and contentLayout
        // is shown. One or more files set loadingState to true and hide contentLayout.
        if (!files.isNullOrEmpty()) {

            fileViewModel.loadingState.value = true
            listBinding?.contentLayout?.visibility = View.GONE

        } else {
            fileViewModel.loadingState.value = false
            listBinding?.contentLayout?.visibility = View.VISIBLE
        }

        // Clearing first means a null or empty result leaves the list empty rather than keeping
        // entries from an earlier load.
        this.files.clear()
        files?.forEach { this.files.add(it) }

        adapter?.updateFiles(this.files)
    }

}
