package bravilia.android.tv.universal.remotecontrollerapp.views.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the remote_tabs layout (RemoteTabsBinding.samsungViewpager).
 */
class ViewPagerFixed(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
