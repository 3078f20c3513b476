/*
 * A TabLayout that shows a list of LocationCategory entries as tabs and rebuilds them after a
 * locale change. addAllTabs stores a copy of the list in mList and replaces every tab, labelling
 * each one from its literal name or from a string resource, sizing it to its label and selecting
 * the first. onLocaleChanged applies the locale through the assigned listener, or through
 * LocaleManager if none is set. It then posts reloadTabs, which feeds mList back into addAllTabs
 * so that resource labels are read again. The view is registered with LocaleRegistry only between
 * attach and detach.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import locale.LocaleAware
import locale.LocaleChangeListener
import locale.LocaleManager
import locale.LocaleRegistry
import metalurgus.github.com.lib.views.LocaleTextTextView
import app.models.LocationCategory
import bravilia.android.tv.universal.remotecontrollerapp.MainActivity
import bravilia.android.tv.universal.remotecontrollerapp.R
import java.util.ArrayList
import java.util.Locale

class LocaleTabItem(context: Context?, attrs: AttributeSet?) : TabLayout(context!!, attrs), LocaleAware {
    override val localeResId: Int = 0
    var selection = 0

    /**
     * Rebuilds from the stored copy; a null or empty mList leaves the current tabs unchanged.
     */
    private fun reloadTabs(tab: LocaleTabItem) {
        if (mList != null) {
            if (mList!!.isEmpty()) {
                // no need to reload if list is empty
            } else {
                tab.addAllTabs(mList!!)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun addAllTabs(list: List<LocationCategory>) {
        try {
            // Fails for a host other than MainActivity, which skips rebuilding the tabs
            (context as MainActivity).tabSelection().currentSelection()

            removeAllTabs()
            // This copy is what reloadTabs later passes back in, so a reload iterates the previous
            // mList while mList is reassigned.
            mList = ArrayList<LocationCategory>().apply {
                addAll(list)
            }

            for (i in list.indices) {
                val tab = newTab()
                // A resource id of 0 means the literal name is used; otherwise getString resolves
                // the id against the context's current resources.
                if (list[i].locationNameRes == 0) {
                    addTab(tab.setText(list[i].locationName))
                    // The item_tab custom view gets the same string in its tvItemTab text view.
                    tab.setCustomView(R.layout.item_tab)
                    (tab.customView?.findViewById<View>(R.id.tvItemTab) as LocaleTextTextView).text =
                        "" + list[i].locationName
                } else {
                    addTab(tab.setText(context.getString(list[i].locationNameRes)))
                    tab.setCustomView(R.layout.item_tab)
                    (tab.customView
                        ?.findViewById<View>(R.id.tvItemTab) as LocaleTextTextView).text =
                        "" + context.getString(list[i].locationNameRes)
                }

                val tabView = tab.view
                val layoutParams =
                    tabView.layoutParams as LinearLayout.LayoutParams
                // Weight 0 with WRAP_CONTENT makes each tab as wide as its label instead of
                // sharing the row equally.
                layoutParams.weight = 0f
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                tabView.layoutParams = layoutParams

                // Every rebuild selects index 0, so a locale reload resets any earlier selection.
                if (i == 0) {
                    tab.select()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    var mList: List<LocationCategory>? = ArrayList<LocationCategory>()
    private var localeChangeListener: LocaleChangeListener? = null
    /**
     * The getter throws while no listener is set, so onLocaleChanged checks the backing field
     * instead.
     */
    override var onLocaleChangeListener: LocaleChangeListener
        get() = localeChangeListener!!
        set(value) {
            localeChangeListener = value
        }

    override fun setText(text: CharSequence) {

    }

    override fun onLocaleChanged(locale: Locale) {
        mList!!
        if (localeChangeListener != null) {
            localeChangeListener!!.applyLocale(locale, localeResId, context, this)
        } else {
            LocaleManager.getInstance().applyLocale(locale, localeResId, context, this)
        }

        val tab = this
        // The rebuild runs 100 ms later on the main looper rather than inline, after the locale
        // has been applied.
        Handler(Looper.getMainLooper()).postDelayed({ reloadTabs(tab) },100)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocaleRegistry.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocaleRegistry.unregister(this)
    }
}
