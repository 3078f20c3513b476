/*
 * Forwards one text edit through the connected device's TextInputControl capability. If the
 * sequence is longer than limit, it sends the character at offset plus index. Otherwise it sends a
 * delete.
 */
package app.controller

import viewmodels.ControllerViewModel

import com.connectsdk.service.capability.TextInputControl

internal fun processLgTextCoroutine(
    offset: Int,
    index: Int,
    sequence: CharSequence,
    limit: Int,
    controller: ControllerViewModel,
    capability: Class<TextInputControl>
) {
    val position = offset + index
    val length = sequence.length
    // With no device or no capability nothing is sent, but onCharacterTyped still runs.
    if (length > limit) {
        controller.onCharacterTyped()
        (controller.connectableDevice?.getCapability(capability) as? TextInputControl)?.sendText(sequence[position].toString())
    } else {
        (controller.connectableDevice?.getCapability(capability) as? TextInputControl)?.sendDelete()
    }
}
