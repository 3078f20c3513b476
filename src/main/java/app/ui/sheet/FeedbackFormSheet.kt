/*
 * Shows a bottom-sheet feedback form with ten toggleable answer chips, a free-text message
 * revealed by the tenth chip, and a submit button whose tint shows whether there is something to
 * send. Submitting checks the selection, packs the chosen answers into a FeedbackAnswers object
 * and passes it to the activity-scoped view model's sendFeedback. Its callback hides the progress
 * bar and opens FeedbackPromptSheet as a child sheet. When that prompt sets feedbackSent to true,
 * this form's observer dismisses the form and sets the flag back to false. Helpers that read
 * binding return early, or give an empty or false result, when it is null.
 */
package app.ui.sheet

import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ads.appopen.dialogDismiss
import ads.appopen.exitNativeEvent
import ads.appopen.logScreenView
import bravilia.android.tv.universal.remotecontrollerapp.R
import app.binding.ContentDetailsBinding
import app.codec.FeedbackUtils as FeedbackAnswers
import app.controller.HomeActivityViewModel
import tabs.TextWatcherBase
import keyboard.KeyboardUtils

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

class FeedbackFormSheet : BottomSheetDialogFragment() {

    // Scoped to the hosting activity, so it is shared with the feedback prompt
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // No locking is used because it is only read from UI callbacks; the first read must come
        // after attachment, since requireActivity throws before then.
        getViewModel<HomeActivityViewModel>(
            null,
            { ActivityScopeOwner.from(requireActivity()) },
            null
        )
    }
    /**
     * Set in onCreateView; every helper treats null as having no view and bails out.
     */
    private var binding: ContentDetailsBinding? = null

    override fun getTheme(): Int = R.style.CustomBlackBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShow(it) }
        dialog.behavior.state = 3
        dialog.behavior.peekHeight = 2000
        // Both this listener and the onDismiss override route to onDialogDismiss, which logs the
        // exit event.
        dialog.setOnDismissListener { onDialogDismiss(it) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContentDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle so the callback stops when the view is destroyed; only
        // the prompt sheet sets this to true.
        viewModel.feedbackSent.observe(viewLifecycleOwner) { onSuccessChanged(it) }
        // The ten answer chips toggle independently of each other; textView11 is the submit
        // button.
        binding?.let { bind ->
            setupOptionClick(bind.textView)
            setupOptionClick(bind.textView2)
            setupOptionClick(bind.textView3)
            setupOptionClick(bind.textView4)
            setupOptionClick(bind.textView5)
            setupOptionClick(bind.textView6)
            setupOptionClick(bind.textView7)
            setupOptionClick(bind.textView8)
            setupOptionClick(bind.textView9)
            setupOptionClick(bind.textView10)
            bind.textView11.setOnClickListener { onSubmitClick(it) }
        }
        // The form starts with the message input hidden and the keyboard down; they only appear
        // once the tenth chip is selected.
        resetForm()
        setupTextField()
    }

    private fun setupOptionClick(answerView: View?) {
        // The listener is set on answerView itself, so clickedView is the same view; it must be a
        // TextView because onOptionClicked casts it.
        answerView?.setOnClickListener { onOptionClicked(answerView, it) }
    }

    private fun onOptionClicked(answerView: View, clickedView: View) {
        // The view's selected flag is the only record of a choice; hasSelection and
        // collectFeedback read it back at submit time. Example: tapping textView3 twice selects
        // and then clears it, and updateSubmitTint greys the button again if no other chip is
        // selected.
        if (!clickedView.isSelected) {
            // The free-text option reveals the message input
            if (answerView.id == R.id.text_view10) showDetailInput()
            clickedView.isSelected = true
            clickedView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.chip_background_selected) }
            context?.let { (answerView as TextView).setTextColor(ContextCompat.getColor(it, R.color.white)) }
        } else {
            // Deselecting the free-text chip hides the input but keeps its text; collectFeedback
            // then ignores that text because textView10 is no longer selected.
            if (answerView.id == R.id.text_view10) resetForm()
            clickedView.isSelected = false
            clickedView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.chip_background_default) }
            context?.let { (answerView as TextView).setTextColor(ContextCompat.getColor(it, R.color.colorTextSecondary)) }
        }
        updateSubmitTint()
    }

    private fun setupTextField() {
        val bind = binding ?: return
        bind.editText.setOnFocusChangeListener { view, hasFocus -> onTextFocusChanged(bind, view, hasFocus) }
        bind.editText.addTextChangedListener(object : TextWatcherBase() {
            override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                // Typing tints submit according to whether the message is non-empty, without
                // checking hasSelection; the next chip click tints it by selection instead.
                if (!TextUtils.isEmpty(newText) && bind.editText.text.isNotEmpty()) {
                    bind.textView11.backgroundTintList = resources.getColorStateList(R.color.chip_selected, activity?.theme)
                    bind.textView11.setTextColor(ContextCompat.getColor(bind.editText.context, R.color.button_text))
                } else {
                    bind.textView11.backgroundTintList = resources.getColorStateList(R.color.chip_default, activity?.theme)
                    bind.textView11.setTextColor(ContextCompat.getColor(bind.editText.context, R.color.grey_80))
                }
            }
        })
    }

    private fun onTextFocusChanged(bind: ContentDetailsBinding, v: View?, hasFocus: Boolean) {
        // This only acts when focus arrives with text already present; losing focus leaves the
        // tint as it is.
        if (hasFocus && bind.editText.text.isNotEmpty()) {
            if (bind.editText.text.isNotEmpty()) {
                bind.textView11.backgroundTintList = context?.resources?.getColorStateList(R.color.chip_selected, activity?.theme)
            } else {
                bind.textView11.backgroundTintList = resources.getColorStateList(R.color.chip_default, activity?.theme)
            }
        }
    }

    private fun onDialogShow(dialog: DialogInterface) {
        clearSheetBackground(dialog)
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
        logScreenView(exitNativeEvent, dialogDismiss)
    }

    private fun onSuccessChanged(success: Boolean) {
        if (success) {
            // dismissSafely swallows any failure to dismiss, and the flag reset below still runs.
            dismissSafely()
            // LiveData replays its latest value to new observers, so a true left in the shared
            // view model would close the next form as soon as it starts observing; resetting it
            // prevents that.
            viewModel.feedbackSent.value = false
        }
    }

    private fun onSubmitClick(clickedView: View) {
        val bind = binding ?: return
        // The checks run in this order: with no chip selected the user gets the select-an-option
        // toast; with the free-text chip selected and a blank message, the enter-a-message toast;
        // only otherwise is a request sent.
        if (hasSelection()) {
            if (bind.textView10.isSelected &&
                bind.editText.text
                    .isNullOrBlank()) {
                Toast.makeText(context?.applicationContext,
                    context?.getString(R.string.enter_a_message), Toast.LENGTH_SHORT).show()
            } else {
                // The progress bar shows and the button label is emptied while the request runs;
                // onSubmitResult hides the bar again.
                bind.progressBar.visibility = View.VISIBLE
                bind.textView11.text = ""
                viewModel.sendFeedback(collectFeedback()) { onSubmitResult(bind, it) }
            }
        } else {
            Toast.makeText(context?.applicationContext,
                context?.getString(R.string.select_an_option), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onSubmitResult(bind: ContentDetailsBinding, success: Boolean) {
        bind.progressBar.visibility = View.GONE
        // This opens the prompt in this sheet's child fragment manager; closing that prompt is
        // what leads this form to dismiss itself.
        showFeedbackPrompt()
    }

    private fun clearSheetBackground(dialog: DialogInterface) {
        // Makes the Material bottom-sheet container transparent so the layout's own background
        // shows through; if the container isn't found, nothing changes.
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(Color.TRANSPARENT)
    }

    fun hasSelection(): Boolean {
        // Returns false when there is no view; otherwise true as soon as any one of the ten chips
        // is selected.
        val bind = binding ?: return false
        if (bind.textView.isSelected) return true
        if (bind.textView2.isSelected) return true
        if (bind.textView3.isSelected) return true
        if (bind.textView4.isSelected) return true
        if (bind.textView5.isSelected) return true
        if (bind.textView6.isSelected) return true
        if (bind.textView7.isSelected) return true
        if (bind.textView8.isSelected) return true
        if (bind.textView9.isSelected) return true
        if (bind.textView10.isSelected) return true
        return false
    }

    fun dismissSafely() {
        // Exceptions from dismiss() are discarded, so a dismissal the fragment manager refuses
        // does not crash the app.
        try { dismiss() } catch (ignored: Exception) {}
    }

    fun collectFeedback(): FeedbackAnswers {
        // Unselected answers keep FeedbackAnswers' defaults. Example: chips 2 and 10 selected with
        // the message "slow" sets Answer_2 = true and Others = "slow".
        val answers = FeedbackAnswers()
        val bind = binding ?: return answers
        if (bind.textView.isSelected) answers.Answer_1 = true
        if (bind.textView2.isSelected) answers.Answer_2 = true
        if (bind.textView3.isSelected) answers.Answer_3 = true
        if (bind.textView4.isSelected) answers.Answer_4 = true
        if (bind.textView5.isSelected) answers.Answer_5 = true
        if (bind.textView6.isSelected) answers.Answer_6 = true
        if (bind.textView7.isSelected) answers.Answer_7 = true
        if (bind.textView8.isSelected) answers.Answer_8 = true
        if (bind.textView9.isSelected) answers.Answer_9 = true
        if (bind.textView10.isSelected) answers.Others = bind.editText.text.toString()
        return answers
    }

    fun resetForm() {
        val bind = binding ?: return
        // The keyboard is hidden before the views it was typing into are hidden.
        KeyboardUtils.hideKeyboard(binding?.editText!!)
        bind.textView13.visibility = View.GONE
        bind.textView12.visibility = View.GONE
        bind.materialCardView.visibility = View.GONE
    }

    fun updateSubmitTint() {
        // Tint follows selection only; the text watcher in setupTextField applies the same two
        // colour pairs based on the message text.
        val bind = binding ?: return
        if (hasSelection()) {
            bind.textView11.backgroundTintList = resources.getColorStateList(R.color.chip_selected, activity?.theme)
            bind.textView11.setTextColor(ContextCompat.getColor(bind.editText.context, R.color.button_text))
        } else {
            bind.textView11.backgroundTintList = resources.getColorStateList(R.color.chip_default, activity?.theme)
            bind.textView11.setTextColor(ContextCompat.getColor(bind.editText.context, R.color.grey_80))
        }
    }

    fun showDetailInput() {
        val bind = binding ?: return
        // Reverses resetForm: it makes the same three views visible, focuses editText and raises
        // the keyboard for it.
        bind.textView13.visibility = View.VISIBLE
        bind.editText.requestFocus()
        bind.textView12.visibility = View.VISIBLE
        bind.materialCardView.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(binding?.editText!!)
    }
}
