/*
 * Builds the sheet in code, with no layout file: a vertical LinearLayout holding one Button per
 * FAQ section, in the listed order. A click stores that section's MenuCategory in the view model
 * shared with the host activity, closes the sheet, then navigates through the parent fragment's
 * controller to fragment_remote.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.R
import bravilia.android.tv.universal.remotecontrollerapp.views.adapters.ExpandableMenuAdapter.MenuCategory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The FAQ picker: one button a section (IR, Wi-Fi, screen mirroring); a pick opens the FAQ screen
 * with that section selected.
 */
class FaqSheet : BottomSheetDialogFragment() {

    private val viewModel: HomeActivityViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        listOf(
            R.string.faq_section_ir to MenuCategory.IR,
            R.string.faq_section_wifi to MenuCategory.WIFI,
            R.string.faq_section_mirroring to MenuCategory.ScreenMirroring
        ).forEach { (label, category) ->
            list.addView(Button(requireContext()).apply {
                setText(label)
                setOnClickListener {
                    // Written before navigating, so the section is in place when the destination
                    // is created.
                    viewModel.sortMode = category
                    // The controller is taken before dismiss(), while the sheet is still attached
                    // to its parent fragment.
                    val nav = requireParentFragment().findNavController()
                    dismiss()
                    nav.navigate(R.id.fragment_remote)
                }
            })
        }
        return list
    }
}
