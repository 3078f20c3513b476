/*
 * Shows a non-cancelable bottom sheet after a feedback submission, which closes only through its
 * action button or the back key. Either path dismisses the sheet and sets the activity-scoped view
 * model's feedbackSent to true. The feedback form observes that flag, dismisses itself and resets
 * it. Every dismissal of the dialog logs a screen-exit event.
 */
package app.ui.sheet

import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ads.appopen.dialogDismiss
import ads.appopen.exitNativeEvent
import ads.appopen.logScreenView
import bravilia.android.tv.universal.remotecontrollerapp.R
import app.binding.AnimatedButtonBinding
import app.controller.HomeActivityViewModel

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FeedbackPromptSheet : BottomSheetDialogFragment() {

    // Scoped to the hosting activity, so it is shared with the feedback form
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HomeActivityViewModel>(
            null,
            { ActivityScopeOwner.from(requireActivity()) },
            null
        )
    }

    private var binding: AnimatedButtonBinding? = null

    override fun getTheme(): Int = R.style.CustomBlackBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShow(it) }
        dialog.setOnDismissListener { onDialogDismiss(it) }
        // Outside touches and default back cancelling are both off, so onDialogKey is the only way
        // back closes the sheet and sets the flag.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { di, keyCode, event -> onDialogKey(di, keyCode, event) }
        return dialog
    }

    /**
     * The exit event is logged here as well as through the dialog's own dismiss listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AnimatedButtonBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDismissButton()
    }

    private fun setupDismissButton() {
        binding?.actionButton?.setOnClickListener { onDismissClick(it) }
    }

    private fun onDialogShow(dialog: DialogInterface) {
        clearSheetBackground(dialog)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        logScreenView(exitNativeEvent, dialogDismiss)
    }

    private fun onDismissClick(view: View) {
        dismiss()
        // Setting true makes the observing form dismiss itself and set the flag back to false.
        viewModel.feedbackSent.value = true
    }

    private fun clearSheetBackground(dialog: DialogInterface) {
        // A transparent container lets the inflated layout's own background show through.
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun onDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Acting only on ACTION_UP runs this once per press, since the listener also receives the
        // key-down. Returning false hands the event on to a dialog that is set not to cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Exceptions from dismiss or from the flag update are discarded.
            try {
                dismiss()
                viewModel.feedbackSent.value = true
            } catch (ignored: Exception) {}
        }
        return false
    }
}
