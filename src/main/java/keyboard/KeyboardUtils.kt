package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view's window. */
object KeyboardUtils {
    fun hide(view: View) = hideKeyboard(view)

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    // remote: called by TouchPadFragment, AndroidTVControllerFragment
    /** Hides the keyboard whenever the view is touched; the touch goes on to the view. */
    @android.annotation.SuppressLint("ClickableViewAccessibility")
    fun hideKeyboardOnTouch(view: View) = view.setOnTouchListener { v, _ -> hideKeyboard(v); false }
    fun setupKeyboardHiding(view: View) = hideKeyboardOnTouch(view)
}
