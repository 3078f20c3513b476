/*
 * Applies one font-feature settings string both when text is measured and when it is drawn, so
 * measured widths match the rendered glyphs.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(private val settings: String) : MetricAffectingSpan() {
  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.setFontFeatureSettings(settings)
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.setFontFeatureSettings(settings)
  }
}
