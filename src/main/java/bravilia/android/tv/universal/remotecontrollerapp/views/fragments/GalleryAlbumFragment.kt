/*
 * Shows a three-column grid of albums for the current media type and opens the matching photo,
 * video or audio screen when one is picked. Both view models are resolved against the host
 * activity, so the album list in HomeActivityViewModel and the chosen album in CastingViewModel
 * are shared with other screens of that activity. The grid starts empty; each time the loading
 * LiveData emits true, the devices list is sorted by item count and a fresh adapter is installed.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import gallery.adapter.AlbumAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RecyclerTextImageBinding
import app.codec.MediaType.AUDIO
import app.codec.MediaType.IMAGE
import app.codec.MediaType.VIDEO
import java.util.Collections
import listener.AlbumSelectionListener
import models.DeviceItem
import bravilia.android.tv.universal.remotecontrollerapp.R
import ads.appopen.audioAlbumClick
import ads.appopen.audiosHomeScrEvent
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment
import ads.appopen.photoAlbumClick
import ads.appopen.photosHomeScrEvent
import ads.appopen.videoAlbumClick
import ads.appopen.videoAlbumScrEvent
import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel

class GalleryAlbumFragment : Fragment(), AlbumSelectionListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. so calls
     * outside that window do nothing.
     */
    private var binding: RecyclerTextImageBinding? = null

    /**
     * Lazy without synchronization, so it must only be touched from the main thread.
     */
    val albumViewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HomeActivityViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    val mediaViewModel: CastingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CastingViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = RecyclerTextImageBinding.inflate(inflater, container, false)


        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the Layout Manager
        val gridLayoutManager =
            GridLayoutManager(context, 3)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        // Starts with an empty list; the real albums are installed later by updateEmptyState.
        binding?.recyclerView?.adapter = AlbumAdapter(
            activity, mediaViewModel.mediaType,
            ArrayList(), this@GalleryAlbumFragment
        )
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, the same
        // point at which binding is cleared.
        albumViewModel.loading.observe(
            viewLifecycleOwner
        ) { value: Boolean -> updateEmptyState(this@GalleryAlbumFragment, value) }

    }

    /**
     * Placeholder text and image are hidden when devices has entries and shown when it is empty;
     * this runs for every emitted value, while sorting and rebuilding the adapter happen only when
     * the value is true.
     */
    private fun updateEmptyState(fragment: GalleryAlbumFragment, b: Boolean) {
        try {
            if (fragment.albumViewModel.devices.isNotEmpty()) {
                fragment.binding?.textView?.visibility = View.GONE
                fragment.binding?.imageView?.visibility = View.GONE
            } else {
                fragment.binding?.textView?.visibility = View.VISIBLE
                fragment.binding?.imageView?.visibility = View.VISIBLE
            }
            if (b) {
                if (fragment.albumViewModel.devices.isNotEmpty()) {
                    fragment.binding?.textView?.visibility = View.GONE
                    fragment.binding?.imageView?.visibility = View.GONE
                } else {
                    fragment.binding?.textView?.visibility = View.VISIBLE
                    fragment.binding?.imageView?.visibility = View.VISIBLE
                }
                // Sorts the shared list in place, so anything else holding albumViewModel.devices
                // sees the new order too.
                Collections.sort(
                    fragment.albumViewModel.devices
                ) { a: DeviceItem, b1: DeviceItem ->
                    compareBySize(
                        a,
                        b1
                    )
                }

                // Passes the same list instance that was just sorted.
                fragment.binding?.recyclerView?.adapter = AlbumAdapter(
                    fragment.activity,
                    fragment.mediaViewModel.mediaType,
                    fragment.albumViewModel.devices,
                    this@GalleryAlbumFragment
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Orders by item count, largest first: an album with 5 items against one with 2 gives
     * 2.compareTo(5) = -1, so the 5-item album comes first.
     */
    private fun compareBySize(a: DeviceItem, b: DeviceItem): Int {
        return b.items.size.compareTo(a.items.size)
    }

    /**
     * Stores the album in the shared CastingViewModel before navigating so the destination screen
     * can read it; for a media type other than the three handled, only the store happens.
     */
    override fun onAlbumSelected(galleryAlbums: DeviceItem) {
        mediaViewModel.gallery = galleryAlbums
        when (mediaViewModel.mediaType) {
            IMAGE -> {
                logScreenView(photosHomeScrEvent, photoAlbumClick)
                activity?.navigateToFragment(R.id.nav_to_photos)
            }

            VIDEO -> {
                logScreenView(videoAlbumScrEvent, videoAlbumClick)
                activity?.navigateToFragment(R.id.nav_to_videos)
            }

            AUDIO -> {
                logScreenView(audiosHomeScrEvent, audioAlbumClick)
                activity?.navigateToFragment(R.id.nav_to_audios)
            }
        }
    }

}
