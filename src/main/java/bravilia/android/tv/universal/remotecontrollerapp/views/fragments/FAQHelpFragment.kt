/*
 * A help screen that shows a header with three tabs (IR, Wi-Fi, screen mirroring), each leading to
 * its own section that holds an expandable FAQ list. The three sections (sectionBody for IR,
 * sectionAction for Wi-Fi, sectionFooter for screen mirroring) all share the one binding. The
 * shared view model's sortMode can skip the header and open one section directly. All back paths
 * (the system back button, the header logo and each section's own image) go through
 * handleBackNavigation. It either returns from an open section to the header or navigates up. The
 * three lists share one expanded-group index, so only one group stays open at a time.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.FourSectionBinding
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ExpandableMenuAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ads.appopen.*

class FAQHelpFragment : Fragment() {
    val viewModel: HomeActivityViewModel by sharedViewModel()
    // Set in onCreateView and cleared in onDestroyView, so the many !! accesses below rely on
    // being called only while the view exists.
    private var binding: FourSectionBinding? = null
    // The position of the group opened last, shared by all three lists, or -1 when none is
    // tracked.
    private var expandedGroupIndex = -1




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the status bar colour before inflating; with no attached context the !! throws.
        activity?.window?.statusBarColor = context?.let { ContextCompat.getColor(it, R.color.v47) }!!
        binding = FourSectionBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is shown first and is hidden again below when a category is preselected.
        animateViewVisibility(binding?.sectionHeader?.root!!, true)

        // A preselected category opens its help section directly
        if (viewModel.sortMode != ExpandableMenuAdapter.MenuCategory.None) {

            // Each preselected category closes the header and opens only its own section, so
            // exactly one section is visible; None leaves the header as the sole view.
            if (viewModel.sortMode == ExpandableMenuAdapter.MenuCategory.IR) {
                animateViewVisibility(binding?.sectionHeader?.root!!, false)
                animateViewVisibility(binding?.sectionBody?.root!!, true)
            }else if (viewModel.sortMode == ExpandableMenuAdapter.MenuCategory.WIFI) {
                animateViewVisibility(binding?.sectionHeader?.root!!, false)
                animateViewVisibility(binding?.sectionAction?.root!!, true)
            }else if (viewModel.sortMode == ExpandableMenuAdapter.MenuCategory.ScreenMirroring) {
                animateViewVisibility(binding?.sectionHeader?.root!!, false)
                animateViewVisibility(binding?.sectionFooter?.root!!, true)
            }
        }


        // The header logo and each section's image are separate back controls; each logs its own
        // event before the shared back handling.
        binding?.sectionHeader?.logoImage?.setOnClickListener { onBackClicked(it) }
        binding?.sectionFooter?.imageView?.setOnClickListener { onScreenMirroringHeaderClicked(it) }
        binding?.sectionAction?.actionView?.setOnClickListener { onWifiHeaderClicked(it) }
        binding?.sectionBody?.imageView?.setOnClickListener { onIrHeaderClicked(it) }
        // frameFour does not navigate; it only calls showFeedbackDialog.
        binding?.sectionHeader?.frameFour?.setOnClickListener { onNavigateUpClicked(it) }

        // Each list gets its own adapter instance keyed by the category that matches its section.
        binding?.sectionAction?.listView?.setAdapter(ExpandableMenuAdapter(context, ExpandableMenuAdapter.MenuCategory.WIFI))

        binding?.sectionFooter?.listView?.setAdapter(ExpandableMenuAdapter(context, ExpandableMenuAdapter.MenuCategory.ScreenMirroring))

        binding?.sectionBody?.listView?.setAdapter(ExpandableMenuAdapter(context, ExpandableMenuAdapter.MenuCategory.IR))

        // For each list, the group click listener runs before the expand listener, so a tap on a
        // closed group first leaves the index unchanged and then updates it in the expand handler.
        binding?.sectionAction?.listView?.setOnGroupExpandListener { groupPosition -> onWifiGroupExpand(groupPosition) }

        binding?.sectionAction?.listView?.setOnGroupClickListener { parent, v, groupPosition, id -> onWifiGroupClick(parent, v, groupPosition, id) }

        binding?.sectionFooter?.listView?.setOnGroupExpandListener { groupPosition -> onScreenMirroringGroupExpand(groupPosition) }

        binding?.sectionFooter?.listView?.setOnGroupClickListener { parent, v, groupPosition, id -> onScreenMirroringGroupClick(parent, v, groupPosition, id) }

        binding?.sectionBody?.listView?.setOnGroupExpandListener { groupPosition -> onIrGroupExpand(groupPosition) }

        binding?.sectionBody?.listView?.setOnGroupClickListener { parent, v, groupPosition, id -> onIrGroupClick(parent, v, groupPosition, id) }


        binding?.sectionHeader?.frameThree?.setOnClickListener { onWifiTabClicked(it) }
        binding?.sectionHeader?.frameOne?.setOnClickListener { onIrTabClicked(it) }
        binding?.sectionHeader?.frameTwo?.setOnClickListener { onScreenMirroringTabClicked(it) }

        // Enabled from the start and tied to viewLifecycleOwner, so it is removed along with the
        // view, and every system back press while the view exists is routed here.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logScreenView(faqScrEvent, backPressed)
                handleBackNavigation()
            }
        }

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backCallback
        )

    }

    // Closes an open help section back to the section list; otherwise leaves the screen
    fun handleBackNavigation() {

        // Only in browse mode can a section be closed back to the header; with a preselected
        // category the back press skips these checks and leaves the screen.
        if (viewModel.sortMode == ExpandableMenuAdapter.MenuCategory.None) {
            // The checks stop at the first visible section, and the tab handlers open only one
            // section at a time.
            if (binding?.sectionAction?.root?.visibility == View.VISIBLE) {
                animateViewVisibility(binding?.sectionAction?.root!!, false)
                animateViewVisibility(binding?.sectionHeader?.root!!, true)
                return
            }
            if (binding?.sectionBody?.root?.visibility == View.VISIBLE) {
                animateViewVisibility(binding?.sectionBody?.root!!, false)
                animateViewVisibility(binding?.sectionHeader?.root!!, true)

                return
            }
            if (binding?.sectionFooter?.root?.visibility == View.VISIBLE) {
                animateViewVisibility(binding?.sectionFooter?.root!!, false)
                animateViewVisibility(binding?.sectionHeader?.root!!, true)

                return
            }
        }

        // Reached when a category was preselected or when no section is visible, that is, when the
        // header itself is showing.
        findNavController().navigateUp()
    }

    // Collapses the same position in all three lists, because expandedGroupIndex does not record
    // which list it came from.
    private fun collapseExpandedGroup() {
        binding?.sectionAction?.listView?.collapseGroup(expandedGroupIndex)
        binding?.sectionFooter?.listView?.collapseGroup(expandedGroupIndex)
        binding?.sectionBody?.listView?.collapseGroup(expandedGroupIndex)
    }

    // Keeps only one group expanded at a time
    private fun onWifiGroupExpand(groupPosition: Int) {
        // Example: with group 2 open, expanding group 0 collapses position 2 in every list, then
        // stores 0; re-expanding the stored group skips the collapse.
        if (groupPosition != expandedGroupIndex) collapseExpandedGroup()
        expandedGroupIndex = groupPosition
    }

    private fun onWifiGroupClick(parent: ExpandableListView, v: View?, groupPosition: Int, id: Long): Boolean {

        // Returning false keeps the list's default toggle, so a tap on an open group collapses it;
        // resetting to -1 then stops a later expand from collapsing that position again.
        if (parent.isGroupExpanded(groupPosition)) expandedGroupIndex = -1
        return false
    }

    // Same single-open rule as the Wi-Fi list, applied to the screen mirroring list.
    private fun onScreenMirroringGroupExpand(groupPosition: Int) {
        if (groupPosition != expandedGroupIndex) collapseExpandedGroup()
        expandedGroupIndex = groupPosition
    }

    private fun onScreenMirroringGroupClick(parent: ExpandableListView, v: View?, groupPosition: Int, id: Long): Boolean {
        // A click on an already open group clears the tracked index before the list collapses that
        // group.
        if (parent.isGroupExpanded(groupPosition)) expandedGroupIndex = -1

        return false
    }

    // Same single-open rule, applied to the IR list.
    private fun onIrGroupExpand(groupPosition: Int) {
        if (groupPosition != expandedGroupIndex) {

            collapseExpandedGroup()

        }
        expandedGroupIndex = groupPosition
    }

    private fun onIrGroupClick(parent: ExpandableListView, v: View?, groupPosition: Int, id: Long): Boolean {
        if (parent.isGroupExpanded(groupPosition)) expandedGroupIndex = -1
        return false
    }

    // Logs the screen mirroring help event, then swaps the header for the screen mirroring
    // section.
    private fun onScreenMirroringTabClicked(view: View) {
        logScreenView(faqScrEvent, smHelp)
        animateViewVisibility(binding?.sectionHeader?.root!!, false)
        animateViewVisibility(binding?.sectionFooter?.root!!, true)
    }

    // The three tab handlers differ only in the event logged and the section shown;
    // handleBackNavigation relies on this to find which section to close.
    private fun onIrTabClicked(view: View) {
        logScreenView(faqScrEvent, irHelp)
        animateViewVisibility(binding?.sectionHeader?.root!!, false)
        animateViewVisibility(binding?.sectionBody?.root!!, true)
    }

    private fun onWifiTabClicked(view: View) {
        logScreenView(faqScrEvent, wifiHelp)
        animateViewVisibility(binding?.sectionHeader?.root!!, false)
        animateViewVisibility(binding?.sectionAction?.root!!, true)
    }

    /**
     * Follows the same close-or-leave handling as the back callback registered in onViewCreated.
     */
    private fun onBackClicked(view: View) {
        logScreenView(faqScrEvent, backPressed)
        handleBackNavigation()
    }

    // The section-image handlers log a per-section back event; handleBackNavigation then decides
    // from sortMode and visibility, not from which image was tapped.
    private fun onIrHeaderClicked(view: View) {
        logScreenView(faqScrEvent, irHelpBackPressed)
        handleBackNavigation()
    }

    private fun onWifiHeaderClicked(view: View) {
        logScreenView(faqScrEvent, wifiHelpBackPressed)
        handleBackNavigation()
    }

    private fun onScreenMirroringHeaderClicked(view: View) {
        logScreenView(faqScrEvent, smHelpBackPressed)
        handleBackNavigation()
    }

    private fun onNavigateUpClicked(view: View) {
        showFeedbackDialog()
    }

}
