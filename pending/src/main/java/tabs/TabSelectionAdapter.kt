package tabs

import com.google.android.material.tabs.TabLayout

abstract class TabSelectionAdapter : TabLayout.d_2 {
    override fun a(tab: TabLayout.Tab) {}

    override fun c(tab: TabLayout.Tab) {}
}
