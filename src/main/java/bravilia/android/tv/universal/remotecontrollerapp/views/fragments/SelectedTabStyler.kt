/*
 * Sets a TextView to the poppins_semibold font in bold style; the font is loaded on the caller's
 * dispatcher, and only setTypeface runs on the main thread.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import bravilia.android.tv.universal.remotecontrollerapp.R

internal suspend fun SelectedTabStyler(context: Context, view: TextView):Unit{
	// Font resource id
	val typeface = ResourcesCompat.getFont(context, R.font.poppins_semibold)
	// The view is updated on the main thread
	withContext(Dispatchers.Main) {
		// If getFont returned null, setTypeface falls back to the default typeface in bold.
		view.setTypeface(typeface, Typeface.BOLD)
	}
}
