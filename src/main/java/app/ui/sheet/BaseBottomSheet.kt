/*
 * Shows a Material bottom sheet that inflates ResultBinding and shares HomeActivityViewModel with
 * its host activity. onCreateDialog wires show, dismiss and key listeners onto the dialog. When
 * the dialog shows, the sheet container is made transparent; when it is dismissed, a screen-view
 * event is logged. Releasing the back key dismisses the sheet and sets feedbackSent on the shared
 * view model.
 */
package app.ui.sheet

import ads.appopen.dialogDismiss
import ads.appopen.exitNativeEvent
import ads.appopen.logScreenView
import bravilia.android.tv.universal.remotecontrollerapp.R
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.controller.HomeActivityViewModel
import app.binding.ResultBinding
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BaseBottomSheet : BottomSheetDialogFragment() {
    // View model shared with the hosting activity.
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoped to the activity through ViewModelOwner, so the activity and its other fragments
        // get the same instance; the block calls requireActivity, so the first access must come
        // after the fragment is attached.
        getViewModel<HomeActivityViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    private var binding: ResultBinding? = null

    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Checking ACTION_UP makes this run once per press instead of on both down and up; any
        // exception from dismiss or the flag update is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            try {
                dismiss()
                viewModel.feedbackSent.value = true
            } catch (ignored: Exception) {
                /* ignored */
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs
        // after this.
        return false
    }

    private fun onDialogShow(dialog: DialogInterface) {
        setupBottomSheet(dialog)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        logScreenView(exitNativeEvent, dialogDismiss)
    }

    override fun getTheme() = R.style.Theme_AppDialog_BottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_RemoteEdit_BottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        setOnShowListener(::onDialogShow)
        setOnDismissListener(::onDialogDismiss)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnKeyListener(::handleBackKey)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ResultBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // design_bottom_sheet is the Material container around the inflated view; clearing its
        // color leaves only the layout's own background visible.
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }
}
