package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A horizontal strip of tabs (a RecyclerView) kept in step with a ViewPager: the pager's page is
 * the current tab, and the strip scrolls to it.
 */
class RecyclerTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /** The adapter of a tab strip; [currentIndicatorPosition] is the selected tab. */
    abstract class TabAdapter<T : ViewHolder>(val viewPager: ViewPager?) : RecyclerView.Adapter<T>() {
        var currentIndicatorPosition: Int = 0
    }

    private var viewPager: ViewPager? = null
    private var tabAdapter: TabAdapter<*>? = null

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            showTab(position, true)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setUpWithViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager?.addOnPageChangeListener(pageListener)
    }

    fun setUpWithAdapter(adapter: TabAdapter<*>) {
        tabAdapter = adapter
        if (adapter.viewPager != null && adapter.viewPager !== viewPager) setUpWithViewPager(adapter.viewPager)
        setAdapter(adapter)
        viewPager?.let { showTab(it.currentItem, false) }
    }

    /** Selects tab [position], and the pager's page with it. */
    fun setCurrentTab(position: Int, smoothScroll: Boolean) {
        viewPager?.let { if (it.currentItem != position) it.setCurrentItem(position, smoothScroll) }
        showTab(position, smoothScroll)
    }

    private fun showTab(position: Int, smoothScroll: Boolean) {
        val adapter = tabAdapter ?: return
        if (position < 0 || position >= adapter.itemCount) return
        adapter.currentIndicatorPosition = position
        if (smoothScroll) smoothScrollToPosition(position) else scrollToPosition(position)
    }
}
