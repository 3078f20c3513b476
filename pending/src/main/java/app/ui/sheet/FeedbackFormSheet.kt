package app.ui.sheet

import scope.ActivityScopeOwner
import ads.appopen.UiKeys
import ads.appopen.logScreenView
import app.binding.ContentDetailsBinding
import app.codec.FeedbackAnswers
import app.controller.HomeActivityViewModel
import tabs.TextWatcherBase
import keyboard.KeyboardUtils
import viewmodel.resolveViewModel

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Multi-choice feedback sheet with ten toggle options. The subtitle_text option also opens a
 * free-text message. Submit sends the answers through the shared view model and then opens the
 * prompt sheet.
 */
class FeedbackFormSheet : BottomSheetDialogFragment() {

    // Scoped to the hosting activity, so it is shared with the feedback prompt
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            this,
            null,
            { ActivityScopeOwner.of(requireActivity()) },
            HomeActivityViewModel::class,
            null
        ) as HomeActivityViewModel
    }
    private var binding: ContentDetailsBinding? = null

    override fun getTheme(): Int = R.style.CustomBlackBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShow(it) }
        dialog.r().W0(3)
        dialog.r().R0(2000)
        dialog.setOnDismissListener { onDialogDismiss(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContentDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop once this view is destroyed.
        viewModel.getFeedbackSent().i(viewLifecycleOwner) { onSuccessChanged(it) }
        binding?.let { bind ->
            setupOptionClick(bind.titleText)
            setupOptionClick(bind.detailText)
            setupOptionClick(bind.valueText)
            setupOptionClick(bind.labelText)
            setupOptionClick(bind.hintText)
            setupOptionClick(bind.footerText)
            setupOptionClick(bind.captionText)
            setupOptionClick(bind.summaryText)
            setupOptionClick(bind.badgeText)
            setupOptionClick(bind.subtitleText)
            bind.chipText.setOnClickListener { onSubmitClick(it) }
        }
        // Runs after wiring so the message input, its labels and card start hidden until the
        // free-text option is chosen.
        resetForm()
        setupTextField()
    }

    private fun setupOptionClick(answerView: View?) {
        answerView?.setOnClickListener { onOptionClicked(answerView, it) }
    }

    private fun onOptionClicked(answerView: View, clickedView: View) {
        // Each tap toggles the option. Selecting it gives the selected chip and white text. A
        // second tap restores the default chip and secondary text colour.
        if (!clickedView.isSelected) {
            // The free-text option reveals the message input
            if (answerView.id == R.id.subtitle_text) showDetailInput()
            clickedView.isSelected = true
            clickedView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.chip_background_selected) }
            // Every option view must be a TextView, or this cast throws.
            context?.let { (answerView as TextView).setTextColor(ContextCompat.getColor(it, R.color.white)) }
        } else {
            // Deselecting the free-text option hides the input but keeps its text. collectFeedback
            // ignores that text while the option is unselected.
            if (answerView.id == R.id.subtitle_text) resetForm()
            clickedView.isSelected = false
            clickedView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.chip_background_default) }
            context?.let { (answerView as TextView).setTextColor(ContextCompat.getColor(it, R.color.colorTextSecondary)) }
        }
        // The submit tint is recomputed from hasSelection after every toggle.
        updateSubmitTint()
    }

    private fun setupTextField() {
        val bind = binding ?: return
        bind.inputField.setOnFocusChangeListener { view, hasFocus -> onTextFocusChanged(bind, view, hasFocus) }
        bind.inputField.addTextChangedListener(object : TextWatcherBase() {
            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                // The tint here follows only whether the input holds text, not which options are
                // selected.
                if (!TextUtils.isEmpty(newText) && bind.inputField.text.isNotEmpty()) {
                    bind.chipText.backgroundTintList = resources.getColorStateList(R.color.chip_selected, activity?.theme)
                    bind.chipText.setTextColor(ContextCompat.getColor(bind.inputField.context, R.color.button_text))
                } else {
                    bind.chipText.backgroundTintList = resources.getColorStateList(R.color.chip_default, activity?.theme)
                    bind.chipText.setTextColor(ContextCompat.getColor(bind.inputField.context, R.color.grey_80))
                }
            }
        })
    }

    private fun onTextFocusChanged(bind: ContentDetailsBinding, v: View?, hasFocus: Boolean) {
        // Recolours only when focus is gained with text already present. Losing focus or an empty
        // field leaves the tint unchanged.
        if (hasFocus && bind.inputField.text.isNotEmpty()) {
            if (bind.inputField.text.isNotEmpty()) {
                bind.chipText.backgroundTintList = context?.resources?.getColorStateList(R.color.chip_selected, activity?.theme)
            } else {
                bind.chipText.backgroundTintList = resources.getColorStateList(R.color.chip_default, activity?.theme)
            }
        }
    }

    private fun onDialogShow(dialog: DialogInterface) {
        clearSheetBackground(dialog)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        logScreenView(UiKeys.getExitNativeEvent(), UiKeys.getDialogDismiss())
    }

    private fun onSuccessChanged(success: Boolean) {
        // Only true acts here; false is ignored.
        if (success) {
            dismissSafely()
            viewModel.getFeedbackSent().m(false)
        }
    }

    private fun onSubmitClick(clickedView: View) {
        val bind = binding ?: return
        if (hasSelection()) {
            // The free-text option needs a non-blank message. Empty or whitespace-only text shows
            // a toast and sends nothing.
            if (bind.subtitleText.isSelected &&
                bind.inputField.text
                    .isNullOrBlank()) {
                Toast.makeText(context?.applicationContext,
                    context?.getString(R.string.enter_a_message), Toast.LENGTH_SHORT).show()
            } else {
                // While the send is pending, the spinner is shown and the button label is blanked.
                bind.progressBar.visibility = View.VISIBLE
                bind.chipText.text = ""
                viewModel.sendFeedback(collectFeedback()) { onSubmitResult(bind, it) }
            }
        } else {
            Toast.makeText(context?.applicationContext,
                context?.getString(R.string.select_an_option), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSubmitResult(bind: ContentDetailsBinding, success: Boolean) {
        // The success flag is not read, so the prompt opens after both successful and failed
        // sends.
        bind.progressBar.visibility = View.GONE
        showFeedbackPrompt()
    }

    private fun clearSheetBackground(dialog: DialogInterface) {
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(Color.TRANSPARENT)
    }

    fun hasSelection(): Boolean {
        // With no view, nothing counts as selected.
        val bind = binding ?: return false
        if (bind.titleText.isSelected) return true
        if (bind.detailText.isSelected) return true
        if (bind.valueText.isSelected) return true
        if (bind.labelText.isSelected) return true
        if (bind.hintText.isSelected) return true
        if (bind.footerText.isSelected) return true
        if (bind.captionText.isSelected) return true
        if (bind.summaryText.isSelected) return true
        if (bind.badgeText.isSelected) return true
        if (bind.subtitleText.isSelected) return true
        return false
    }

    fun dismissSafely() {
        // Any exception from dismiss is swallowed, for example a commit after the state has been
        // saved.
        try { dismiss() } catch (ignored: Exception) {}
    }

    /**
     * Options map in order to answer1 through answer9. With no view, the empty answers object is
     * returned.
     */
    fun collectFeedback(): FeedbackAnswers {
        val answers = FeedbackAnswers()
        val bind = binding ?: return answers
        if (bind.titleText.isSelected) answers.answer1 = true
        if (bind.detailText.isSelected) answers.answer2 = true
        if (bind.valueText.isSelected) answers.answer3 = true
        if (bind.labelText.isSelected) answers.answer4 = true
        if (bind.hintText.isSelected) answers.answer5 = true
        if (bind.footerText.isSelected) answers.answer6 = true
        if (bind.captionText.isSelected) answers.answer7 = true
        if (bind.summaryText.isSelected) answers.answer8 = true
        if (bind.badgeText.isSelected) answers.answer9 = true
        // Text is sent only while the free-text option is selected.
        if (bind.subtitleText.isSelected) answers.others = bind.inputField.text.toString()
        return answers
    }

    fun resetForm() {
        val bind = binding ?: return
        KeyboardUtils.hideKeyboard(binding?.inputField!!)
        bind.textTwo.visibility = View.GONE
        bind.textOne.visibility = View.GONE
        bind.cardView.visibility = View.GONE
    }

    fun updateSubmitTint() {
        val bind = binding ?: return
        if (hasSelection()) {
            bind.chipText.backgroundTintList = resources.getColorStateList(R.color.chip_selected, activity?.theme)
        } else {
            bind.chipText.backgroundTintList = resources.getColorStateList(R.color.chip_default, activity?.theme)
        }
    }

    fun showDetailInput() {
        val bind = binding ?: return
        bind.textTwo.visibility = View.VISIBLE
        // Focus is requested before the keyboard is shown, so the keyboard targets this input.
        bind.inputField.requestFocus()
        bind.textOne.visibility = View.VISIBLE
        bind.cardView.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(binding?.inputField!!)
    }
}
