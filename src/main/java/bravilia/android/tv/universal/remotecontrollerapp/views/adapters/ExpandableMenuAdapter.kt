/*
 * Supplies a two-level menu to an ExpandableListView, with group titles and child entries taken
 * from localized strings chosen by a MenuCategory. The constructor fills itemsByGroup once through
 * populateMenu. Every count and view method then reads that map by position, so groups appear in
 * the order populateMenu inserted them. Group rows take a background color from the category and
 * an arrow image from their expanded state, and each child row shows one string. Nothing in the
 * adapter changes the map after init.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * context must be non-null because the init block dereferences it. check both selects the menu
 * contents and is kept as category to pick group backgrounds.
 */
class ExpandableMenuAdapter(context: Context?, check: MenuCategory) : BaseExpandableListAdapter() {

    private val category: MenuCategory = check
    /**
     * Keyed by the localized group title, in the order the groups are added. Keys and values
     * iterate in the same order while the map is unchanged, and getGroupView and getChildView rely
     * on that. Two groups with equal titles would leave only the later one.
     */
    private val itemsByGroup = LinkedHashMap<String, ArrayList<String>>()

    /**
     * Runs during construction, so the map is full before the list first calls getGroupCount.
     */
    init {
        populateMenu(context!!, check)
    }

    /**
     * None matches no branch in populateMenu and leaves the menu with zero groups.
     */
    enum class MenuCategory {
        WIFI,
        ScreenMirroring,
        IR,
        None
    }

    /**
     * Each assignment into itemsByGroup adds one group in order. Group and child counts: WIFI has
     * 2 groups (3 and 1 children), ScreenMirroring has 8 groups (3, 3, 1, 2, 2, 2, 1, 1), IR has 2
     * groups (2 and 1). Example: for ScreenMirroring, groupPosition 2 is menu_group5 with the
     * single child menu_item11.
     */
    private fun populateMenu(context: Context, category: MenuCategory) {
        // Serves as the first group's child list in each category branch.
        val children: ArrayList<String> = ArrayList<String>()
        when (category) {
            MenuCategory.WIFI -> {
                children.add(context.getString(R.string.menu_item1))
                children.add(context.getString(R.string.menu_item2))
                children.add(context.getString(R.string.menu_item3))
                itemsByGroup[context.getString(R.string.menu_group1)] = children
                val list: ArrayList<String> = ArrayList()
                list.add(context.getString(R.string.menu_item4))
                itemsByGroup[context.getString(R.string.menu_group2)] = list
            }
            MenuCategory.ScreenMirroring -> {
                children.add(context.getString(R.string.menu_item5))
                children.add(context.getString(R.string.menu_item6))
                children.add(context.getString(R.string.menu_item7))
                itemsByGroup[context.getString(R.string.menu_group3)] = children

                val list1: ArrayList<String> = ArrayList()
                list1.add(context.getString(R.string.menu_item8))
                list1.add(context.getString(R.string.menu_item9))
                list1.add(context.getString(R.string.menu_item10))
                itemsByGroup[context.getString(R.string.menu_group4)] = list1

                val list2: ArrayList<String> = ArrayList()
                list2.add(context.getString(R.string.menu_item11))
                itemsByGroup[context.getString(R.string.menu_group5)] = list2

                val list3: ArrayList<String> = ArrayList()
                list3.add(context.getString(R.string.menu_item12))
                list3.add(context.getString(R.string.menu_item13))
                itemsByGroup[context.getString(R.string.menu_group6)] = list3

                val list4: ArrayList<String> = ArrayList()
                list4.add(context.getString(R.string.menu_item14))
                list4.add(context.getString(R.string.menu_item15))
                itemsByGroup[context.getString(R.string.menu_group7)] = list4

                val list5: ArrayList<String> = ArrayList()
                list5.add(context.getString(R.string.menu_item16))
                list5.add(context.getString(R.string.menu_item17))
                itemsByGroup[context.getString(R.string.menu_group8)] = list5

                val list6: ArrayList<String> = ArrayList()
                list6.add(context.getString(R.string.menu_item18))
                itemsByGroup[context.getString(R.string.menu_group9)] = list6

                val list7: ArrayList<String> = ArrayList()
                list7.add(context.getString(R.string.menu_item19))
                itemsByGroup[context.getString(R.string.menu_group10)] = list7
            }
            MenuCategory.IR -> {
                children.add(context.getString(R.string.menu_item20))
                children.add(context.getString(R.string.menu_item21))
                itemsByGroup[context.getString(R.string.menu_group11)] = children
                val list: ArrayList<String> = ArrayList()
                list.add(context.getString(R.string.menu_item22))
                itemsByGroup[context.getString(R.string.menu_group12)] = list
            }

            else -> {}
        }

    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ArrayList<String> {
        return itemsByGroup.values.elementAt(groupPosition)
    }

    override fun getGroup(groupPosition: Int): HashMap<String, ArrayList<String>> {
        return itemsByGroup
    }

    /**
     * The id is just the child index, so ids repeat across groups. hasStableIds returns false, so
     * the list does not treat these ids as stable.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Reuses convertView when one is given and otherwise inflates expandable_submenu, which needs
     * a non-null parent. The text is set on every call because a recycled row still carries the
     * previous child's label.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView

        if (convertView == null) {
            val inflater: LayoutInflater = parent!!.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.expandable_submenu, null)
        }

        val item: TextView? = convertView?.findViewById(R.id.sub_option_text)
        // elementAt walks the values in insertion order, so groupPosition selects the same group
        // whose title getGroupView shows at that position.
        item?.text = itemsByGroup.values.elementAt(groupPosition)[childPosition]
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Example: for IR, groupPosition 0 returns 2 and groupPosition 1 returns 1. A position at
        // or past getGroupCount makes elementAt throw IndexOutOfBoundsException.
        return itemsByGroup.values.elementAt(groupPosition).size
    }

    /**
     * Returns 0 for MenuCategory.None.
     */
    override fun getGroupCount(): Int {
        return itemsByGroup.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Uses the same reuse pattern as getChildView but inflates expandable_menu. Background, title
     * and arrow are set on every call because a recycled row may come from another group or state.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater: LayoutInflater = parent!!.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.expandable_menu, null)
        }

        // WIFI and IR each have their own background color; ScreenMirroring and None share
        // expandable_menu_item.
        if (category == MenuCategory.WIFI) {
            convertView?.findViewById<View>(R.id.layout_item)
                ?.setBackgroundResource(R.color.wifi_menu_item)
        } else if (category == MenuCategory.IR) {
            convertView?.findViewById<View>(R.id.layout_item)
                ?.setBackgroundResource(R.color.ir_expandable_menu_item)
        } else {
            convertView?.findViewById<View>(R.id.layout_item)
                ?.setBackgroundResource(R.color.expandable_menu_item)
        }

        convertView?.findViewById<TextView>(R.id.option_text)?.text =
            itemsByGroup.keys.elementAt(groupPosition)

        // isExpanded is supplied by the list: an open group shows the up arrow and a closed group
        // shows the down arrow.
        if (isExpanded) {
            convertView?.findViewById<ImageView>(R.id.indicator_down)
                ?.setImageResource(R.drawable.arrow_up_expanded)
        } else {
            convertView?.findViewById<ImageView>(R.id.indicator_down)
                ?.setImageResource(R.drawable.arrow_down_collapse)
        }

        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
