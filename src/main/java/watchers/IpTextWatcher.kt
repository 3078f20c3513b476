package watchers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Follows the enter-IP field: after each change (and when the field gains focus) it hands the
 * length of the trimmed text to [onCount], which enables the connect button from its own limit.
 */
class IpTextWatcher(private val editText: EditText, private val onCount: (Int) -> Unit) :
    TextWatcher, View.OnFocusChangeListener {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onCount(s?.trim()?.length ?: 0)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) onCount(editText.text?.trim()?.length ?: 0)
    }
}
