/*
 * Tab listener base that leaves reselect and unselect empty, so subclasses only handle selection.
 */
package tabs

import com.google.android.material.tabs.TabLayout

abstract class TabSelectionAdapter : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
