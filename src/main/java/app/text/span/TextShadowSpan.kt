/*
 * Adds a drop shadow to the spanned text only when it is drawn, leaving measurement unchanged, and
 * ignores a null paint. ShadowParams carries the offset, blur radius and colour.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.CharacterStyle

class TextShadowSpan(private val shadow: ShadowParams) : CharacterStyle() {
	override fun updateDrawState(tp: TextPaint?) {
		tp?.setShadowLayer(shadow.radius, shadow.offsetX, shadow.offsetY, shadow.color)
	}


	data class ShadowParams(
		val offsetX: Float,
		val offsetY: Float,
		val radius: Float,
		val color: Int
	)
}
