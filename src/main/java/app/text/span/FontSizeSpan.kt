/*
 * Sets the span's text size for drawing. For measuring, it either sets the same size or, when
 * lineHeight is non-zero, keeps the paint's size and stretches the glyphs horizontally.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle

class FontSizeSpan(val fontSize: Int, private val lineHeight: Int) : MetricAffectingSpan(),
	ParagraphStyle {
	override fun updateDrawState(paint: TextPaint) {
		paint.setTextSize(fontSize.toFloat())
	}

	override fun updateMeasureState(paint: TextPaint) {
		if (lineHeight == 0) {
			paint.setTextSize(fontSize.toFloat())
		} else {
			// With fontSize 20 and a paint size of 10 the scale is 2, so widths follow size 20
			// while vertical metrics stay at the paint's size.
			paint.setTextScaleX((fontSize / paint.getTextSize()))
		}
	}
}
