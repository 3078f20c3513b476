/*
 * Subclasses TextWatcherBase, overriding onTextChanged with a check of whether the changed text is
 * empty.
 */
package ads.appopen

import android.text.TextUtils

import tabs.TextWatcherBase

class EmptyTextWatcher : TextWatcherBase() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
        } else {
        }
    }
}
