/*
 * Opens FeedbackPromptSheet in the receiver's child fragment manager, ignoring any exception.
 */
package app.ui.sheet

import androidx.fragment.app.Fragment

fun Fragment.showFeedbackPrompt() {
    try {
        FeedbackPromptSheet().show(childFragmentManager, "BottomSheetFeedbackForm")
    } catch (ignored: Exception) {}
}
