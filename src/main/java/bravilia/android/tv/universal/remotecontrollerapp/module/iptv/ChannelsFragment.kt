/*
 * Shows a channel list in a two-column grid and lets the user pick one channel to play or cast.
 * Data and selection state live in a CastingViewModel shared with the host activity. The list
 * comes from the view model's cached playlistItems, or from the repository, whose result is then
 * stored back into the view model. Long-pressing a cell records its position and slides in a
 * footer. The footer's buttons read the chosen item out of playlistItems at that position, set
 * live video mode and navigate onward. Back presses and pausing the fragment hide the footer
 * first; a back press with the footer hidden leaves the screen.
 */
package bravilia.android.tv.universal.remotecontrollerapp.module.iptv

import adapters.ChannelsAdapter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import channels.ChannelItem
import app.binding.RecyclerScreenBinding
import app.controller.CastingViewModel
import ads.appopen.applyStatusBarColor
import ads.appopen.navigateToFragment
import listener.RecyclerTouchListener
import app.codec.MediaType
import bravilia.android.tv.universal.remotecontrollerapp.R
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ChannelsFragment: Fragment()
{
    /**
     * Null until onCreateView inflates the layout; setControlsVisible returns early while it is
     * null.
     */
    var binding: RecyclerScreenBinding? = null
        private set
    private var adapter: ChannelsAdapter? = null

    // View model shared with the host activity.
    val viewModel: CastingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Koin resolves this with the activity as owner, so values set here, such as selectedItem,
        // can still be read after navigating to another destination. The NONE lazy mode does no
        // locking, so the first access must happen on one thread.
        getViewModel<CastingViewModel>(null, { ActivityScopeOwner.from(requireActivity()) }, null)
    }
    /**
     * Adapter position of the last long-pressed cell, used to index viewModel.playlistItems; it
     * starts at 0.
     */
    private var selectedIndex = 0
    private var enabled = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Dark theme for status bar.
        activity?.applyStatusBarColor(R.color.background_dark)
        // Allow any orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Passing false leaves attaching the view to the fragment manager.
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        if (binding != null)
        {
            viewModel.appRepository.remoteAdValues.brandListBottomNativeBanner.toShow

            binding.backgroundImage.setOnClickListener(this::onBackClicked)
            val context = context
            if (context != null)
            {
                binding.emptyText.text = viewModel.statusText

                adapter = ChannelsAdapter(context)

                // Two cells per row.
                val layoutManager = GridLayoutManager(context, 2)
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.itemAnimator = DefaultItemAnimator()
                binding.recyclerView.adapter = adapter

                // Only a long press selects a cell and opens the footer; an ordinary tap does
                // nothing.
                binding.recyclerView.addOnItemTouchListener(RecyclerTouchListener(context, binding.recyclerView, object : RecyclerTouchListener.ClickListener
                {
                    override fun onClick(view: View?, position: Int)
                    {

                    }

                    override fun onLongClick(view: View?, position: Int)
                    {
                        setSelectedIndex(position)
                    }
                }))

                adapter!!.notifyChanges()

                // A cached playlist is reused, for example when coming back from the player;
                // otherwise the repository callback fills the list and the cache.
                if (viewModel.hasPlaylistItems)
                {
                    adapter?.setItems(viewModel.playlistItems)
                }
                else
                {
                    viewModel.appRepository.observeChannels(this::onChannelListLoaded)
                }

                binding.footer.secondaryCard.setOnClickListener(this::onCastClicked)
                binding.footer.root.setOnClickListener(this::onHideClicked)
                binding.footer.primaryCard.setOnClickListener(this::onPlayClicked)
            }
        }

        // Registered with viewLifecycleOwner, so the callback is removed when this view is
        // destroyed. A back press closes an open footer before it leaves the screen.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (this@ChannelsFragment.binding?.footer?.root?.visibility == View.VISIBLE)
                    setControlsVisible(false)
                else
                    findNavController().navigateUp() // Default back behavior
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private fun setSelectedIndex(id: Int)
    {
        selectedIndex = id
        setControlsVisible(true)
    }

    /**
     * Storing the list in the view model lets a later onViewCreated take the cached branch. It
     * also lets Play and Cast index into the list.
     */
    private fun onChannelListLoaded(items: ArrayList<ChannelItem>)
    {
        viewModel.playlistItems = items
        adapter?.setItems(items)
    }

    private fun onBackClicked(view: View) =
        findNavController().navigateUp()

    /**
     * Any exception is swallowed and no navigation happens, for example an index out of range when
     * the list is empty.
     */
    private fun onCastClicked(view: View)
    {
        try
        {
            viewModel.selectedItem = this.viewModel.playlistItems[this.selectedIndex]
            viewModel.live = true
            viewModel.mediaType = MediaType.VIDEO
            // With a device that is present and connected, this goes straight to the casting
            // screen; otherwise it goes to device selection first.
            if (this.viewModel.selectedDevice != null && this.viewModel.selectedDevice?.isConnected()!!)
                activity?.navigateToFragment(R.id.buttonCustomCastingTV)
            else
                activity?.navigateToFragment(R.id.buttonIptvDeviceSelection)
        }
        catch (e: java.lang.Exception)
        {

        }
    }

    private fun onHideClicked(view: View)
    {
        setControlsVisible(false)
    }

    /**
     * Sets the same live video selection as onCastClicked, but always opens the player
     * destination.
     */
    private fun onPlayClicked(view: View)
    {
        viewModel.live = true
        viewModel.mediaType = MediaType.VIDEO
        viewModel.selectedItem = this.viewModel.playlistItems[this.selectedIndex]
        activity?.navigateToFragment(R.id.buttonPlayerTV)
    }

    override fun onPause()
    {
        // Hides the footer and restores the dark status bar before the fragment leaves the
        // foreground.
        setControlsVisible(false)
        super.onPause()
    }

    override fun onResume()
    {
        // The status bar is black while resumed, which replaces the dark colour applied in
        // onCreateView.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        super.onResume()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Clears the view model's visible flag once this fragment is destroyed.
        this.viewModel.visible = false
    }

    /**
     * Slides the footer in or out from the bottom over 250 ms. On show, the light colours are
     * applied only after that same 250 ms delay, when the slide has finished. On hide, the colours
     * switch back at once.
     */
    fun setControlsVisible(show: Boolean)
    {
        val binding = binding ?: return

        if (show)
        {
            // The activity!! here throws if the fragment is detached; a finishing activity skips
            // the animation.
            if (activity!!.isFinishing)
                return

            val transition = Slide(Gravity.BOTTOM)
            transition.addTarget(binding.footer.root)
            transition.duration = 250
            // This must run before the visibility change so that the change is animated.
            TransitionManager.beginDelayedTransition(this.binding?.root, transition)

            if (binding.footer.root.visibility == View.GONE)
                binding.footer.root.visibility = View.VISIBLE
            // The delay matches the transition duration, so the colours change as the footer
            // finishes sliding in.
            Handler(Looper.getMainLooper()).postDelayed(
                { resetBarColors(binding) },
                250
            )
        }
        else
        {
            // The colours reset before the isFinishing check, so the status bar turns dark even
            // when no animation follows.
            activity?.applyStatusBarColor(R.color.background_dark)
            binding.footer.root.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

            if (activity!!.isFinishing)
                return

            val transition = Slide(Gravity.BOTTOM)
            transition.addTarget(binding.footer.root)
            transition.duration = 250
            TransitionManager.beginDelayedTransition(this.binding?.root, transition)

            // Only a visible footer is toggled, so hiding an already hidden footer changes only
            // the colours.
            if (binding?.footer?.root?.visibility == View.VISIBLE)
                binding?.footer?.root?.visibility = View.GONE
        }
    }

    /**
     * Paints both the status bar and the footer background light while the footer is shown.
     */
    private fun resetBarColors(binding: RecyclerScreenBinding)
    {
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.background_light)
        binding.footer.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_light))
    }
}
