/*
 * Presents a bottom sheet where the user picks between an Android device and an IR remote, storing
 * the choice as a DeviceKind in adState on the activity-scoped HomeActivityViewModel.
 * onViewCreated clears adState first. Each of the two frames then records its kind and restyles
 * both frames so that the tapped one looks selected. The next button hands control to the
 * constructor callback, while the icon, the back key and onPause dismiss the sheet. Dialog setup,
 * back-key handling and dismiss logging use the same listener wiring as BaseBottomSheet.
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
import androidx.core.content.ContextCompat
import app.codec.DeviceKind
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.controller.HomeActivityViewModel
import app.binding.ProfileHeaderBinding
import effects.addClickEffect as configure
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * callback is invoked only from the next button, and the sheet does not dismiss itself afterwards.
 */
internal class RemoteModeSheet(private val callback: () -> Unit) : BottomSheetDialogFragment() {
    // View model shared with the hosting activity.
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // This is the same activity-scoped instance the host uses, so an adState written here
        // stays readable by the activity after the sheet closes.
        getViewModel<HomeActivityViewModel>(null, { ViewModelOwner.from(requireActivity()) }, null)
    }

    private var binding: ProfileHeaderBinding? = null

    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up of back gets here: dismiss runs and feedbackSent is set true, with any
        // exception swallowed, and the false returned below lets the dialog handle the key as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            try {
                dismiss()
                viewModel.feedbackSent.value = true
            } catch (ignored: Exception) {
                /* ignored */
            }
        }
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ProfileHeaderBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onPause() {
        // Dismisses whenever the host pauses, so the sheet is not left showing when the user comes
        // back.
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that no device kind is selected until a frame is tapped; a choice from an
        // earlier showing does not carry over.
        viewModel.adState = null
        binding?.apply {
            frameBottom.setOnClickListener { view -> onAndroidModeClick(this, view) }
            frameTop.setOnClickListener { view -> onIrRemoteClick(this, view) }
            // configure is addClickEffect imported under another name.
            actionButton.configure()
            actionButton.setOnClickListener { view -> onNextClick(view) }
            icon.setOnClickListener { view -> onCancelClick(view) }
        }
    }

    /**
     * Marks Android as chosen. frameBottom gets the selected background with white and primary
     * text, frameTop and its texts switch to the unselected colors, and the four icons swap to
     * match. If context is null, only adState changes.
     */
    private fun onAndroidModeClick(binding: ProfileHeaderBinding, view: View) = binding.run {
        viewModel.adState = DeviceKind.Android
        context?.run {
            frameBottom.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_selected))
            labelText.setTextColor(ContextCompat.getColor(this, R.color.white))
            titleText.setTextColor(ContextCompat.getColor(this, R.color.primary))
            iconOne.setImageResource(R.drawable.ic_tv_white)
            iconTwo.setImageResource(R.drawable.ic_outline_circle)
            frameTop.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_unselected))
            footerText.setTextColor(ContextCompat.getColor(this, R.color._434343))
            subtitleText.setTextColor(ContextCompat.getColor(this, R.color._787F87))
            iconThree.setImageResource(R.drawable.ic_phone_gray)
            iconFour.setImageResource(R.drawable.ic_remote_step_three_on)
        }
    }

    /**
     * Mirror of onAndroidModeClick, with frameTop taking the selected look and frameBottom the
     * unselected one. Both methods set the same ten views, so the last tap fully decides how the
     * sheet looks.
     */
    private fun onIrRemoteClick(binding: ProfileHeaderBinding, view: View) = binding.run {
        viewModel.adState = DeviceKind.IR_REMOTE
        context?.run {
            frameTop.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_top_selected))
            footerText.setTextColor(ContextCompat.getColor(this, R.color.white))
            subtitleText.setTextColor(ContextCompat.getColor(this, R.color._9E9E9E))
            iconThree.setImageResource(R.drawable.ic_phone_gray_white)
            iconFour.setImageResource(R.drawable.ic_remote_step_three_off)
            frameBottom.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_unselected))
            labelText.setTextColor(ContextCompat.getColor(this, R.color._434343))
            titleText.setTextColor(ContextCompat.getColor(this, R.color._787F87))
            iconOne.setImageResource(R.drawable.ic_tv)
            iconTwo.setImageResource(R.drawable.ic_remote_step_three_on)
        }
    }

    /**
     * Runs the callback whatever adState holds, so it is still null if no frame was tapped.
     */
    private fun onNextClick(view: View) {
        callback()
    }

    private fun onCancelClick(view: View) = dismiss()

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // design_bottom_sheet is the Material container wrapping the inflated layout; making it
        // transparent leaves only the layout's own background drawn.
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }
}
