/*
 * Applies poppins_medium to a TextView with Typeface.BOLD; the font is fetched before the switch
 * to Dispatchers.Main, where only setTypeface runs.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bravilia.android.tv.universal.remotecontrollerapp.R

internal suspend fun ViewPagerBoldTabStyler(context: Context, view: TextView):Unit{
	// Font resource id
	val typeface = ResourcesCompat.getFont(context, R.font.poppins_medium)
	// The view is updated on the main thread
	withContext(Dispatchers.Main) {
		// If the medium font has no bold style, the TextView renders a synthesized bold version of
		// it.
		view.setTypeface(typeface, Typeface.BOLD)
	}
}
