/*
 * Lets the user pick an IPTV source and hands the result to the shared CastingViewModel. A
 * one-page tab pager lists local channel files. A tap on the ripple button slides up a first panel
 * (includedBinding2) offering a file or a URL, and a second panel (includedBinding3) offers how to
 * play a URL stream. A URL goes from the URL dialog to onLinkEntered and loadPlaylist, which
 * stores a single ChannelItem and raises the second panel. A file goes through a naming dialog, a
 * permission request, the system picker, the file dialog again and loadPlaylist, which parses the
 * playlist and navigates to the player; the fields link, channelName and filePath carry state
 * between these steps, an empty filePath selects the URL branch, and back presses close the first
 * panel, then the second, before navigating up.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.codec.MediaType
import codec.getFilePath
import com.google.android.material.tabs.TabLayout
import app.binding.MainTabsBinding
import ads.appopen.animateViewVisibility
import ads.appopen.applyStatusBarColor
import ads.appopen.navigateToFragment
import ads.appopen.requestMediaPermission
import ads.appopen.showAddStreamingFileDialog
import ads.appopen.showAddStreamingUrlDialog
import java.io.File
import java.io.FileInputStream
import channels.ChannelItem
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.TabPagerAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import parser.PlaylistReader
import ui.hideKeyboard
import app.controller.CastingViewModel

class IptvHomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every later callback reaches views
     * through safe calls on it, so they do nothing once the view is gone.
     */
    var binding: MainTabsBinding? = null
        private set

    /**
     * Koin's sharedViewModel scopes this model to the host activity, so values set here, such as
     * selectedItem and playlistItems, are still there for the fragments navigated to next.
     */
    val viewModel: CastingViewModel by sharedViewModel()

    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Only read by loadPlaylist when filePath is empty, where it becomes the url of the single
     * ChannelItem.
     */
    private var link = ""
    private var channelName = ""
    /**
     * Set from the picker result and cleared by onLinkEntered; whether it is empty decides which
     * branch loadPlaylist takes.
     */
    private var filePath = ""

    /**
     * Registered while the fragment is constructed, since activity result launchers must be
     * registered before the fragment is started. A cancelled pick leaves filePath unchanged and
     * opens no dialog.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                filePath = getFilePath(context, result.data?.data)
                // Outside MainActivity the path is still stored, but no confirmation dialog
                // follows, so nothing is loaded.
                if (activity is MainActivity) {
                    val mainActivity = activity as MainActivity
                    mainActivity.setPendingDialog(
                        mainActivity.showAddStreamingFileDialog(
                            fileName = File(filePath).name, iptvName = channelName,
                            clickHandling = { playlistName, addToApp ->
                                onFileConfirmed(mainActivity, playlistName, addToApp)
                            }
                        )
                    )
                }
            }
        }

    /**
     * Builds a pager with only FileListFragment, so there is exactly one tab, at position 0. Any
     * exception thrown here ends setup without a report and skips the remaining steps, such as the
     * initial bold typeface.
     */
    private fun setupTabs(viewPager: ViewPager) {
        try {
            // Get the TabLayout from the binding object
            val tabLayout = binding?.tabLayout ?: return
            // Initialize the ViewPager and TabPagerAdapter
            pagerAdapter = TabPagerAdapter(childFragmentManager)
            // Add fragments to the pager adapter
            pagerAdapter?.addFragment(FileListFragment(), getString(R.string.txt_local_channels))
            // Set the adapter to the ViewPager
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = 1
            // Link the TabLayout to the ViewPager
            tabLayout.setupWithViewPager(viewPager)
            // Set up a tab selection listener to handle tab switching
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Position 0 hides the spinner and any other position shows it; with the single
                // tab added above, selection always lands on 0.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.position == 0) {
                        binding?.spinner?.isVisible = false
                    } else {
                        binding?.spinner?.isVisible = true
                    }
                    // Reaches into the TabLayout's own views: child 0 is the tab strip, each tab
                    // is a LinearLayout and its child 1 is the label. These casts run in the
                    // listener, outside the try above, so a different tab layout would throw at
                    // selection time.
                    val tabTextView =
                        ((tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab!!.position) as LinearLayout).getChildAt(
                            1
                        ) as TextView;
                    // Selected labels become bold; onTabUnselected switches them back to a normal
                    // medium face.
                    tabTextView.setTypeface(Typeface.create("poppins", Typeface.BOLD), Typeface.BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab?.position == 0) {
                        binding?.spinner?.isVisible = false
                    } else {
                        binding?.spinner?.isVisible = true
                    }
                    val tabTextView =
                        ((tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab!!.position)
                                as LinearLayout).getChildAt(
                            1
                        ) as TextView;
                    tabTextView.setTypeface(Typeface.create("poppins_medium", Typeface.NORMAL), Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })


            // The listener is added after setupWithViewPager has already selected tab 0, so that
            // first selection never reaches it and the label is made bold by hand here.
            val tabTextView =
                ((tabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView;
            tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)


            // ViewPager clamps an index past the last page, so with one page this stays on page 0.
            viewPager.currentItem = 1
        } catch (e: Exception) {
            return
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflated without attaching to the container; the fragment manager adds the returned root
     * view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = MainTabsBinding.inflate(inflater, container, false)
        // Return the root view
        return binding?.rootLayout
    }

    /**
     * The view model outlives this fragment, so both flags are set back to false here; the
     * observers in onViewCreated will receive these values when a new view registers.
     */
    override fun onDestroy() {
        viewModel.loadingState.value = false
        viewModel.playingState.value = false
        super.onDestroy()
    }

    /**
     * Lifecycle
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so this fragment holds no views after they are destroyed.
        binding = null
    }

    /**
     * setupTabs needs a non-null binding, so this relies on onCreateView having run; the back
     * callback is bound to viewLifecycleOwner and is removed with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up ViewPager and Tab Layout
        setupTabs(binding?.viewPager!!)
        registerBackCallback()
        // Observe live data for Loading and Playing states
        /**
         * Observers
         */
        binding?.let { activityBinding ->
            // Check Loading State
            viewModel.loadingState.observe(viewLifecycleOwner) {
                // true animates the ripple button into view and false hides it.
                onRippleVisible(activityBinding, it)
            }
            viewModel.playingState.observe(viewLifecycleOwner) {
                // The value is ignored: any emission, true or false, slides the first panel up.
                // LiveData replays its latest value to a new observer, so once playingState has
                // been set (as onDestroy does), the panel opens as soon as the view is created.
                onLoadingChanged(it)
            }
            activityBinding.rippleBackground.startRippleAnimation()
        }

        viewModel.appRepository.remoteAdValues.brandListBottomNativeBanner.toShow
        /***
         * On Click
         */
        binding?.includedBinding3?.root?.setOnClickListener {
            onHideOptions(it)
        }
        binding?.includedBinding2?.root?.setOnClickListener {
            onHideFirstPanel(it)
        }
        binding?.includedBinding2?.primaryCard?.setOnClickListener {
            onBrowseClick(it)
        }
        binding?.includedBinding2?.secondaryCard?.setOnClickListener {
            onUrlButtonClick(it)
        }
        binding?.rippleBackground?.setOnClickListener(::onFabClick)
        binding?.spinner?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Publishes the chosen index through the shared view model, where other screens
                // can observe it.
                viewModel.positionState.setValue(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding?.includedBinding3?.let {
            // The primary card of the second panel goes straight to the YouTube screen; the
            // secondary card first checks for a connected device.
            it.primaryCard.setOnClickListener(::onVideoSourceClick)
            it.secondaryCard.setOnClickListener(::onSourceOptionClick)
        }
    }

    /**
     * Closes both panels before opening the naming dialog; no file name is passed, so the dialog
     * starts without one.
     */
    private fun onBrowseClick(view: View) {
        setFirstPanelVisible(false)
        setSecondPanelVisible(false)
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.setPendingDialog(
                mainActivity.showAddStreamingFileDialog(clickHandling = { channelName, enterUrl ->
                    onNameEntered(mainActivity, channelName, enterUrl)
                })
            )
        }
    }

    /**
     * The URL dialog reports the entered text to onLinkEntered.
     */
    private fun onUrlButtonClick(view: View) {
        setFirstPanelVisible(false)
        setSecondPanelVisible(false)
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.setPendingDialog(mainActivity.showAddStreamingUrlDialog(clickHandling = ::onLinkEntered))
        }
    }

    private fun onFabClick(view: View) {
        setFirstPanelVisible(true)
    }

    /**
     * Marks the selection as live video, then routes by device state in checkDeviceAndNavigate.
     */
    private fun onSourceOptionClick(view: View) {
        setSecondPanelVisible(false)
        viewModel.mediaType = MediaType.VIDEO
        viewModel.live = true
        checkDeviceAndNavigate()
    }

    /**
     * Sets the same live video flags but navigates without checking for a connected device.
     */
    private fun onVideoSourceClick(view: View) {
        viewModel.mediaType = MediaType.VIDEO
        viewModel.live = true
        setSecondPanelVisible(false)
        activity?.navigateToFragment(R.id.action_homeFragment_to_youtubeFragment)
    }

    private fun onHideOptions(view: View) {
        setSecondPanelVisible(false)
    }

    private fun onHideFirstPanel(view: View) {
        setFirstPanelVisible(false)
    }

    /**
     * Ripple Callback
     */
    private fun onRippleVisible(activityBinding: MainTabsBinding, it: Boolean) {
        animateViewVisibility(activityBinding.rippleBackground, it)
    }

    /**
     * Opens the first panel whatever the new playing state is.
     */
    private fun onLoadingChanged(it: Boolean) {
        setFirstPanelVisible(true)
    }

    /**
     * The name is stored first so the file dialog opened after a later pick can show it. With
     * enterUrl true, a permission request leads to the picker. Otherwise a path must already
     * exist: on a first visit filePath is "", so only the toast appears.
     */
    private fun onNameEntered(mainActivity: MainActivity, channelName: String, enterUrl: Boolean) {
        this.channelName = channelName
        if (enterUrl) {
            mainActivity.requestMediaPermission(callBack = ::onSaveConfirmed)
        } else {
            if (filePath == "") {
                Toast.makeText(context, mainActivity.getString(R.string.empty_not_allowed), Toast.LENGTH_SHORT).show()
                return
            }
            loadPlaylist()
            setSecondPanelVisible(true)
        }
    }

    /**
     * Clearing filePath makes loadPlaylist take the URL branch even after an earlier file pick. An
     * empty link is stored but nothing is loaded or shown.
     */
    private fun onLinkEntered(link: String) {
        this.link = link
        filePath = ""
        if (link != "") {
            loadPlaylist()
            setSecondPanelVisible(true)
        }
    }

    /**
     * The permission result is ignored; the picker opens either way.
     */
    private fun onSaveConfirmed(v: Boolean) {
        openFilePicker()
    }

    /**
     * Called from the file dialog shown after a pick. addToApp true asks for permission again and
     * reopens the picker through the Boolean overload; false takes the dialog's name and loads the
     * picked file.
     */
    private fun onFileConfirmed(mainActivity: MainActivity, playlistName: String, addToApp: Boolean) {
        if (addToApp) {
            // The callback type takes one Boolean, so this reference resolves to the one-argument
            // onFileConfirmed overload below.
            activity?.requestMediaPermission(callBack = ::onFileConfirmed)
        } else {
            if (filePath == "") {
                Toast.makeText(context, mainActivity.getString(R.string.empty_not_allowed), Toast.LENGTH_SHORT).show()
                return
            }
            channelName = playlistName
            loadPlaylist()
        }
    }

    private fun onFileConfirmed(v: Boolean) {
        openFilePicker()
    }

    fun openFilePicker() {
        val i = Intent()
        i.type = "*/*"
        i.action = Intent.ACTION_GET_CONTENT
        filePickerLauncher.launch(Intent.createChooser(i, "Select Picture"))
    }

    /**
     * With no path, builds one channel from channelName and link and stops there, without
     * navigating; callers raise the second panel next. With a path, reads and parses the file, and
     * only a non-empty channel list is saved under channelName, published to the view model and
     * followed by navigation to the player.
     */
    fun loadPlaylist() {
        // Asserts the binding is present, so this must run while the view exists.
        binding?.rootLayout!!.hideKeyboard();
        if (filePath.isEmpty() || filePath == "") {
            viewModel.statusText = channelName
            val channelItem = ChannelItem()
            channelItem.name = channelName
            channelItem.url = link
            channelItem.logo = ""
            viewModel.selectedItem = channelItem
        } else {
            try {
                val file = File(filePath)
                val fileInputStream = FileInputStream(file)
                val playlist = PlaylistReader().read(fileInputStream)
                viewModel.appRepository.parseM3u(playlist) {
                    // An empty or malformed playlist has no channels: nothing is saved or shown.
                    if (it.isEmpty()) { Toast.makeText(context, R.string.empty_not_allowed, Toast.LENGTH_SHORT).show(); return@parseM3u }
                    viewModel.appRepository.saveFile(channelName, filePath)
                    viewModel.statusText = channelName
                    viewModel.playlistItems = it
                    viewModel.visible = true
                    activity?.navigateToFragment(R.id.action_homeFragment_to_iptvPlayerFragment)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // Any failure to open, read or parse the file ends here with the same toast as an
                // empty playlist.
                Toast.makeText(context, R.string.empty_not_allowed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Slides the first panel from the bottom over 250 ms. Showing requires a live, non-finishing
     * activity. Hiding turns the status bar black and the panel transparent before sliding it out.
     * Visibility changes only from GONE to VISIBLE or back, so an INVISIBLE panel is left as it
     * is, and every exception is swallowed.
     */
    fun setFirstPanelVisible(visible: Boolean) {
        var mActivity = activity
        binding?.also { binding ->
            try {
                if (visible) {

                    if (mActivity == null)
                        return
                    if (mActivity!!.isFinishing) return

                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(binding.includedBinding2.root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(
                        binding.rootLayout, slide
                    )
                    if (binding.includedBinding2.root.visibility == View.GONE) {
                        binding.includedBinding2.root.visibility = View.VISIBLE
                    }
                    // The 250 ms delay matches the slide duration, so the panel and status bar
                    // turn white only after the panel has arrived.
                    Handler(Looper.getMainLooper()).postDelayed({
                        resetFirstPanelColor(binding)
                    }, 250)
                } else {

                    // The colours change before the activity checks below, so they are applied
                    // even when the slide is skipped.
                    mActivity?.applyStatusBarColor(R.color.black)
                    binding.includedBinding2.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!, android.R.color.transparent
                        )
                    )


                    if (mActivity == null)
                        return
                    if (mActivity!!.isFinishing) return

                    val slide = Slide(Gravity.BOTTOM)
                    slide.addTarget(binding.includedBinding2.root)
                    slide.duration = 250
                    TransitionManager.beginDelayedTransition(
                        binding.rootLayout, slide
                    )
                    if (binding.includedBinding2.root.visibility == View.VISIBLE) {
                        binding.includedBinding2.root.visibility = View.GONE
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Needs an attached context; called 250 ms after showing the first panel, when it turns both
     * the status bar and the panel white.
     */
    private fun resetFirstPanelColor(binding: MainTabsBinding) {
        activity?.window?.statusBarColor = context?.let { ContextCompat.getColor(it, R.color.white) }!!
        binding.includedBinding2.root.setBackgroundColor(
            ContextCompat.getColor(
                context!!, R.color.white
            )
        )
    }

    /**
     * Same sequence as setFirstPanelVisible, applied to the second panel, but with no try/catch.
     * The finishing check asserts on the activity, so this must run while the fragment is
     * attached.
     */
    fun setSecondPanelVisible(visible: Boolean) {
        binding?.also { binding ->
            if (visible) {
                val mActivity = activity
                if (mActivity?.isFinishing!!) return

                val slide = Slide(Gravity.BOTTOM)
                slide.addTarget(binding.includedBinding3.root)
                slide.duration = 250
                TransitionManager.beginDelayedTransition(
                    binding.rootLayout, slide
                )
                if (binding.includedBinding3.root.visibility == View.GONE) {
                    binding.includedBinding3.root.visibility = View.VISIBLE
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    resetSecondPanelColor(binding)
                }, 250)
            } else {
                activity?.applyStatusBarColor(R.color.black)
                binding.includedBinding3.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!, android.R.color.transparent
                    )
                )
                val mActivity = activity
                if (mActivity?.isFinishing!!) return

                val slide = Slide(Gravity.BOTTOM)
                slide.addTarget(binding.includedBinding3.root)
                slide.duration = 250
                TransitionManager.beginDelayedTransition(
                    binding.rootLayout, slide
                )
                if (binding.includedBinding3.root.visibility == View.VISIBLE) {
                    binding.includedBinding3.root.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Registered with callbacks enabled, so back presses are intercepted while the view lives. The
     * first panel is closed before the second, and navigateUp runs only when neither is visible.
     * With no binding, the press is consumed and nothing happens.
     */
    fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    binding?.let { binding ->
                        when {
                            binding.includedBinding2.root.visibility == View.VISIBLE -> {
                                setFirstPanelVisible(false)
                            }

                            binding.includedBinding3.root.visibility == View.VISIBLE -> {
                                setSecondPanelVisible(false)
                            }

                            else -> {
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Same as resetFirstPanelColor, applied to the second panel.
     */
    private fun resetSecondPanelColor(binding: MainTabsBinding) {
        activity?.window?.statusBarColor = context?.let { ContextCompat.getColor(it, R.color.white) }!!
        binding.includedBinding3.root.setBackgroundColor(
            ContextCompat.getColor(
                context!!, R.color.white
            )
        )
    }

    /**
     * A connected selected device leads to the stream type screen; a missing or disconnected one
     * leads to the device picker first.
     */
    fun checkDeviceAndNavigate() {
        if (viewModel.selectedDevice != null && viewModel.selectedDevice?.isConnected!!) {
            // Navigate To Next Fragment
            activity?.navigateToFragment(R.id.action_homeFragment_to_streamTypeFragment)
        } else {
            activity?.navigateToFragment(R.id.action_homeFragment_to_pickerFragment)
        }
    }
}
