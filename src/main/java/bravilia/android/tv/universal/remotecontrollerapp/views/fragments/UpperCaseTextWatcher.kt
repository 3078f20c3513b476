/*
 * Watches a code-entry field, forcing its text to upper case, centring it once it is non-empty,
 * and restyling the connect button as enabled or disabled by length. Only afterTextChanged does
 * work, and the other two callbacks are empty.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import bravilia.android.tv.universal.remotecontrollerapp.R
import java.util.Locale

class UpperCaseTextWatcher(
    val text: EditText,
    val fragment: SearchDeviceFragment,
    val button: AppCompatButton,
    val activity: Activity?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        try {
            var getTextString = s.toString()
            // setText fires this watcher again, but that pass sees the text already upper case and
            // skips this branch, so it doesn't recurse. setSelection then returns the cursor to
            // the end.
            if (getTextString != getTextString.uppercase(Locale.getDefault())) {
                getTextString = getTextString.uppercase(Locale.getDefault())
                text.setText(getTextString)
                text.setSelection(text.length())
            }
            if (getTextString.isNotEmpty()) text.gravity = Gravity.CENTER
            else text.gravity = Gravity.START

            val length = getTextString.length
            // Four or more characters count as enough. E.g. "AB1" keeps grey text and the disabled
            // selector, while "AB12" gets white text and the enabled one. Only the look changes;
            // the button's enabled state is not set here.
            if (length >= 4) {
                fragment.context?.let {
                    button.setTextColor(
                        ContextCompat.getColor(
                            it, R.color.white
                        )
                    )
                }
                button.backgroundTintList = fragment.resources.getColorStateList(
                    R.color.connect_btn_selector, activity?.theme
                )
            } else {
                fragment.context?.let {
                    button.setTextColor(
                        ContextCompat.getColor(
                            it, R.color.gray
                        )
                    )
                }
                button.backgroundTintList = fragment.resources.getColorStateList(
                    R.color.connect_btn_selector_disabled, activity?.theme
                )
            }
        } catch (e: Exception) {
        }
    }
}
