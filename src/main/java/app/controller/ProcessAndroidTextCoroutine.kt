/*
 * Forwards one text edit. If the sequence is longer than limit, it sends the character at offset
 * plus index as text. Otherwise it sends keyboard event 67.
 */
package app.controller

import viewmodels.ControllerViewModel

import android.app.Activity

internal fun processAndroidTextCoroutine(
    offset: Int,
    index: Int,
    sequence: CharSequence,
    limit: Int,
    controller: ControllerViewModel,
    activity: Activity,
    text: String
) {
    val position = offset + index
    if (sequence.length > limit) {
        controller.onCharacterTyped()
        // sequence[position] throws if offset plus index is out of range.
        ControllerViewModel.sendTextStatic(controller, activity, sequence[position].toString(), text.toString())
    } else {
        controller.sendKeyboardEvent(activity, 67)
    }
}
