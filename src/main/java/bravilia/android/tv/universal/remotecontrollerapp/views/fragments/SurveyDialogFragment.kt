/*
 * Runs a full-screen survey dialog in which ten answer views toggle on and off, and one of them
 * (secondLabel) opens a free-text panel. Each answer's state lives only in its view's isSelected
 * flag; hasAnySelectedAnswer and collectAnswers read those flags back. Submitting needs at least
 * one selected answer, plus non-blank text when secondLabel is selected. It then sends the answers
 * through the view model shared with the activity, and a true value on that model's feedbackSent
 * dismisses the dialog. The back key and the close icon first clear text focus and hide the
 * keyboard, and dismiss only when the input has no focus.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.ProfileFormBinding
import app.codec.FeedbackUtils as FeedbackAnswers
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.R
import app.ui.sheet.showFeedbackPrompt
import keyboard.KeyboardUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tabs.TextWatcherBase
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScopeOwner

class SurveyDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view lifecycle;
     * every reader returns early or uses safe calls.
     */
    private var binding: ProfileFormBinding? = null

    // Resolved against the hosting activity, so the instance is shared with it.
    private val viewModel: HomeActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HomeActivityViewModel>(
            null,
            { ActivityScopeOwner.from(this.requireActivity()) },
            null
        )
    }

    /**
     * Set when a submission starts and checked in onResume; reset only when a new view is created.
     */
    private var submitPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog built in onCreateDialog uses this same style, so both paths give the
        // transparent fullscreen look.
        setStyle(STYLE_NORMAL, R.style.dialog_full_transparent_fullscreen_withoutAnimation)
    }

    /**
     * A null view is skipped; the listener is set on answerView itself, so both arguments passed
     * on refer to the same view.
     */
    private fun bindAnswerToggle(answerView: View?) {
        answerView?.setOnClickListener { view ->
            onAnswerToggled(answerView, view)
        }
    }

    /**
     * Flips the selection and swaps text colour and background to match. Every bound answer must
     * be a TextView, or the cast throws. Toggling secondLabel also shows or hides the text panel.
     */
    private fun onAnswerToggled(answerView: View, clickedView: View) {
        if (clickedView.isSelected) {
            // Deselecting the free-text answer hides its panel and keyboard before the visual
            // reset.
            if (answerView.id == R.id.secondLabel) {
                hideInputPanel()
            }
            clickedView.isSelected = false
            context?.let {
                (answerView as TextView).setTextColor(
                    ContextCompat.getColor(it, R.color.blackA18)
                )
            }
            clickedView.background =
                context?.let { ContextCompat.getDrawable(it, R.drawable.rounded_border) }
        } else {
            if (answerView.id == R.id.secondLabel) {
                showInputPanel()
            }
            clickedView.isSelected = true
            context?.let {
                (answerView as TextView).setTextColor(
                    ContextCompat.getColor(it, R.color.selectedOptionText)
                )
            }
            clickedView.background =
                context?.let { ContextCompat.getDrawable(it, R.drawable.rounded_border_selected) }
        }
        // Recomputed after every toggle so the submit button's tint follows the current selection.
        updateButtonTint()
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    fun updateButtonTint() {
        // captionView acts as the submit button (see onSubmitClick); it is tinted primary when any
        // answer is selected and grey when none is.
        val form = binding ?: return
        if (hasAnySelectedAnswer()) {
            form.captionView.backgroundTintList = resources.getColorStateList(
                R.color.primaryColor, activity?.theme
            )
        } else {
            form.captionView.backgroundTintList =
                resources.getColorStateList(R.color.grey, activity?.theme)
        }
    }

    fun showInputPanel() {
        val form = binding ?: return
        form.errorView.visibility = View.VISIBLE
        // Focus is requested before the panel views become visible and before the keyboard is
        // shown for the same field.
        form.inputField.requestFocus()
        form.hintView.visibility = View.VISIBLE
        form.cardView.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(binding?.inputField!!)
    }

    fun hideInputPanel() {
        val form = binding ?: return
        // The keyboard is hidden while the field is still laid out, then the panel views are
        // collapsed with GONE.
        KeyboardUtils.hideKeyboard(form.inputField)
        form.errorView.visibility = View.GONE
        form.hintView.visibility = View.GONE
        form.cardView.visibility = View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = object : Dialog(requireContext(), R.style.dialog_full_transparent_fullscreen_withoutAnimation) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // Runs for BACK only when the key listener below passes it on, i.e. while
                // inputField has focus; there it clears focus and hides the keyboard instead of
                // dismissing. Any exception is swallowed.
                try {
                    val form = binding ?: return
                    if (form.inputField.hasFocus()) {
                        form.inputField.clearFocus()
                        KeyboardUtils.hideKeyboard(binding?.inputField!!)
                    } else {
                        dismissSafely()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        dlg.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                // BACK is consumed here and dismisses with state loss allowed, unless inputField
                // has focus, in which case onBackPressed handles it. Every other key returns
                // false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (binding?.inputField?.hasFocus() == true) {
                        return false
                    }
                    try {
                        dismissAllowingStateLoss()
                    } catch (ignored: Exception) {
                    }
                    return true
                }
                return false
            }
        })
        // Default cancel handling is off, so the dialog closes only through the explicit dismiss
        // paths in this class.
        setCancelable(false)
        return dlg
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cleared for each new view so a recreated dialog does not re-show the prompt from an
        // earlier submission.
        submitPending = false
        binding = ProfileFormBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks then see null and return early instead of touching views that no longer
        // exist.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-shows the feedback prompt when the fragment resumes after a submission has started.
        if (submitPending) {
            showFeedbackPrompt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the binding check and tied to viewLifecycleOwner, so the observer
        // stops when the view is destroyed.
        viewModel.feedbackSent.observe(viewLifecycleOwner) { onDismissRequested(this, it) }
        val form = binding ?: return
        bindAnswerToggle(form.firstLabel)
        bindAnswerToggle(form.thirdLabel)
        bindAnswerToggle(form.fourthLabel)
        bindAnswerToggle(form.fifthLabel)
        bindAnswerToggle(form.sixthLabel)
        bindAnswerToggle(form.seventhLabel)
        bindAnswerToggle(form.eighthLabel)
        bindAnswerToggle(form.ninthLabel)
        bindAnswerToggle(form.tenthLabel)
        bindAnswerToggle(form.secondLabel)
        form.captionView.setOnClickListener { onSubmitClick(this, it) }
        form.iconView.setOnClickListener { onCloseClick(this, it) }
        // The text panel starts hidden until secondLabel is selected.
        hideInputPanel()
        bindTextInput()
    }

    private fun bindTextInput() {
        val form = binding ?: return
        form.inputField.setOnFocusChangeListener { view, hasFocus ->
            onInputFocusChanged(form, this, view, hasFocus)
        }
        // The watcher holds this binding instance, which stays valid for as long as this view
        // lives.
        form.inputField.addTextChangedListener(SurveyTextWatcher(form, this))
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun onInputFocusChanged(form: ProfileFormBinding, fragment: SurveyDialogFragment, view: View, hasFocus: Boolean) {
        // Acts only on gaining focus with text already present, and then tints the submit button
        // primary; losing focus or having empty text leaves the tint unchanged.
        if (hasFocus && form.inputField.text.isNotEmpty()) {
            if (form.inputField.text.isNotEmpty()) {
                form.captionView.backgroundTintList = fragment.resources.getColorStateList(
                    R.color.primaryColor,
                    fragment.activity?.theme
                )
            } else {
                form.captionView.backgroundTintList = fragment.resources.getColorStateList(
                    R.color.grey,
                    fragment.activity?.theme
                )
            }
        }
    }

    private fun onDismissRequested(fragment: SurveyDialogFragment, b: Boolean) {
        // feedbackSent is read from the activity-scoped model, and LiveData hands its latest value
        // to new observers. Writing false back after dismissing keeps a later survey dialog from
        // closing as soon as it starts observing.
        if (b) {
            fragment.dismissSafely()
            fragment.viewModel.feedbackSent.value = false
        }
    }

    private fun onSubmitClick(fragment: SurveyDialogFragment, view: View) {
        val form = binding ?: return
        // Three outcomes. No selection shows a toast. A selection without secondLabel, or with
        // secondLabel and non-blank text, submits. secondLabel selected with blank text shows a
        // toast asking for more detail.
        if (!hasAnySelectedAnswer()) {
            Toast.makeText(context, getString(R.string.str_select_least_one_option), Toast.LENGTH_SHORT).show()
        } else if (!form.secondLabel.isSelected || !form.inputField.text.isNullOrBlank()) {
            submitPending = true
            // The caption text is cleared so the progress bar replaces it while the request runs.
            form.captionView.text = ""
            form.progressBar.visibility = View.VISIBLE
            // The callback's Boolean is passed to onSubmitDone, which shows the prompt whatever
            // its value.
            viewModel.sendFeedback(collectAnswers()) {
                onSubmitDone(form, fragment, it)
            }
        } else {
            Toast.makeText(
                context,
                getString(R.string.str_provide_additional_feedback),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onSubmitDone(form: ProfileFormBinding, fragment: SurveyDialogFragment, it: Boolean) {
        // Hides the spinner started in onSubmitClick, then shows the feedback prompt.
        form.progressBar.visibility = View.GONE
        fragment.showFeedbackPrompt()
    }

    private fun onCloseClick(fragment: SurveyDialogFragment, view: View) {
        val form = binding ?: return
        // Same rule as onBackPressed: the first tap releases the text field, and a tap without
        // focus closes the dialog.
        if (form.inputField.hasFocus()) {
            form.inputField.clearFocus()
            KeyboardUtils.hideKeyboard(binding?.inputField!!)
        } else {
            fragment.dismissSafely()
        }
    }

    /**
     * Re-tints the submit button on every edit, based only on whether the text is empty. Whichever
     * of this watcher and updateButtonTint ran last decides the tint. Example: select firstLabel
     * (primary), then type and delete a letter, and the tint ends grey.
     */
    private class SurveyTextWatcher(
        private val binding: ProfileFormBinding,
        private val fragment: SurveyDialogFragment
    ) : TextWatcherBase() {
        @SuppressLint("UseCompatLoadingForColorStateLists")
        override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
            // Both checks treat empty text as grey; the caption text colour changes along with the
            // tint.
            if (TextUtils.isEmpty(newText) || binding.inputField.text.isEmpty()) {
                binding.captionView.backgroundTintList = fragment.resources.getColorStateList(
                    R.color.grey,
                    fragment.activity?.theme
                )
                binding.captionView.setTextColor(
                    ContextCompat.getColor(
                        binding.inputField.context,
                        R.color.secondaryColor
                    )
                )
            } else {
                binding.captionView.backgroundTintList = fragment.resources.getColorStateList(
                    R.color.primaryColor,
                    fragment.activity?.theme
                )
                binding.captionView.setTextColor(
                    ContextCompat.getColor(
                        binding.inputField.context,
                        R.color.whiteA60
                    )
                )
            }
        }
    }

    fun hasAnySelectedAnswer(): Boolean {
        // Stops at the first selected answer; returns false when there is no binding, i.e. when no
        // view exists.
        binding?.let {
            if (it.firstLabel.isSelected) {
                return true
            }
            if (it.thirdLabel.isSelected) {
                return true
            }
            if (it.fourthLabel.isSelected) {
                return true
            }
            if (it.fifthLabel.isSelected) {
                return true
            }
            if (it.sixthLabel.isSelected) {
                return true
            }
            if (it.seventhLabel.isSelected) {
                return true
            }
            if (it.eighthLabel.isSelected) {
                return true
            }
            if (it.ninthLabel.isSelected) {
                return true
            }
            if (it.tenthLabel.isSelected) {
                return true
            }
            if (it.secondLabel.isSelected) {
                return true
            }
        }
        return false
    }

    fun dismissSafely() {
        // Both dismiss calls run in turn, and any exception from either is swallowed, so a dismiss
        // after state is saved or after the dialog has gone does not crash.
        try {
            dismissAllowingStateLoss()
            dismiss()
        } catch (ignored: Exception) {
        }
    }

    fun getBinding(): ProfileFormBinding? {
        // Returns null outside the view lifecycle, the same as the private field.
        return binding
    }

    /**
     * The label-to-field mapping is offset: firstLabel→Answer_1,
     * thirdLabel…tenthLabel→Answer_2…Answer_9, and secondLabel's typed text→Others. Example:
     * firstLabel and fourthLabel selected gives Answer_1 and Answer_3 true. With no binding, a
     * fresh unfilled object is returned.
     */
    fun collectAnswers(): FeedbackAnswers {
        val answers = FeedbackAnswers()
        binding?.let { form ->
            if (form.firstLabel.isSelected) {
                answers.Answer_1 = true
            }
            if (form.thirdLabel.isSelected) {
                answers.Answer_2 = true
            }
            if (form.fourthLabel.isSelected) {
                answers.Answer_3 = true
            }
            if (form.fifthLabel.isSelected) {
                answers.Answer_4 = true
            }
            if (form.sixthLabel.isSelected) {
                answers.Answer_5 = true
            }
            if (form.seventhLabel.isSelected) {
                answers.Answer_6 = true
            }
            if (form.eighthLabel.isSelected) {
                answers.Answer_7 = true
            }
            if (form.ninthLabel.isSelected) {
                answers.Answer_8 = true
            }
            if (form.tenthLabel.isSelected) {
                answers.Answer_9 = true
            }
            if (form.secondLabel.isSelected) {
                // Copies the text as typed; onSubmitClick has already rejected blank text when
                // secondLabel is selected.
                answers.Others = form.inputField.text.toString()
            }
        }
        return answers
    }
}
