package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.controller.HomeActivityViewModel
import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * The media screens' search bar (photos, videos, audio): a text field in [bar] whose text becomes
 * [model]'s searchQuery, by which MediaListFragment lists the items whose title contains it (any
 * case). Each screen starts with an empty query.
 */
fun addMediaSearchInput(bar: ViewGroup?, model: HomeActivityViewModel) {
    model.searchQuery.value = ""
    bar ?: return
    val input = EditText(bar.context)
    input.id = R.id.media_search_input
    input.setSingleLine()
    input.setHint(R.string.media_search_hint)
    // Light words on the bars' dark colours (each screen's bar keeps its own colour).
    input.setTextColor(ContextCompat.getColor(bar.context, R.color.white))
    input.setHintTextColor(ContextCompat.getColor(bar.context, R.color.app_color_text_primary_light))
    input.doAfterTextChanged { model.searchQuery.value = it?.toString().orEmpty() }
    bar.addView(input, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
}
