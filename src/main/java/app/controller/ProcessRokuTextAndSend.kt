package app.controller

import viewmodels.ControllerViewModel

import android.app.Activity
import android.view.KeyEvent

/**
 * Mirrors an edit field on the device: each call compares the new text with controller.lastText
 * and sends only the change.
 */
class ProcessRokuTextAndSend(private val sequence:CharSequence,private val controller: ControllerViewModel,private val activity: Activity) {
    fun run() {
        val s = sequence.toString()

        // Length difference to the previously sent text
        val delta = s.length - controller.lastText.length

        if (s == "") {
            // Field cleared: send one backspace per previously sent character
            val backspaceCount = controller.lastText.length - s.length
            // Example: lastText "abc" cleared sends three KEYCODE_DEL events.
            for (i in 0 until backspaceCount) {
                controller.sendKeyboardEvent(activity, KeyEvent.KEYCODE_DEL)
            }
            controller.lastText = s
        } else if (delta > 1) {
            // More than one character inserted at once

            // Strip the previously sent text
            val word = s.replace(controller.lastText, "")

            // Example: lastText "he", new text "hello" sends "llo"; the full text is stored for
            // the next comparison.
            controller.lastText = s

            // Send only the newly inserted text
            controller.sendRokuTextStatic(word)
        } else {
            // Single character added, or one or more characters removed
            val lastEntry: String? = if (s.isNotEmpty()) s.substring(s.length - 1) else null

            // If length reduced below lastText length, the user backspaced
            val keyword = if (controller.lastText.length > s.length) "BACKSPACE" else lastEntry

            // Update state variable
            controller.lastText = s

            if (keyword != null) {
                when (keyword) {
                    "BACKSPACE" -> {
                        for (i in 0 until -delta) {
                            controller.sendKeyboardEvent(activity, KeyEvent.KEYCODE_DEL)
                        }
                    }
                    " " -> {
                        // A space goes out URL-encoded as %20.
                        controller.sendRokuTextStatic("%20")
                    }
                    else -> {
                        controller.sendRokuTextStatic(keyword)
                    }
                }
            }
        }
    }
}
