/*
 * Adjusts font metrics line by line as the layout calls chooseHeight. It scales a line's ascent
 * and descent to a fixed lineHeight and adds topOffset above the span's first line. Because the
 * layout reuses one metrics object across lines, the span saves the unmodified metrics when it
 * first meets a line of its range. On later lines it restores them before changing them again, and
 * inSpan, which tracks this, resets after any line containing a newline.
 */
package app.text.span

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

/**
 * Span to override line metrics.
 */
class CustomLineHeightSpan(
	private val topOffset: Int, private val lineHeight: Int,
	private val textLineHeight: Int
) : LineHeightSpan {
	private var inSpan = false
	private var savedTop = -1
	private var savedAscent = -1
	private var savedDescent = -1
	private var savedBottom = -1

	/**
	 * Keeps the share of descent in the total height and the gaps between top and ascent and
	 * between bottom and descent. For example, ascent -20, descent 5, top -22, bottom 7 and
	 * lineHeight 50 give descent 10, ascent -40, top -42 and bottom 12.
	 */
	private fun applyLineHeight(fm: Paint.FontMetricsInt) {
		if (lineHeight <= 0) return
		val originDescent = fm.descent
		val originAscent = fm.ascent
		val origHeight = originDescent - originAscent
		val topDelta = fm.top - originAscent
		val bottomDelta = fm.bottom - originDescent
		if (origHeight < 0) return
		val ratio = lineHeight * 1.0f / origHeight
		val descent = (originDescent * ratio).roundToInt()
		fm.descent = descent
		fm.ascent = descent - lineHeight
		fm.top = (fm.ascent + topDelta)
		fm.bottom = (descent + bottomDelta)
	}

	/**
	 * Moves top and ascent up, so an ascent of -40 with topOffset 8 becomes -48, adding 8 pixels
	 * above the line.
	 */
	private fun applyTopOffset(fm: Paint.FontMetricsInt) {
		if (topOffset <= 0) return
		fm.top -= (topOffset)
		fm.ascent -= topOffset
	}

	private fun restoreMetrics(fm: Paint.FontMetricsInt) {
		fm.top = (savedTop)
		fm.ascent = (savedAscent)
		fm.descent = (savedDescent)
		fm.bottom = (savedBottom)
	}

	private fun saveMetrics(fm: Paint.FontMetricsInt) {
		savedTop = fm.top
		savedAscent = fm.ascent
		savedDescent = fm.descent
		savedBottom = fm.bottom
	}

	override fun chooseHeight(
		text: CharSequence?, start: Int, end: Int, spanstartv: Int, lh: Int,
		fm: Paint.FontMetricsInt
	) {
		if (text !is Spanned) {
			return
		}
		val spanStart = text.getSpanStart(this)
		val spanEnd = text.getSpanEnd(this)
		if (inSpan) {
			// Restore to origin metrics for reusing,
			restoreMetrics(fm)
		} else if (start >= spanStart) {
			// Start a new span.
			inSpan = true
			saveMetrics(fm)
		}
		// Apply the line height.
		if (start <= spanEnd && spanStart <= end) {
			if (start >= spanStart
				&& end <= spanEnd
			) { // Full spanned
				applyLineHeight(fm)
			} else if (lineHeight > textLineHeight) { // Partially spanned
				applyLineHeight(fm)
			}
		}
		// Apply the top offset for first line.
		if (start <= spanStart && spanStart <= end) {
			applyTopOffset(fm)
		}

		// To the end of line, a new span begin.
		if (text.subSequence(start, end).toString().contains("\n")) {
			inSpan = false
		}
	}
}
