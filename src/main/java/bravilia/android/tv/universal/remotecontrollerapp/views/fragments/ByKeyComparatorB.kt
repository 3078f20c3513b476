/*
 * Sorts DeviceItem objects ascending by sortKey, with null keys first, via compareValues.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import models.DeviceItem
import java.util.Comparator

class ByKeyComparatorB:Comparator<DeviceItem> {
	override fun compare(o1: DeviceItem, o2: DeviceItem):Int{

		return compareValues(o1.sortKey, o2.sortKey)
	}
}
