/*
 * Shows the loaded gallery items of the current media type as a grid (images, videos) or a linear
 * list (audio), filtered by the search text, and navigates when an item is tapped. Both the
 * loading flag and the search query LiveData of the activity-scoped HomeActivityViewModel drive
 * onDataChanged. It sets the empty-state message, builds a fresh adapter with the filtered items
 * and posts a native-ad load. The ad result is pushed into every adapter that exists; on failure
 * the full-row span at position 6 is undone and that slot redrawn. A tap stores its index and
 * gallery entry in the shared CastingViewModel, then showSelectionHint picks the next screen.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.binding.RecyclerListBinding

import gallery.adapter.GalleryAdapter
import gallery.adapter.PhotoGridAdapter
import gallery.adapter.VideoGridAdapter

import listeners.MediaSelectionListener

import models.DeviceItem

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.codec.MediaType
import ads2.isPremiumUser

import app.controller.CastingViewModel
import app.controller.HomeActivityViewModel

import ads2.AdConfigManager
import ads2.AdCounter
import ads2.AdManager as AdsManagerX
import ads2.isNetworkAvailable

import ads.appopen.audioAlbumScr
import ads.appopen.audioClick
import ads.appopen.photoClick
import ads.appopen.photosHomeScrEvent
import ads.appopen.videoAlbumScrEvent
import ads.appopen.videoClick
import ads.appopen.logScreenView
import ads.appopen.navigateToFragment

import bravilia.android.tv.universal.remotecontrollerapp.R

class MediaListFragment() : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. so
     * callbacks arriving after the view is gone change nothing.
     */
    private var binding: RecyclerListBinding? = null
    /**
     * Each adapter is replaced on every onDataChanged that runs for its media type and cleared in
     * onDestroyView; updateAdapters passes the ad state to whichever of the three are non-null.
     */
    private var imageAdapter: PhotoGridAdapter? = null
    private var videoAdapter: VideoGridAdapter? = null
    private var audioAdapter: GalleryAdapter? = null
    private var hasLoaded = false

    // Both view models are shared with the hosting activity
    val repository: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda calls requireActivity, so the first read of either property must happen
        // while the fragment is attached.
        getViewModel<HomeActivityViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }
    val viewModel: CastingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CastingViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }
    private var layoutMode = 1

    val logTag = "MediaListFragment"

    /**
     * Rebuilds the whole list from repository.galleryItems each time; the incoming loading value
     * itself is not read, only used as the trigger.
     */
    private fun onDataChanged(value: Boolean?) {
        try {
            // Posting puts the ad load after the current layout work; the view check skips it if
            // the view was torn down before the post ran.
            binding?.rootLayout?.post {
                if (view != null) loadNativeAdDeferred()
            }
            // The items whose title holds the search bar's text; a tap maps back to its index in the whole list.
            val query = repository.searchQuery.value.orEmpty()
            // An empty query keeps every item, since any string contains "". Query "cat" keeps a
            // title "Catalog" because case is ignored. The copy is captured by the click listeners
            // below, so their positions index this filtered list.
            val shown = ArrayList(repository.galleryItems.filter { it.title.orEmpty().contains(query, ignoreCase = true) })
            // Reflects whether anything was loaded at all, regardless of how many items the search
            // leaves.
            repository.connected.setValue(repository.galleryItems.size != 0)
            // If items exist the message is hidden just below, so only the no_valid_* text is ever
            // visible. A search matching nothing still hides it, because only the unfiltered list
            // is tested.
            when (viewModel.mediaType) {

                MediaType.IMAGE -> {
                    binding?.imageView?.setImageResource(R.drawable.home_empty_gallery)
                    if (repository.galleryItems.size != 0) {
                        binding?.titleText?.text = getString(R.string.no_image_av)
                    } else {
                        binding?.titleText?.text = getString(R.string.no_valid_image_av)
                    }
                }

                MediaType.VIDEO -> {
                    binding?.imageView?.setImageResource(R.drawable.home_empty_video)
                    if (repository.galleryItems.size != 0) {
                        binding?.titleText?.text = getString(R.string.no_video_av)
                    } else {
                        binding?.titleText?.text = getString(R.string.no_valid_video_av)
                    }
                }

                MediaType.AUDIO -> {

                    if (repository.galleryItems.size != 0) {
                        binding?.titleText?.text = getString(R.string.no_audio_av)
                    } else {
                        binding?.titleText?.text = getString(R.string.no_valid_audio_av)
                    }
                    binding?.imageView?.setImageResource(R.drawable.home_gallery_empty)
                }
            }
            if (repository.galleryItems.size != 0) {
                binding?.titleText?.visibility = View.GONE
                binding?.imageView?.visibility = View.GONE
            } else {
                binding?.titleText?.visibility = View.VISIBLE
                binding?.imageView?.visibility = View.VISIBLE
            }
            // Each branch installs a new adapter before giving it the filtered items, so a list
            // from an earlier call is never reused.
            when (viewModel.mediaType) {
                MediaType.IMAGE -> {
                    configureGrid()
                    imageAdapter = PhotoGridAdapter(object : MediaSelectionListener {
                        override fun onMediaSelected(uri: String, position: Int) {
                            try {
                                logScreenView(photosHomeScrEvent, photoClick)
                                // Maps the tapped row back to the full list. Example: full [A, B,
                                // C, D], shown [B, D], tap position 1 gives D and index 3. indexOf
                                // uses equals, so with equal duplicates the first one wins.
                                viewModel.galleryIndex = repository.galleryItems.indexOf(shown[position])


                                val list = ArrayList<DeviceItem>()
                                // The gallery is the device entry named "All Photos". If none
                                // exists, first() throws and the catch skips navigation.
                                repository.devices.forEach { obj ->
                                    if (obj.name == "All Photos") {
                                        list.add(obj)
                                    }
                                }
                                viewModel.gallery = list.first()
                                // galleryIndex and gallery are set before this call so the screen
                                // it opens can read them from the shared view model.
                                showSelectionHint()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                    if (repository.galleryItems.size != 0) {
                        binding?.titleText?.visibility = View.GONE
                        binding?.imageView?.visibility = View.GONE
                    } else {
                        binding?.titleText?.text = getString(
                            R.string.no_valid_image_av
                        )
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.imageView?.visibility = View.VISIBLE
                    }
                    binding?.recyclerView?.adapter = imageAdapter
                    imageAdapter?.updateImages(
                        activity, shown
                    )
                }

                MediaType.VIDEO -> {
                    // Logged on every rebuild of the video list, i.e. on each loading or search
                    // change, whereas the image branch logs only on a tap.
                    logScreenView(videoAlbumScrEvent, videoClick)
                    configureGrid()
                    videoAdapter = VideoGridAdapter(object : MediaSelectionListener {
                        override fun onMediaSelected(uri: String, position: Int) {
                            viewModel.galleryIndex = repository.galleryItems.indexOf(shown[position])

                            val list = ArrayList<DeviceItem>()
                            repository.devices.forEach { obj ->
                                if (obj.name == "All Videos") {
                                    list.add(obj)
                                }
                            }
                            // Requires a device named "All Videos"; first() throws on an empty
                            // match list.
                            viewModel.gallery = list.first()

                            viewModel.mediaType = MediaType.VIDEO
                            showSelectionHint()
                        }
                    })
                    binding?.recyclerView?.adapter = videoAdapter
                    val items = repository.galleryItems
                    if (items.isNotEmpty()) {
                        binding?.titleText?.visibility = View.GONE
                        binding?.imageView?.visibility = View.GONE
                    } else {
                        binding?.titleText?.text = getString(
                            R.string.no_valid_video_av
                        )
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.imageView?.visibility = View.VISIBLE
                    }
                    videoAdapter?.updateVideos(
                        activity, shown
                    )
                }

                MediaType.AUDIO -> {
                    logScreenView(audioAlbumScr, audioClick)
                    // A linear list gets no span lookup, and resetSpanLookup does nothing for it.
                    binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
                    audioAdapter = GalleryAdapter(object : MediaSelectionListener {
                        override fun onMediaSelected(uri: String, position: Int) {
                            viewModel.galleryIndex = repository.galleryItems.indexOf(shown[position])

                            val list = ArrayList<DeviceItem>()
                            repository.devices.forEach { obj ->
                                if (obj.name == "All Audios") {
                                    list.add(obj)
                                }
                            }
                            // Requires a device named "All Audios", as in the other branches.
                            viewModel.gallery = list.first()
                            viewModel.mediaType = MediaType.AUDIO
                            showSelectionHint()
                        }
                    })
                    binding?.recyclerView?.adapter = audioAdapter
                    val items = repository.galleryItems
                    if (items.isNotEmpty()) {
                        binding?.titleText?.visibility = View.GONE
                        binding?.imageView?.visibility = View.GONE
                    } else {
                        binding?.titleText?.text = getString(
                            R.string.no_valid_audio_av
                        )
                        binding?.titleText?.visibility = View.VISIBLE
                        binding?.imageView?.visibility = View.VISIBLE
                    }
                    audioAdapter?.setPhotos(
                        activity, shown
                    )
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Three columns. When an ad may show and there are at least 10 items, position 6 takes the
     * full width. Rows are then 0–2, 3–5, the ad alone, then 7–9. The test matches loadNativeAd's,
     * plus AdCounter.canShowAd.
     */
    private fun configureGrid() {
        val layoutManager = GridLayoutManager(context, 3)
        if (AdCounter.canShowAd() && context?.isPremiumUser() != true && context?.isNetworkAvailable() == true && repository.galleryItems.size >= 10) {
            // The native ad at position 6 spans the full row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 6) 3 else 1
                }
            }
        }
        binding?.recyclerView?.layoutManager = layoutManager
    }

    /**
     * With network, a non-premium user and at least 10 items, it requests an ad if none is ready
     * and returns; the callbacks then report the outcome. If one is already ready, success is
     * reported at once. Otherwise the adapters' ad state is left as it was.
     */
    private fun loadNativeAd() {
        if (context?.isNetworkAvailable() == true && context?.isPremiumUser() != true && repository.galleryItems.size >= 10
    ) {
            val adKey = AdConfigManager.MEDIA_LIST_NATIVE_AD
            if (!AdsManagerX.isBannerReady(adKey)) {
                AdsManagerX.loadNative(
                    lifecycleOwner = viewLifecycleOwner,
                    adConfigManager = adKey,
                    onAdLoaded = { onAdLoaded() },
                    onAdFailed = { onAdError(it) },
                    onAdRequestDenied = { onAdFailure() }
                )
                return
            }
        }

        // Same eligibility test as above, reached here only when an ad is already ready.
        if (context?.isNetworkAvailable() == true && context?.isPremiumUser() != true && repository.galleryItems.size >= 10 && AdsManagerX.isBannerReady(
                AdConfigManager.MEDIA_LIST_NATIVE_AD
            )
        ) {
            updateAdapters(false)
        }
    }

    private fun onAdLoaded() {
        updateAdapters(false)
    }

    private fun onAdError(it: String) {
        updateAdapters(true)
    }

    private fun onAdFailure() {
        updateAdapters(true)
    }

    /**
     * Success only passes the flag along. Failure also returns the grid to single-cell spans and
     * asks each adapter to redraw position 6, so the reserved slot can be drawn without an ad.
     */
    private fun updateAdapters(isFailed: Boolean) {
        imageAdapter?.setAdFailed(isFailed)
        videoAdapter?.setAdFailed(isFailed)
        audioAdapter?.updateAdState(isFailed)

        if (isFailed) {
            val isAudio = (audioAdapter != null)
            // Skipped whenever an audio adapter exists, since that list uses a
            // LinearLayoutManager.
            if (!isAudio) resetSpanLookup()

            refreshAdSlot(imageAdapter)
            refreshAdSlot(videoAdapter)
            refreshAdSlot(audioAdapter)
        }
    }

    /**
     * Called from the post in onDataChanged; the deferral comes from that post, not from this
     * method.
     */
    private fun loadNativeAdDeferred() {
        loadNativeAd()
    }

    /**
     * Sends the user to the player screen for the current media type when a device is connected.
     * Otherwise it always goes to tvVideoPhotoHomeFragment4, whatever the type.
     */
    fun showSelectionHint() {

        if (viewModel.isDeviceConnected()) {
            when (viewModel.mediaType) {
                MediaType.IMAGE -> activity?.navigateToFragment(
                    R.id.tvPhotosFragment
                )

                MediaType.VIDEO -> activity?.navigateToFragment(
                    R.id.videoPlayerFromHomeTvFragment2
                )

                MediaType.AUDIO -> activity?.navigateToFragment(
                    R.id.tvPlaySongFragment2
                )
            }
        } else {
            activity?.navigateToFragment(
                R.id.tvVideoPhotoHomeFragment4
            )
        }
    }

    /**
     * Every position takes one column. The as? cast makes this do nothing when the layout manager
     * is not a grid.
     */
    private fun resetSpanLookup() {
        (binding?.recyclerView?.layoutManager as? GridLayoutManager)?.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
    }

    /**
     * Redraws only the slot at 6 and only if the adapter holds more than 6 items. With exactly 7
     * items, 6 < 7 and it is notified; with 6 it is not. Posting to the main looper runs the
     * notify after the current work finishes.
     */
    private fun refreshAdSlot(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
        adapter ?: return
        val adPos = 6
        try {
            if (adPos < adapter.itemCount) {
                Handler(Looper.getMainLooper()).post {
                    notifyAdItemChanged(adapter, adPos)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyAdItemChanged(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        hasLoaded = false
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With binding null, later posts and ad callbacks reach no views. The adapters are rebuilt
        // on the next onDataChanged.
        binding = null
        imageAdapter = null
        videoAdapter = null
        audioAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops both observers at onDestroyView and re-registers
        // them with each new view.
        repository.loading.observe(
            viewLifecycleOwner
        ) { value: Boolean? ->
            onDataChanged(
                value
            )
        }
        // A change of the search text lists the loaded items again, filtered by it.
        repository.searchQuery.observe(viewLifecycleOwner) {
            // Only re-lists once loading has emitted a value, so search text typed before the
            // first load does not build a list early.
            if (repository.loading.value != null) onDataChanged(repository.loading.value)
        }
    }

}
